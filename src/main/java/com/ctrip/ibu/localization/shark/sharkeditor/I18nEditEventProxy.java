/*
 * Turns a quick tap on an i18n text view into opening the edit dialog. handleTouchEvent records
 * time and position on ACTION_DOWN. On ACTION_UP it checks whether under 300 ms passed and the
 * finger moved less than 20 px on both axes. If so, it shows the dialog for the view and returns
 * false; in every other case it returns true.
 */
package com.ctrip.ibu.localization.shark.sharkeditor;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ctrip.ibu.localization.shark.util.I18nViewUtil;
import com.ctrip.ibu.localization.shark.widget.II18nView;

public class I18nEditEventProxy {
    /**
     * Holds the last ACTION_DOWN; an UP without a preceding DOWN is compared against stale or zero
     * values.
     */
    private long downTime;
    private float downX;
    private float downY;

    public boolean handleTouchEvent(II18nView view, MotionEvent event) throws Throwable {
        boolean isPassEvent = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                downX = event.getX();
                downY = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                long upTime = System.currentTimeMillis();
                float moveGap = Math.abs(event.getX() - downX);
                float moveGapY = Math.abs(event.getY() - downY);

                // Example: DOWN at (100,200), UP 150 ms later at (110,215) gives gaps 10 and 15,
                // so it counts as a tap.
                if (upTime - downTime < 300 && moveGap < 20 && moveGapY < 20) {
                    isPassEvent = false;

                    final Context context = view.getI18nContext();
                    // The II18nView must also be a TextView; otherwise the cast throws, which the
                    // declared throws clause lets escape.
                    final TextView tv = (TextView) view;
                    I18nViewUtil.getInstance().showEditDialog(context, tv, view.getI18nText());
                }
                break;

            default:
                break;
        }

        // False only when the dialog was opened; every other action, including a slow or moving
        // UP, yields true.
        return isPassEvent;
    }
}
