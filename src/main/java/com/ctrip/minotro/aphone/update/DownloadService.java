/*
 * Downloads one file per request intent to a given directory and name, and reports percent
 * progress, completion or failure as local broadcasts. The URL, target directory and file name
 * arrive as intent extras, and a blank directory falls back to the app's external cache path.
 * Progress is measured against the server's declared content length and is sent only when it
 * rises. Receivers register through buildFilter and read the single payload extra: an integer
 * percent for progress, a failure description string, or null on completion.
 */
package com.ctrip.minotro.aphone.update;

import android.app.IntentService;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.common.utils.ExternalStorage;
import com.android.common.utils.StringUtils;
import com.ctrip.minotro.aphone.EbkApplicationImpl;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadService extends IntentService {
    static final String URL_EXTRA = "EXTRA_URL";
    static final String STORE_PATH_EXTRA = "EXTRA_STORE_PATH";
    static final String STORE_FILENAME_EXTRA = "EXTRA_STORE_FILENAME";
    static final String STATUS_EXTRA = "EXTRA_STATUS";
    static final String BROADCAST_DATA_EXTRA = "EXTRA_BROADCAST_DATA";

    static final String PROGRESS_CHANGED_ACTION = "com.ctrip.minotro.aphone.updateViews.DOWNLOAD_PROGRESS_CHANGED";
    static final String DOWNLOAD_FAILED_ACTION = "com.ctrip.minotro.aphone.updateViews.DOWNLOAD_FAILED";
    static final String DOWNLOAD_COMPLETED_ACTION = "com.ctrip.minotro.aphone.updateViews.DOWNLOAD_COMPLETED";

    private LocalBroadcastManager broadcastManager;
    /**
     * Highest percent already broadcast for the current download; reset to 0 at the start of each
     * intent.
     */
    private int lastProgress;

    public DownloadService() {
        super("DownloadService");
        broadcastManager = LocalBroadcastManager.getInstance(EbkApplicationImpl.getContext());
    }

    static IntentFilter buildFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(PROGRESS_CHANGED_ACTION);
        filter.addAction(DOWNLOAD_FAILED_ACTION);
        filter.addAction(DOWNLOAD_COMPLETED_ACTION);
        return filter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d((Object) "onDestroy");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String APK_DOWNLOAD_URL = intent.getStringExtra(URL_EXTRA);
        String fileStorePath = intent.getStringExtra(STORE_PATH_EXTRA);
        String fileStoreName = intent.getStringExtra(STORE_FILENAME_EXTRA);

        InputStream is = null;
        FileOutputStream os = null;
        try {
            if (!StringUtils.isNotNullString(fileStorePath)) {
                fileStorePath = ExternalStorage.getExternalCachePath(this.getApplicationContext());
            }
            HttpURLConnection httpConnection = (HttpURLConnection) (new URL(APK_DOWNLOAD_URL).openConnection());
            httpConnection.connect();

            // Content length from the response headers; when the server does not report it the
            // value is -1, so percent stays negative and no progress broadcasts are sent.
            int totalLength = httpConnection.getContentLength();
            is = httpConnection.getInputStream();
            File file = new File(fileStorePath, fileStoreName);
            if (file.exists()) {
                file.delete();
            }
            os = new FileOutputStream(file);

            byte[] bytes = new byte[1024];
            int len = 0;
            int fullLength = 0;
            int percent = 0;
            lastProgress = 0;
            // 进度在判断读取结束之前计算，最后一次读取的返回值也计入长度
            while (true) {
                len = is.read(bytes);
                fullLength += len;
                // Example: with totalLength 2048, a 1024-byte read gives 50 and the next one gives
                // 100; the cast drops the fraction, so 1023 of 2048 gives 49.
                percent = (int) ((double) fullLength / totalLength * 100.0);
                // Only increases are sent, so several reads within the same percent produce one
                // broadcast.
                if (percent != lastProgress && percent > lastProgress) {
                    broadcast(PROGRESS_CHANGED_ACTION, percent);
                }
                // A non-positive read marks end of stream; completion is broadcast once here
                // before leaving the loop.
                if (len <= 0) {
                    broadcast(DOWNLOAD_COMPLETED_ACTION, null);
                    break;
                }
                os.write(bytes, 0, len);
                lastProgress = percent;
            }
        } catch (MalformedURLException e) {
            Logger.d(e);
            broadcast(DOWNLOAD_FAILED_ACTION, e.toString());
        } catch (IOException e) {
            Logger.d(e);
            broadcast(DOWNLOAD_FAILED_ACTION, e.toString());
        } catch (Exception ex) {
            Logger.d(ex);
            broadcast(DOWNLOAD_FAILED_ACTION, ex.toString());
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

    /**
     * Errors while sending are logged and swallowed, so a broadcast problem cannot abort the
     * download or skip the stream cleanup.
     */
    private void broadcast(String action, Serializable extra) {
        try {
            Intent intent = new Intent(action);
            intent.putExtra(BROADCAST_DATA_EXTRA, extra);
            broadcastManager.sendBroadcast(intent);
        } catch (Exception e) {
            Logger.d(e);
        }
    }
}
