/*
 * An AppCompatImageView with no behaviour of its own. Zoom, drag and taps are added by wrapping it
 * in a PhotoViewAttacher, which switches its scale type to MATRIX.
 */
package com.android.common.uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可缩放图片的 ImageView：缩放、拖动与点击由 PhotoViewAttacher 接管（new PhotoViewAttacher(photoView)）
 */
public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
