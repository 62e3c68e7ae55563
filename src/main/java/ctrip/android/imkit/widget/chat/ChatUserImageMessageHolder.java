/*
 * Shows a picture message as an image capped at 160 dp on each side and loaded with Glide. A tap
 * posts the message and its view on the event bus, so other code can open the picture.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.ImageMessageClickEvent;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;

/**
 * A picture message: its thumbnail (the local file while it is being sent); a tap opens the pictures.
 */
public class ChatUserImageMessageHolder extends BaseChatUserMessageHolder {
    private ImageView image;

    public ChatUserImageMessageHolder(Context context, boolean isSelf) {
        super(context, isSelf);
    }

    @Override
    protected View createContentView(Context context) {
        image = new ImageView(context);
        image.setAdjustViewBounds(true);
        // With adjustViewBounds the aspect ratio is kept while staying within both caps.
        image.setMaxWidth(DensityUtils.dp2px(context, 160));
        image.setMaxHeight(DensityUtils.dp2px(context, 160));
        return image;
    }

    @Override
    protected void bindContent(final ImkitChatMessage message, IMMessageContent content) {
        if (!(content instanceof IMImageMessage)) {
            // Non-picture content clears the image, so a recycled row does not show the previous
            // picture.
            image.setImageDrawable(null);
            return;
        }
        IMImageMessage picture = (IMImageMessage) content;
        // Tries the sources in a fixed order: local thumbnail, remote thumbnail, local full image,
        // then remote full image; for example, an empty thumb path with a thumb URL set loads the
        // URL.
        String source = !TextUtils.isEmpty(picture.getThumbPath()) ? picture.getThumbPath()
                : !TextUtils.isEmpty(picture.getThumbUrl()) ? picture.getThumbUrl()
                : !TextUtils.isEmpty(picture.getImagePath()) ? picture.getImagePath() : picture.getImageUrl();
        Glide.with(context).load(source).into(image);
        // The image view is sent along with the message, so the receiver knows which view was
        // tapped.
        image.setOnClickListener(v -> EventBusManager.post(new ImageMessageClickEvent(message, image)));
    }
}
