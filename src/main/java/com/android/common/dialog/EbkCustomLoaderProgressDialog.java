/*
 * Shows a borderless loading dialog from a layout, common_loder_progress_dialog by default, with
 * an optional message_txt view that is hidden whenever its text is empty. The static show helpers
 * build, configure and display a dialog in one call and return it so the caller can dismiss it
 * later. show and dismiss log and swallow exceptions.
 */
package com.android.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.android.common.R;
import com.orhanobut.logger.Logger;

public class EbkCustomLoaderProgressDialog extends Dialog {
    private TextView messageView;

    public EbkCustomLoaderProgressDialog(Context context) {
        this(context, R.layout.common_loder_progress_dialog);
    }

    /**
     * Any layout can be passed in. If it has no message_txt view, setMessage does nothing.
     */
    public EbkCustomLoaderProgressDialog(Context context, @LayoutRes int layoutResId) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(layoutResId);

        messageView = (TextView) findViewById(R.id.message_txt);
        // The message view is hidden when the layout gives it no text of its own.
        if (messageView != null && TextUtils.isEmpty(messageView.getText())) {
            messageView.setVisibility(View.GONE);
        }
    }

    public void setMessage(String msg) {
        // The view is looked up again if it is still null, and the method returns quietly when the
        // layout has none.
        if (messageView == null) {
            messageView = (TextView) findViewById(R.id.message_txt);
            if (messageView == null) {
                return;
            }
        }

        // Null or empty text clears the view and hides it.
        if (TextUtils.isEmpty(msg)) {
            messageView.setText("");
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(msg);
            // The view is made visible only if it is not already visible.
            if (messageView.getVisibility() != View.VISIBLE) {
                messageView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            Logger.d(e);
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            Logger.d(e);
        }
    }

    @Override
    public boolean isShowing() {
        return super.isShowing();
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    public static EbkCustomLoaderProgressDialog show(@NonNull Activity activity, boolean cancelable) {
        // Empty text keeps the message view hidden.
        return show(activity, "", cancelable);
    }

    public static EbkCustomLoaderProgressDialog show(@NonNull Activity activity, String text, boolean cancelable) {
        EbkCustomLoaderProgressDialog dialog = new EbkCustomLoaderProgressDialog(activity);
        dialog.setCancelable(cancelable);
        // Outside taps never cancel this dialog. The cancelable argument only governs the back
        // key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(text);
        dialog.show();
        return dialog;
    }
}
