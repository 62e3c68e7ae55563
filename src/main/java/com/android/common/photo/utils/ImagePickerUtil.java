/*
 * Produces resized, upright JPEG copies of image files on disk. Both create methods first read
 * only the image bounds and derive an integer sample size. They then decode a downsampled bitmap,
 * rotate it by the EXIF angle from getOrientationInDegree, write it to the destination path with
 * parent folders created, and recycle the bitmap. They return the destination path on success and
 * null when decoding or writing fails.
 */
package com.android.common.photo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.DisplayMetrics;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImagePickerUtil {


    public static String createThumbnail(String url, String destfile, int width) {
        FileOutputStream fos = null;
        BufferedOutputStream out = null;
        Bitmap bitmap = null;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(url, opt);
        int outWidth = opt.outWidth;
        int outHeight = opt.outHeight;
        // The sample size is the longer side divided by width, truncated; for example, a 4000x3000
        // image with width 1000 gives 4, so the decoded bitmap comes out near 1000x750.
        double sampleSize = Math.max(outWidth, outHeight) / (double) width;
        int inSampleSize = (int) sampleSize;
        // Images already smaller than width give 0 here (800/1000 = 0.8 truncates to 0), so 1
        // keeps them at full size; they are never enlarged.
        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }

        opt.inSampleSize = inSampleSize;
        opt.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(url, opt);
        if (bitmap == null) {
            return null;
        }
        int degree = getOrientationInDegree(url);
        if (degree != 0) {
            Matrix matx = new Matrix();
            matx.preRotate(degree);
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matx, true);
            // createBitmap may return the same object, so the source is recycled only when a
            // distinct rotated copy exists.
            if (rotatedBitmap != bitmap) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                bitmap = rotatedBitmap;
            }
        }
        File outFile = new File(destfile);
        File parent = new File(outFile.getParent());
        parent.mkdirs();
        try {
            fos = new FileOutputStream(outFile);
            out = new BufferedOutputStream(fos);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Once writing is attempted the bitmap is recycled, so callers get only the file path,
            // not pixels.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return destfile;
    }

    /**
     * Like createThumbnail, but it samples relative to the screen size and lowers the JPEG quality
     * until the data fits in imageSize bytes or the quality reaches 0.
     */
    public static String createScaleImage(Context context, String path, String destfile, int imageSize) {
        Bitmap bmp = null;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        float srcWidth = opts.outWidth;
        float srcHeight = opts.outHeight;

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        float widthFactor = srcWidth / screenWidth;
        float heightFactor = srcHeight / screenHeight;
        // The factor is the larger source-to-screen ratio, truncated; for example, 3000x4000 on a
        // 1080x1920 screen gives ratios 2.78 and 2.08, so 2.
        int factor = (int) Math.max(widthFactor, heightFactor);

        opts.inSampleSize = (factor <= 0 ? 1 : factor);
        opts.inJustDecodeBounds = false;
        bmp = BitmapFactory.decodeFile(path, opts);
        if (bmp == null) {
            return null;
        }

        int degree = getOrientationInDegree(path);
        if (degree != 0) {
            Matrix matx = new Matrix();
            matx.preRotate(degree);
            Bitmap rotatedBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matx, true);
            if (rotatedBitmap != bmp) {
                if (!bmp.isRecycled()) {
                    bmp.recycle();
                }
                bmp = rotatedBitmap;
            }
        }
        // Lower the JPEG quality in steps until the data fits into imageSize bytes or quality reaches 0
        int t = 80;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, t, baos);
        // Quality steps through 80, 60, 40, 20 and 0, so at most five encodings run; the result at
        // quality 0 is kept even if it is still larger than imageSize.
        while (baos.size() > imageSize && t > 0) {
            t -= 20;
            // reset empties the buffer so each pass holds only the latest encoding.
            baos.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, t, baos);
        }

        File outFile = new File(destfile);
        File parent = new File(outFile.getParent());
        parent.mkdirs();
        BufferedOutputStream bos = null;
        try {
            FileOutputStream fos = new FileOutputStream(outFile);
            bos = new BufferedOutputStream(fos);
            // The bytes written are the last encoding from the loop, not a fresh compress.
            bos.write(baos.toByteArray());
            bos.flush();

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
        }
        return destfile;
    }

    public static int getOrientationInDegree(String imageFile_Path) {
        ExifInterface exif = null;
        int exifOrientation;
        int rotate = 0;
        try {
            exif = new ExifInterface(imageFile_Path);
            // A missing tag reads as 0.
            exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            // Only the three pure rotations map to an angle; normal, undefined and mirrored
            // orientations leave 0.
            switch (exifOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:

                    rotate = 90;

                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotate;
    }

}
