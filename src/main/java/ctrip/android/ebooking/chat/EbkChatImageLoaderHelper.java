/*
 * Shows a chat avatar through Glide, cropped to a circle, bound to the image view's context.
 */
package ctrip.android.ebooking.chat;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads chat avatars, cropped round; no url clears the view.
 */
public class EbkChatImageLoaderHelper {
    public static void displayChatAvatar(String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // Clearing first cancels any pending load for the view, so an earlier request
            // finishing late cannot refill the emptied view.
            Glide.with(imageView.getContext()).clear(imageView);
            imageView.setImageDrawable(null);
            return;
        }
        Glide.with(imageView.getContext()).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
