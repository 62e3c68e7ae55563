/*
 * Builds a title-less dialog whose content is a horizontal row holding an indeterminate spinner
 * and a text view. Callers can replace or read that text while the dialog is shown, and all
 * padding is converted from dp through MyProgressDialog.dp.
 */
package com.ctrip.minotro.aphone.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Progress dialog whose message is updated while a task runs (e.g. "Downloading... 42%").
 */
public class MyProgressMessageDialog extends Dialog {

    private final TextView messageView;

    public MyProgressMessageDialog(Context context) {
        super(context);
        // Window features must be requested before setContentView below, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        int padding = MyProgressDialog.dp(context, 20);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        content.addView(progressBar);

        messageView = new TextView(context);
        // Left padding only, so the 16 dp gap sits between the spinner and the text.
        messageView.setPadding(MyProgressDialog.dp(context, 16), 0, 0, 0);
        content.addView(messageView);

        setContentView(content);
    }

    /**
     * Can be called at any time after construction; the row keeps its width to the new text.
     */
    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public CharSequence getMessage() {
        return messageView.getText();
    }
}
