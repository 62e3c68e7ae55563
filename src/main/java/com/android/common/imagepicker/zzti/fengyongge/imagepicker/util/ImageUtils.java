/*
 * Saves a bitmap into the device's shared image store through MediaStore and tells the user the
 * outcome with a Toast. Both public entry points feed the same private insertImage. loadImage
 * fetches the URL asynchronously through the ImageLoader singleton. saveImage decodes Base64 on
 * the calling thread. Every path that passes the input checks ends in showResult, which posts the
 * Toast onto the UI thread, so it can be called from whichever thread the loader callback or the
 * caller uses.
 */
package com.android.common.imagepicker.zzti.fengyongge.imagepicker.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.Toast;

import com.android.common.imageloader.universalimageloader.core.ImageLoader;
import com.android.common.imageloader.universalimageloader.core.assist.FailReason;
import com.android.common.imageloader.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.OutputStream;

/**
 * 把图片保存到系统相册（Pictures 目录），结果以 Toast 提示
 */
public class ImageUtils {

    private ImageUtils() {
    }

    /**
     * 下载 url 的图片并保存到相册
     */
    public static void loadImage(final Activity activity, String url) {
        // A null activity or a blank url returns silently, with no Toast.
        if (activity == null || StringUtils.isEmpty(url)) return;
        ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, android.view.View view, Bitmap loadedImage) {
                showResult(activity, insertImage(activity, loadedImage));
            }

            @Override
            public void onLoadingFailed(String imageUri, android.view.View view, FailReason failReason) {
                showResult(activity, false);
            }
        });
    }

    /**
     * 把 Base64（不带 data: 前缀）的图片保存到相册
     */
    public static void saveImage(Activity activity, String base64) {
        if (activity == null || StringUtils.isEmpty(base64)) return;
        // saved stays false when Base64.decode rejects the text. BitmapFactory returns null for
        // bytes it can't decode, and insertImage turns that null into false.
        boolean saved = false;
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            saved = insertImage(activity, bitmap);
        } catch (IllegalArgumentException ignored) {
        }
        showResult(activity, saved);
    }

    /**
     * Inserts a MediaStore row named IMG_<current millis>.jpg, then writes the bitmap into it as
     * JPEG at quality 95. If the stream can't be opened, the compress call fails or anything
     * throws, the row is deleted, so no empty entry is left behind.
     */
    private static boolean insertImage(Activity activity, Bitmap bitmap) {
        if (bitmap == null) return false;
        ContentResolver resolver = activity.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // RELATIVE_PATH only exists from API 29 (Q). Older versions keep the store's default
        // location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        Uri uri = null;
        try {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A null uri means the store refused the insert, so there is nothing to clean up.
            if (uri == null) return false;
            try (OutputStream out = resolver.openOutputStream(uri)) {
                if (out == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                    resolver.delete(uri, null, null);
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            // uri can still be null here if insert itself threw.
            if (uri != null) resolver.delete(uri, null, null);
            return false;
        }
    }

    private static void showResult(Activity activity, boolean saved) {
        activity.runOnUiThread(() -> Toast.makeText(activity, saved ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show());
    }
}
