/*
 * Deprecated helpers that size a dialog's window to full width and content height, for dialogs
 * that rise from the bottom. One helper replaces the window's layout parameters outright; the
 * other edits the ones already in place.
 */
package com.android.common.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.android.common.utils.ScreenUtils;

@Deprecated
public class EbkDialogUtil {
    /**
     * 自底向上弹出
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Dialog setAttributes4PupFromBottom(Context c, Dialog dialog) {
        // A null dialog is passed straight back.
        if (dialog == null)
            return dialog;

        Window win = dialog.getWindow();
        // A fresh LayoutParams replaces the window's own, so attributes set earlier reset to
        // defaults. y takes the second value from ScreenUtils.getScreenWH.
        LayoutParams lp = new LayoutParams();
        int wh[] = ScreenUtils.getScreenWH(c);
        lp.x = 0;
        lp.y = wh[1];
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        return dialog;
    }
    /**
     * 自底向上弹出
     */
    public static Dialog updateWindowParamsWH4PupFromBottom(Context c, Dialog dialog) {
        if (dialog == null) {
            return dialog;
        }

        // The window's existing parameters are edited, so other attributes such as gravity or
        // animations are kept.
        LayoutParams lp = dialog.getWindow().getAttributes();
        if (lp == null) {
            return dialog;
        }
        lp.width =  LayoutParams.MATCH_PARENT;
        lp.height =  LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        return dialog;
    }
}
