/*
 * Fetches a remote file into a per-url path in the audio subfolder of the chat media folder, and
 * reports where it landed. localPathFor() maps a url to its file. downloadAudioFile() runs on a
 * background task: it reuses a non-empty file already at that path, or else streams the body into
 * a ".part" file and renames that into place. Every outcome goes through report(), which skips a
 * null callback.
 */
package ctrip.android.imlib.sdk.support;

import android.text.TextUtils;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.utils.FileUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a chat voice (or other) file once into the chat media folder; a file already there is not
 * fetched again.
 */
public class IMAudioDownloader {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();

    /** Where a download went. */
    public static class DownResultInfo {
        public String remoteUrl;
        public String localFilePath;
    }

    /** The local path a url is kept at. */
    public static String localPathFor(String url) {
        String name = FileUtil.getFileName(url);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return FileUtil.IM_MEDIA_FOLDER + File.separator + "audio" + File.separator + Integer.toHexString(url.hashCode()) + "_" + name;
    }

    public static void downloadAudioFile(final String url, final IMResultCallBack<DownResultInfo> callBack) {
        ThreadUtil.threadWork(new Runnable() {
            @Override
            public void run() {
                DownResultInfo info = new DownResultInfo();
                info.remoteUrl = url;
                if (TextUtils.isEmpty(url)) {
                    report(callBack, IMResultCallBack.ErrorCode.FAILED, info, null);
                    return;
                }
                File target = new File(localPathFor(url));
                info.localFilePath = target.getAbsolutePath();
                // A zero-length file at the target counts as absent and is fetched again.
                if (target.exists() && target.length() > 0) {
                    report(callBack, IMResultCallBack.ErrorCode.SUCCESS, info, null);
                    return;
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                // Writing to a side file means the target only appears once it is complete, so an
                // interrupted download never passes the exists-and-non-empty check above.
                File partial = new File(target.getAbsolutePath() + ".part");
                try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                    // An empty url, an HTTP failure and a failed rename each report FAILED, while
                    // a thrown exception reports EXCEPTION with that exception. The info always
                    // carries the url, and also the local path once it is known.
                    if (!response.isSuccessful() || response.body() == null) {
                        report(callBack, IMResultCallBack.ErrorCode.FAILED, info, null);
                        return;
                    }
                    try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(partial)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                    if (!partial.renameTo(target)) {
                        report(callBack, IMResultCallBack.ErrorCode.FAILED, info, null);
                        return;
                    }
                    report(callBack, IMResultCallBack.ErrorCode.SUCCESS, info, null);
                } catch (Exception e) {
                    // Removes a partly written file so the next attempt starts clean.
                    partial.delete();
                    report(callBack, IMResultCallBack.ErrorCode.EXCEPTION, info, e);
                }
            }
        });
    }

    private static void report(IMResultCallBack<DownResultInfo> callBack, IMResultCallBack.ErrorCode code, DownResultInfo info, Exception e) {
        if (callBack != null) {
            callBack.onResult(code, info, e);
        }
    }
}
