/*
 * Shows images in ImageViews through the shared asynchronous ImageLoader, with options built by
 * getDispalyImageOption. The same local drawable is shown while loading, for an empty path and on
 * failure. Loaded bitmaps are cached both in memory and on disc.
 */
package ctrip.android.imkit.manager;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ctrip.android.asyncimageloader.core.DisplayImageOptions;
import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.ctrip.android.asyncimageloader.core.assist.ImageScaleType;
import com.ctrip.android.asyncimageloader.core.display.SimpleBitmapDisplayer;

import ctrip.android.imkit.R;

/**
 * 图片显示管理类
 */
public class ImageLoaderManager {

    private static ImageLoaderManager instance;

    public static ImageLoaderManager instance() {
        if (instance == null) {
            instance = new ImageLoaderManager();
        }
        return instance;
    }

    /**
     * 显示图片
     */
    public void displayImage(String path, ImageView imageView) {
    	// Uses imkit_image_default as the fallback drawable when the caller supplies none.
    	ImageLoader.getInstance().displayImage(path , imageView , getDispalyImageOption(R.drawable.imkit_image_default));
    }
    
    /**
     * 显示图片，可指定加载中、空地址及失败时显示的本地默认图
     */
    public void displayImage(String path, ImageView imageView , int defRes) {
    	ImageLoader.getInstance().displayImage(path , imageView , getDispalyImageOption(defRes));
    }

    /**
     * 构建图片显示选项
     */
    public static DisplayImageOptions getDispalyImageOption(int defRes) {
        // Builds a new options object on each call. IN_SAMPLE_INT downsamples by whole-number
        // factors, and ARGB_8888 keeps full colour at four bytes per pixel.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defRes).showImageForEmptyUri(defRes)
                .showImageOnFail(defRes).cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new SimpleBitmapDisplayer()).build();
    }
}
