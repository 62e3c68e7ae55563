/*
 * Posts chat files to an upload url one after another on a background task, and reports each
 * result, then the whole list, to a callback. The three public upload methods normalize their
 * options into FileUploadOption and share upload(), which loops over uploadOne() for the HTTP
 * work. setUrl() must run before an upload, or every file fails without a request being made. The
 * callback field is shared state that is read after each file, so updateCallBack() or a later
 * upload() redirects the results still to come.
 */
package ctrip.android.imlib.sdk.support;

import android.text.TextUtils;

import ctrip.android.imlib.sdk.utils.LogUtils;
import ctrip.android.imlib.sdk.utils.ThreadUtil;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads chat files (pictures, voice, documents) to the upload url one by one, as multipart posts
 * (fields "channel", "public", "file"); the server answers JSON with the file's "url". Each file's result
 * reaches process(), and all results complete().
 */
public class CtripFileUploader {
    /**
     * One client serves every instance, so connections are shared; a connect waits up to 30
     * seconds and a read up to 60.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();

    private String url;
    /**
     * It is volatile because the worker loop reads it while another thread may replace it through
     * updateCallBack() or upload().
     */
    private volatile UploadFileListCallBack callBack;

    public interface UploadFileListCallBack {
        void process(UploadResultInfo uploadResultInfo);

        void complete(ArrayList<UploadResultInfo> infoList);
    }

    /** One file's result: whether it went up, and where it is now. */
    public static class UploadResultInfo {
        public boolean uploadResult;
        public String localFilePath;
        public String remoteFilePath;
    }

    public static class ImageUploadOption {
        public String channel;
        public int maxSize;
        public boolean isPublic;
        public boolean needExif;
        public String filePath;
    }

    public static class FileUploadOption {
        public String channel;
        public boolean isPublic;
        public String filePath;
        public MediaType mediaType;
    }

    public static class ExtraConfig {
        public boolean isConcurrent;
    }

    public void setUrl(String url) {
        // the setting ebk.chat.host (e.g. http://127.0.0.1:8080/, the chat server here) takes the uploads, on the same path
        String host = System.getProperty("ebk.chat.host");
        HttpUrl base = TextUtils.isEmpty(host) ? null : HttpUrl.parse(host);
        HttpUrl upload = url == null ? null : HttpUrl.parse(url);
        this.url = base == null || upload == null ? url : base.resolve(upload.encodedPath()).toString();
    }

    /** Sends the remaining results to another callback (a second send of the same file joins this upload). */
    public void updateCallBack(UploadFileListCallBack callBack) {
        this.callBack = callBack;
    }

    public void uploadImageFileList(List<ImageUploadOption> options, ExtraConfig extraConfig, UploadFileListCallBack callBack) {
        List<FileUploadOption> files = new ArrayList<>();
        // Every image is sent as image/jpeg whatever its real format; only the channel, the public
        // flag and the path are carried over.
        for (ImageUploadOption option : options) {
            FileUploadOption file = new FileUploadOption();
            file.channel = option.channel;
            file.isPublic = option.isPublic;
            file.filePath = option.filePath;
            file.mediaType = MediaType.parse("image/jpeg");
            files.add(file);
        }
        upload(files, callBack);
    }

    public void uploadAudioFileList(List<FileUploadOption> options, ExtraConfig extraConfig, UploadFileListCallBack callBack) {
        upload(options, callBack);
    }

    public void uploadCommonFileList(List<FileUploadOption> options, ExtraConfig extraConfig, UploadFileListCallBack callBack) {
        upload(options, callBack);
    }

    private void upload(final List<FileUploadOption> options, UploadFileListCallBack callBack) {
        // It is set before the task starts, so the first process() call already sees this
        // callback.
        this.callBack = callBack;
        ThreadUtil.threadWork(new Runnable() {
            @Override
            public void run() {
                ArrayList<UploadResultInfo> results = new ArrayList<>();
                for (FileUploadOption option : options) {
                    UploadResultInfo info = uploadOne(option);
                    results.add(info);
                    // The callback is read afresh for each file. A callback swapped in mid-upload
                    // gets only the files that finish after the swap, and a null callback silences
                    // results without stopping the uploads.
                    UploadFileListCallBack current = CtripFileUploader.this.callBack;
                    if (current != null) {
                        current.process(info);
                    }
                }
                // complete() receives every file's result in input order, failed ones included, so
                // the list size equals the number of options.
                UploadFileListCallBack current = CtripFileUploader.this.callBack;
                if (current != null) {
                    current.complete(results);
                }
            }
        });
    }

    private UploadResultInfo uploadOne(FileUploadOption option) {
        UploadResultInfo info = new UploadResultInfo();
        info.localFilePath = option.filePath;
        File file = option.filePath == null ? null : new File(option.filePath);
        // An unset url, a null path or a file not on disk returns at once, with uploadResult false
        // and remoteFilePath null.
        if (TextUtils.isEmpty(url) || file == null || !file.exists()) {
            return info;
        }
        // A null media type falls back to application/octet-stream, and a null channel is sent as
        // an empty field.
        MediaType type = option.mediaType != null ? option.mediaType : MediaType.parse("application/octet-stream");
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("channel", option.channel == null ? "" : option.channel)
                .addFormDataPart("public", String.valueOf(option.isPublic))
                .addFormDataPart("file", file.getName(), RequestBody.create(type, file))
                .build();
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            // Success needs an HTTP 2xx and a non-empty "url" in the JSON reply. The reply
            // {"url":""} leaves remoteFilePath "" and uploadResult false, and a non-2xx reply
            // leaves both unset.
            if (response.isSuccessful() && response.body() != null) {
                JSONObject json = new JSONObject(response.body().string());
                String remote = json.optString("url", "");
                info.remoteFilePath = remote;
                info.uploadResult = !TextUtils.isEmpty(remote);
            }
        } catch (Exception e) {
            // Network errors and unparsable replies land here; the result stays failed and is
            // still reported by the loop.
            LogUtils.e("CtripFileUploader", "upload failed: " + e.getMessage());
        }
        return info;
    }
}
