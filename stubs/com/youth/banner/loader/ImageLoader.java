// Stand-in for the youth Banner library's image loader (com.youth.banner.loader.ImageLoader): the banner asks
// it for an ImageView per page and to show a page's image in it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
