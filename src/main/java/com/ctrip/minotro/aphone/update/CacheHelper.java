package com.ctrip.minotro.aphone.update;

import android.content.Context;

import com.android.common.utils.ExternalStorage;
import com.android.common.utils.StringUtils;
import com.ctrip.minotro.aphone.EbkApplicationImpl;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.common.storage.Storage;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载并缓存文件
 * 所有被缓存的文件都保存在外部缓存路径下
 */
public class CacheHelper {
    /**
     * Context used to write the completion flags to Storage; the static lookups use the
     * application context instead.
     */
    private final Context context;

    public CacheHelper(Context context) {
        this.context = context;
    }

    //判断url是否已经被缓存了
    public static boolean isCached(String url) {
        if (StringUtils.isEmptyOrNull(url)) {
            return false;
        }
        String cachePath = ExternalStorage.getExternalCachePath(EbkApplicationImpl.mContext);
        // A URL with no slash keeps its whole text as the name, because lastIndexOf returns -1 and
        // the substring then starts at 0.
        String cacheFileName = url.substring(url.lastIndexOf("/") + 1, url.length());
        File file = new File(cachePath, cacheFileName);
        // The flag defaults to false, so a file in the cache whose URL never recorded a successful
        // download is not a hit.
        boolean isHit = Storage.readBoolean(EbkAppGlobal.getApplicationContext(), url, false);
        return isHit && file.exists();
    }

    //获取url缓存的文件路径
    public static String getCachedPath(String url) {
        String cachePath = ExternalStorage.getExternalCachePath(EbkApplicationImpl.mContext);
        String cacheFileName = url.substring(url.lastIndexOf("/") + 1, url.length());
        File file = new File(cachePath, cacheFileName);
        if (file.exists()) {
            return file.getAbsolutePath();
        } else {
            // An empty string, not null, means no file exists for this URL; the completion flag is
            // not consulted here.
            return "";
        }
    }

    //在网络上下载url的文件，直接缓存到本地路径
    //返回url是否在合法，是否会触发下载
    public boolean download(final String url) {
        if (StringUtils.isNullOrWhiteSpace(url)) {
            return false;
        }
        final String cachePath = ExternalStorage.getExternalCachePath(EbkApplicationImpl.mContext);
        final String cacheFileName = url.substring(url.lastIndexOf("/") + 1, url.length());
        // The download runs off the caller's thread, so true only means a download was started;
        // its outcome shows later through isCached.
        new Thread() {
            @Override
            public void run() {
                downloadFile(url, cachePath, cacheFileName);
            }
        }.start();
        return true;
    }

    private void downloadFile(String url, String targetDirectory, String fileName) {
        //在网络上下载url的文件，直接覆盖到本来
        Storage.writeBooleanSync(context, url, false);
        InputStream is = null;
        FileOutputStream os = null;
        try {
            if (!StringUtils.isNotNullString(targetDirectory)) {
                targetDirectory = ExternalStorage.getExternalCachePath(EbkApplicationImpl.mContext);
            }
            HttpURLConnection httpConnection = (HttpURLConnection) (new URL(url).openConnection());
            httpConnection.connect();

            is = httpConnection.getInputStream();
            File file = new File(targetDirectory, fileName);
            if (file.exists()) {
                file.delete();
            }
            os = new FileOutputStream(file);

            byte[] bytes = new byte[1024];
            int len = 0;
            while ((len = is.read(bytes)) > 0) {
                os.write(bytes, 0, len);
            }
            // Reached only after the read loop hits end of stream, so the flag turns true only for
            // a fully copied body.
            onDownloadSucceeded(url, file.getAbsolutePath());
        } catch (Exception e) {
            Logger.d(e);
            onDownloadFailed(url);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    Logger.d(e);
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                    Logger.d(e);
                }
            }
        }
    }

    private void onDownloadSucceeded(String url, String filePath) {
        Storage.writeBooleanSync(context, url, true);
    }

    private void onDownloadFailed(String url) {
        Storage.writeBooleanSync(context, url, false);
    }
}
