/*
 * Untitled, non-cancelable dialog that shows an update's version and description with an update
 * button and a close icon. Both clicks dismiss the dialog first and then forward to the listener
 * the caller set, if any. show and dismiss swallow window errors, and show does nothing unless the
 * owning context is an Activity that is not finishing.
 */
package com.ctrip.minotro.aphone.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.utils.StringUtils;
import com.ebkMSK.app.R;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;

public class UpdateDialog extends Dialog {
    /**
     * Held weakly so the dialog does not keep the Activity alive; show treats a cleared reference
     * as not showable.
     */
    private final WeakReference<Context> contextRef;
    private TextView versionView;
    private TextView contentView;
    private ImageView closeImage;
    private View.OnClickListener closeListener;
    private View.OnClickListener updateListener;

    public UpdateDialog(Context context) {
        super(context);
        this.contextRef = new WeakReference<>(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Back presses and outside touches do not close it, so only the two buttons dismiss the
        // dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setContentView(R.layout.update_dialog);
        closeImage = (ImageView) findViewById(R.id.dialog_close_image);
        contentView = (TextView) findViewById(R.id.update_content_tv);
        versionView = (TextView) findViewById(R.id.update_versionCode_tv);
        findViewById(R.id.update_btn).setOnClickListener(this::onUpdateClicked);
        closeImage.setOnClickListener(this::onCloseClicked);
    }

    private void onUpdateClicked(View view) {
        // Dismissing first means the listener runs with this dialog already closed.
        dismiss();
        if (updateListener != null) {
            updateListener.onClick(view);
        }
    }

    private void onCloseClicked(View view) {
        dismiss();
        if (closeListener != null) {
            closeListener.onClick(view);
        }
    }

    @Override
    public void show() {
        try {
            if (contextRef.get() instanceof Activity && !((Activity) contextRef.get()).isFinishing()) {
                super.show();
            }
        } catch (Exception ex) {
            Logger.d(ex);
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception ex) {
            Logger.d(ex);
        }
    }

    public void setVersionCode(String versionName) {
        if (versionView == null) {
            return;
        }
        // changeNull turns null into text for the view, and a blank name hides the view so no
        // empty version line shows.
        versionView.setText(StringUtils.changeNull(versionName));
        if (StringUtils.isNullOrWhiteSpace(versionName)) {
            versionView.setVisibility(View.GONE);
        } else {
            versionView.setVisibility(View.VISIBLE);
        }
    }

    public void setContent(String content) {
        if (contentView == null) {
            return;
        }
        if (StringUtils.isNullOrWhiteSpace(content)) {
            // A blank description falls back to the default update message resource.
            content = getContext().getString(R.string.update_msg);
        }
        contentView.setText(content);
    }

    // 传入true时隐藏关闭按钮
    public void setCloseVisible(boolean value) {
        if (closeImage == null) {
            return;
        }
        closeImage.setVisibility(value ? View.GONE : View.VISIBLE);
    }

    public void setUpdateListener(View.OnClickListener updateListener) {
        this.updateListener = updateListener;
    }

    public void setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }
}
