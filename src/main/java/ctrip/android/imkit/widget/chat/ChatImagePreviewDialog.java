/*
 * Shows a centered dialog that previews an image message's thumbnail, with cancel and OK buttons;
 * OK passes the click to the stored send listener and then dismisses the dialog. The listener
 * comes from the constructor and can be replaced through the setter. The OK handler reads the
 * field at click time, so the last listener set before the click is the one called.
 */
package ctrip.android.imkit.widget.chat;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import ctrip.android.imkit.R;
import ctrip.android.imkit.manager.ImageLoaderManager;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.widget.IMRoundAngleImageView;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMMessage;

public class ChatImagePreviewDialog extends Dialog {
    private View.OnClickListener onSendClickListener;

    /**
     * The view is built before setContentView, so the message must carry IMImageMessage content or
     * the cast in getDialogView throws ClassCastException.
     */
    public ChatImagePreviewDialog(Context context, IMMessage message, View.OnClickListener onSendClickListener) {
        super(context, R.style.Theme_imagePreviewDialog);
        this.onSendClickListener = onSendClickListener;
        View contentView = getDialogView(context, message);
        setContentView(contentView);
    }

    private View getDialogView(Context context, IMMessage message) {
        // The layout is inflated with no parent, so explicit params follow: a fixed 270 by 180 dp
        // box centered in its frame.
        View contentView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.chat_image_preview_dialog, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtils.dp2px(getContext(), 270), DensityUtils.dp2px(getContext(), 180));
        params.gravity = Gravity.CENTER;
        contentView.setLayoutParams(params);
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatImagePreviewDialog.this.dismiss();
            }
        });
        contentView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener is allowed, and the dialog then only closes.
                if (onSendClickListener != null) {
                    onSendClickListener.onClick(view);
                }
                ChatImagePreviewDialog.this.dismiss();
            }
        });
        IMRoundAngleImageView imageView = (IMRoundAngleImageView) contentView.findViewById(R.id.iv_preview);
        String thumbPath = ((IMImageMessage) message.getContent()).getThumbPath();
        String thumbUrl = ((IMImageMessage) message.getContent()).getThumbUrl();
        String gid = message.getSenderJId();
        // Utils.getImageMessageUrl chooses the image source from the local thumb path, the thumb
        // URL and the sender id, and the loader fills the rounded image view with it.
        ImageLoaderManager.instance().displayImage(Utils.getImageMessageUrl(thumbPath, thumbUrl, gid), imageView);
        return contentView;
    }

    public void setOnSendClickListener(View.OnClickListener onSendClickListener) {
        this.onSendClickListener = onSendClickListener;
    }
}
