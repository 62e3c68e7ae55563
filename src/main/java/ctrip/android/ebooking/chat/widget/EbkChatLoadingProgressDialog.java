package ctrip.android.ebooking.chat.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * A small round loading spinner over the screen.
 */
public class EbkChatLoadingProgressDialog extends Dialog {

    public EbkChatLoadingProgressDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** Shows a new spinner and returns it (dismiss it when done). */
    public static EbkChatLoadingProgressDialog show(Context context) {
        EbkChatLoadingProgressDialog dialog = new EbkChatLoadingProgressDialog(context);
        dialog.show();
        return dialog;
    }
}
