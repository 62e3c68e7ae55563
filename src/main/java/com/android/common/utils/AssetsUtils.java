/*
 * Loads files packaged in the app's assets as UTF-8 text, Drawables or Bitmaps, and builds
 * android.resource URIs for raw resources by name or id. An IOException while loading is printed
 * and leaves a null result; for text it leaves an empty string, which is passed to
 * StringUtils.changeNull.
 */
package com.android.common.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;

public class AssetsUtils {
    public static String read(@NonNull Context context, @NonNull String filename) {
        String result = "";
        // try-with-resources closes the asset stream even when reading fails, and an IOException
        // leaves result as the empty string.
        try (InputStream in = context.getResources().getAssets().open(filename)) {
            ByteArrayBuffer buffer = new ByteArrayBuffer(500);
            int i;
            // Reads one byte at a time into a buffer that starts at 500 bytes and grows as needed.
            // Decoding happens only after the whole file is in memory, so multi-byte UTF-8
            // characters are never split.
            while ((i = in.read()) != -1) {
                buffer.append(i);
            }
            result = EncodingUtils.getString(buffer.toByteArray(), "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return StringUtils.changeNull(result);
    }

    public static Drawable getDrawableFromAssetsFile(Context context, String fileName) {
        AssetManager am = context.getResources().getAssets();
        Drawable image = null;
        try {
            InputStream is = am.open(fileName);
            image = Drawable.createFromStream(is, null);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;
    }

    public static Bitmap getBitmapFromAssetsFile(Context context, String fileName) {
        AssetManager am = context.getResources().getAssets();
        Bitmap image = null;
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;
    }

    public static int getResourceId(Context context, String name) {
        // Looks the name up among the package's raw resources; Resources.getIdentifier returns 0
        // when no such resource exists.
        return context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }

    public static Uri getAssetUriByName(Context context, String name) {
        Uri resultUri = null;
        try {
            resultUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + getResourceId(context, name));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(e);
        }
        return resultUri;
    }

    public static Uri getAssetUri(Context context, int resId) {
        Uri resultUri = null;
        try {
            resultUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + resId);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(e);
        }
        return resultUri;
    }
}
