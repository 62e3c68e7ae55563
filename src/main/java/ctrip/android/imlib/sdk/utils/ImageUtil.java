package ctrip.android.imlib.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures for chat messages: sizes, thumbnails and pictures shrunk for upload.
 */
public class ImageUtil {
    /** Folder of pictures made for sending. */
    public static final String TEMP_FOLDER = FileUtil.IM_FOLDER + "temp";
    /** Longest side of a thumbnail, in pixels. */
    private static final int THUMBNAIL_SIDE = 240;

    /** The size of a picture file (only the bounds are read). */
    public static BitmapFactory.Options getImageOpts(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        return opts;
    }

    /** The size suffix of the server's thumbnail of a picture: "_R_&lt;width&gt;_&lt;height&gt;" fitting the thumbnail side. */
    public static String getThumbnailSizeForServer(String path) {
        BitmapFactory.Options opts = getImageOpts(path);
        int[] size = fit(opts.outWidth, opts.outHeight, THUMBNAIL_SIDE);
        return "_R_" + size[0] + "_" + size[1];
    }

    private static int[] fit(int width, int height, int side) {
        if (width <= 0 || height <= 0) {
            return new int[]{side, side};
        }
        if (width <= side && height <= side) {
            return new int[]{width, height};
        }
        float scale = Math.min(side / (float) width, side / (float) height);
        return new int[]{Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale))};
    }

    private static Bitmap decodeScaled(String path, int maxSide) {
        BitmapFactory.Options bounds = getImageOpts(path);
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= maxSide && bounds.outHeight / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }

    private static String write(byte[] data, String targetPath) {
        File target = new File(targetPath);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(target)) {
            out.write(data);
            return target.getAbsolutePath();
        } catch (IOException e) {
            LogUtils.e("ImageUtil", "can't write " + targetPath + ": " + e.getMessage());
            return null;
        }
    }

    /** Writes a thumbnail of a picture to targetPath; returns its path (null when the picture can't be read). */
    public static String createThumbnail(String sourcePath, String targetPath) {
        Bitmap bitmap = decodeScaled(sourcePath, THUMBNAIL_SIDE);
        if (bitmap == null) {
            return null;
        }
        int[] size = fit(bitmap.getWidth(), bitmap.getHeight(), THUMBNAIL_SIDE);
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, size[0], size[1], true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return write(out.toByteArray(), targetPath);
    }

    /** Writes the picture as a JPEG of at most maxBytes (lowering quality, then size); returns its path. */
    public static String createUploadImage(String sourcePath, String targetPath, int maxBytes) {
        Bitmap bitmap = decodeScaled(sourcePath, 1280);
        if (bitmap == null) {
            return null;
        }
        int quality = 90;
        byte[] data;
        while (true) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            data = out.toByteArray();
            if (data.length <= maxBytes || (quality <= 30 && bitmap.getWidth() <= 320)) {
                break;
            }
            if (quality > 30) {
                quality -= 15;
            } else {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() * 3 / 4),
                        Math.max(1, bitmap.getHeight() * 3 / 4), true);
            }
        }
        return write(data, targetPath);
    }
}
