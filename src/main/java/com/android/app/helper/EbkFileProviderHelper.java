/*
 * Builds URIs for local files that other apps can open, using a content URI from the app's
 * FileProvider on Android N and later and a plain file URI before that. The intent helpers rely on
 * that choice to attach a file and add read, and optionally write, grant flags. grantPermissions
 * also grants the URI explicitly to every package whose activity resolves the intent. The camera
 * and install helpers build on these, and a StrictMode helper replaces the VM policy.
 */
package com.android.app.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.android.common.app.EbkFileProvider;
import com.android.common.utils.StringUtils;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.List;

public class EbkFileProviderHelper {


    /**
     * Supplies a default provider name; on N and later both overloads end in getUriForFile24.
     */
    public static Uri getUriForFile(Context context, File file) {
        return getUriForFile(context, ".ebkFileProvider", file);
    }

    public static Uri getUriForFile(Context context, String fileProviderName, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getUriForFile24(context, fileProviderName, file);
        } else {
            return Uri.fromFile(file);
        }
    }

    public static Uri getUriForFile24(Context context, File file) {
        return getUriForFile24(context, ".ebkFileProvider", file);
    }

    public static Uri getUriForFile24(Context context, String fileProviderName, File file) {
        // The authority comes from getAuthority(context), and the file must lie under one of that
        // provider's configured paths, otherwise FileProvider throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, getAuthority(context), file);
    }

    public static String getAuthority(Context context) {
        return EbkFileProvider.getAuthority(context);
    }

    public static void setIntentDataAndType(Context context,
                                            Intent intent,
                                            String type,
                                            File file,
                                            boolean writable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getUriForFile checks the version again and returns the content URI here; the grant
            // flags let the receiving app read it, and write it when writable is true.
            intent.setDataAndType(getUriForFile(context, file), type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writable) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file), type);
        }
    }

    public static void grantPermissions(Context context, Intent intent, Uri uri, boolean writeAble) {
        // For example, writeAble true gives READ|WRITE, and that same value is both added to the
        // intent and passed to each grant.
        int flag = Intent.FLAG_GRANT_READ_URI_PERMISSION;
        if (writeAble) {
            flag |= Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        }
        intent.addFlags(flag);
        // The flags are added before this query, so they stay on the intent even when nothing
        // matches and the method returns early.
        List<ResolveInfo> resInfoList = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resInfoList == null || resInfoList.isEmpty()) {
            return;
        }
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            // Each matching package gets its own grant for the URI, which lasts until revoked or
            // the device restarts.
            context.grantUriPermission(packageName, uri, flag);
        }
    }

    private void installApk(Context context, String filePath) {
        // filePath is resolved against the external storage root; any failure, including having no
        // installer activity, is only logged.
        if (context == null || StringUtils.isNullOrWhiteSpace(filePath)) {
            return;
        }
        try {
            File sdCardPath = Environment.getExternalStorageDirectory();
            File apkFile = new File(sdCardPath, filePath);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            EbkFileProviderHelper.setIntentDataAndType(context, intent,
                    "application/vnd.android.package-archive", apkFile, true);

            context.startActivity(intent);
        } catch (Exception e) {
            Logger.d(e);
        }
    }

    /**
     * 拍照不压缩
     */
    public static String takePhotoNoCompress(Activity activity, int requestCode) {
        if (activity == null) {
            return null;
        }
        String resPath = null;
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                // Gives a number from 100000 to 1000000: Math.random() of 0.5 yields (4.5 + 1) *
                // 100000 = 550000, so the file is image_550000.png.
                String fileName = "image_" + Math.round((Math.random() * 9.0 + 1.0) * 100000.0) + ".png";
                File sdCardPath = Environment.getExternalStorageDirectory();
                File file = new File(sdCardPath, fileName);
                // The path is returned right after the camera starts, before any photo exists, so
                // callers should check the file when the result for requestCode arrives; it stays
                // null if no camera app resolves the intent.
                resPath = file.getAbsolutePath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, EbkFileProviderHelper.getUriForFile(activity, file));
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (Exception e) {
            Logger.d(e);
        }
        return resPath;
    }

    /**
     * 设置空的VmPolicy
     */
    public static void detectFileUriExposure() {
        try {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            // The builder has no detections or penalties when built, so this installs a VM policy
            // that checks nothing, replacing any earlier one.
            StrictMode.setVmPolicy(builder.build());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                builder.detectFileUriExposure();
            }
        } catch (Exception e) {
            Logger.d(e);
        }
    }
}
