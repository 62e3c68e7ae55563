/*
 * Shows a layout in a non-focusable popup window centered over an activity's content view, so the
 * activity behind keeps input focus. show and dismiss each act after a 300 ms delay: show through
 * the content view's post queue, and dismiss through the UI thread helper.
 */
package ctrip.base.component.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import ctrip.android.basebusinessui.R;
import ctrip.foundation.util.threadUtils.ThreadUtils;

public class ModelessDialog {

    private Activity activity;
    private PopupWindow popupWindow;

    public ModelessDialog(Activity activity) {
        this.activity = activity;
        initPopupWindow();
    }

    private void initPopupWindow() {
        // Created once in the constructor and reused by every show and dismiss.
        this.popupWindow = new PopupWindow(activity);
        popupWindow.setFocusable(false);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_modeless, null);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(false);
        popupWindow.setContentView(view);
    }

    public Activity getActivity() {
        return activity;
    }

    public void show() {
        // The popup is anchored to the activity's root content view, with zero offset from the
        // center.
        final View v = activity.findViewById(android.R.id.content);
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked when the delayed task runs, because the activity may be destroyed during
                // the 300 ms wait; in that case the popup is not shown.
                if (!activity.isDestroyed())
                    popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
            }
        }, 300);
    }

    public void dismiss() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(popupWindow != null)
                    popupWindow.dismiss();
            }
        }, 300);
    }

}
