package ctrip.android.imkit.widget.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * Shows what is about to be shared into a chat, with cancel and send; send runs the listener.
 */
public class ChatPreviewDialog {
    private final AlertDialog dialog;

    public ChatPreviewDialog(Context context, String content, final View.OnClickListener sendListener) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(content)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (sendListener != null) {
                        sendListener.onClick(null);
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
