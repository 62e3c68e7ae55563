// Stand-in for the maker's async image loader displayer (com.ctrip.android.asyncimageloader.core.display.SimpleBitmapDisplayer): sets the bitmap.
package com.ctrip.android.asyncimageloader.core.display;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class SimpleBitmapDisplayer {
    public void display(Bitmap bitmap, ImageView imageView) {
        imageView.setImageBitmap(bitmap);
    }
}
