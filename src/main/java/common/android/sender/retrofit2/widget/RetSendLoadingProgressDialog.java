/*
 * A loading dialog with no title bar and a transparent window background that shows a layout
 * holding an optional cancel view and an optional message text. Both views are looked up once in
 * the constructor and stay null if the layout lacks them. A cancel-view click calls the stored
 * cancel listener and then dismisses the dialog. show and dismiss log exceptions instead of
 * throwing them, and the static show helpers build, configure and display a dialog in one call.
 */
package common.android.sender.retrofit2.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.orhanobut.logger.Logger;

import common.android.sender.retrofit2.R;

public class RetSendLoadingProgressDialog extends Dialog {
    private View cancelView;
    private TextView messageTxt;
    private DialogInterface.OnCancelListener cancelListener;

    public RetSendLoadingProgressDialog(Context context) {
        this(context, R.layout.send_loading_progress);
    }


    public RetSendLoadingProgressDialog(Context context, @LayoutRes int layoutResID) {
        super(context);

        // This must run before setContentView; Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(getWindow() != null)
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(layoutResID);
        cancelView = findViewById(R.id.cancel_view);
        messageTxt = findViewById(R.id.message_txt);

        // When the layout gives the message no text, it is hidden so it takes no space.
        if (messageTxt != null && TextUtils.isEmpty(messageTxt.getText())) {
            messageTxt.setVisibility(View.GONE);
        }

        if (cancelView != null) {
            cancelView.setOnClickListener(v -> {
                if (cancelListener != null) {
                    // Calling the listener directly is needed because dismiss alone does not fire
                    // an OnCancelListener.
                    cancelListener.onCancel(this);
                }
                dismiss();
            });
        }
    }


    /**
     * 初始化时寻找的{@link R.id#cancel_view}, 未找到时为null
     *
     * @return {@link R.id#cancel_view}
     */
    public View getCancelView() {
        return cancelView;
    }


    /**
     * @param listener 设置cancelView的点击监听, 会替换默认的取消处理
     */
    public void setOnCancelViewListener(View.OnClickListener listener) {
        if(cancelView == null) return;
        // This replaces the constructor's click handler, so the cancel listener and dismiss no
        // longer run unless the new listener does them.
        cancelView.setOnClickListener(listener);
    }


    /**
     * @param show show the cancelView
     */
    public void setVisibilityCancelView(boolean show) {
        if(cancelView == null) return;
        cancelView.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    /**
     * @param listener listener
     */
    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        // The listener is kept here for the cancel-view click, and is also passed to Dialog so
        // back-key cancels still reach it.
        this.cancelListener = listener;
        super.setOnCancelListener(listener);
    }


    public void setMessage(String text) {
        if (messageTxt == null) {
            // The view is looked up again in case it was missing at construction; if the layout
            // has none, the text is ignored.
            messageTxt = findViewById(R.id.message_txt);
            if(messageTxt == null) return;
        }
        if (TextUtils.isEmpty(text)) {
            messageTxt.setText("");
            messageTxt.setVisibility(View.GONE);
        } else {
            messageTxt.setText(text);
            if (messageTxt.getVisibility() != View.VISIBLE) {
                messageTxt.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void show() {
        try {
            // Exceptions from showing, such as when the host window is no longer valid, are logged
            // rather than crashing the caller.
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



    public static RetSendLoadingProgressDialog show(@NonNull Activity context, boolean cancelable) {
        return show(context, "", cancelable);
    }


    public static RetSendLoadingProgressDialog show(@NonNull Activity context, String message, boolean cancelable) {
        RetSendLoadingProgressDialog loadingDialog = new RetSendLoadingProgressDialog(context);
        loadingDialog.setCancelable(cancelable);
        // A touch outside never cancels the dialog; the back key cancels it only when cancelable
        // is true.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(message);
        loadingDialog.show();
        return loadingDialog;
    }
}
