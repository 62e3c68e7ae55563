/*
 * Builds and shows a two-button alert, then returns it so the caller can dismiss or hold it. The
 * left text labels the negative button and the right text the positive one. AlertDialog closes
 * itself after either button runs.
 */
package ctrip.android.imkit.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * A notice dialog with two buttons; each runs its listener (may be null) and closes the dialog.
 */
public class DialogUtils {
    public static AlertDialog showNoticeDialog(Context context, String text, String leftText, String rightText,
                                               final View.OnClickListener leftListener, final View.OnClickListener rightListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(text)
                .setNegativeButton(leftText, (d, which) -> {
                    if (leftListener != null) {
                        // Listeners get null as the view, so they must not read it.
                        leftListener.onClick(null);
                    }
                })
                .setPositiveButton(rightText, (d, which) -> {
                    if (rightListener != null) {
                        rightListener.onClick(null);
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}
