package com.android.common.imageloader.universalimageloader.core.assist;

/**
 * 图片目标尺寸（px）
 */
public class ImageSize {

    private final int width;
    private final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
