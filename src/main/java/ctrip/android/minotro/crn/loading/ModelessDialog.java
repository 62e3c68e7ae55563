/*
 * Shows a non-focusable popup with the crn_dialog_modeless layout, centred over the activity's
 * content view, so the activity keeps receiving input while it is up. show posts the popup to
 * appear 300 ms later through the content view, and dismiss removes that pending post and closes
 * the window.
 */
package ctrip.android.minotro.crn.loading;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import ctrip.android.minotro.crn.R;

/**
 * Modaless弹窗
 */
public class ModelessDialog {
    private Activity mAty;

    private PopupWindow mPopupWindow;

    private View mContentView;

    private Runnable mShowRunnable;


    public ModelessDialog(Activity activity) {
        mAty = activity;
        init();
    }

    private void init() {
        mPopupWindow = new PopupWindow(mAty);
        mPopupWindow.setFocusable(false);
        View moleView = LayoutInflater.from(mAty).inflate(R.layout.crn_dialog_modeless, null);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Wrap-content size lets the inflated layout decide the popup's dimensions.
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(false);
        mPopupWindow.setContentView(moleView);
    }

    public void show() {
        // The activity's content root is both the popup's anchor and the view that runs the
        // delayed post.
        final View view = mAty.findViewById(android.R.id.content);
        mContentView = view;
        mShowRunnable = new Runnable() {
            @Override
            public void run() {
                mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            }
        };
        // Nothing appears until 300 ms after show returns; the runnable is kept in a field so
        // dismiss can remove it.
        view.postDelayed(mShowRunnable, 300);
    }

    /**
     * This also cancels a pending delayed show, so a dismiss within the first 300 ms keeps the
     * popup from appearing afterwards.
     */
    public void dismiss() {
        if (mContentView != null && mShowRunnable != null) {
            mContentView.removeCallbacks(mShowRunnable);
        }
        mPopupWindow.dismiss();
    }


}
