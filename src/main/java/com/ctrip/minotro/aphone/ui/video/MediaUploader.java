/*
 * Sends local files or in-memory bitmaps to remote file services and returns where they were
 * stored. Video, image and bitmap uploads share one token-and-offset chunk exchange. Each reads
 * the whole payload into memory, computes a sampled MD5, and loops over inclusive byte slices
 * until the server signals completion. uploadPhoto and uploadPhotoBitmap instead send a single
 * multipart form and return the raw reply. Every method picks its base URL by build environment,
 * lets a system property override the host, creates its own OkHttpClient and calls synchronously,
 * so callers must run off the UI thread.
 */
package com.ctrip.minotro.aphone.ui.video;

import android.graphics.Bitmap;
import android.util.Log;

import com.Hotel.MinoTro.sender.EbkSendConstantValues;
import com.android.common.model.EbkEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分块上传：
 * 1. gettoken 获取 token
 * 2. upload 按 Content-Range 分块提交二进制数据，header 中带 Crc（精简后的 MD5）
 * 3. getoffset 获取下一块的起始位置，返回 -1 表示上传完成
 */

public class MediaUploader {
    private static final String LOG_TAG = "MediaUploader";
    // 10M
    private final static int MIN_CHUNK_SIZE_VIDEO = 10 * 1024 * 1024;
    // 2M
    private final static int MIN_CHUNK_SIZE_IMAGE = 2 * 1024 * 1024;

    /**
     * The file server: the host the system property {@value EbkSendConstantValues#PROPERTY_SEND_API_HOST}
     * names when it is set (e.g. a server on this machine), else the given one.
     */
    private static String server(String service) {
        String host = System.getProperty(EbkSendConstantValues.PROPERTY_SEND_API_HOST);
        // Trailing slashes are stripped so that appending a path such as "/video/v1/api/..."
        // leaves a single slash; e.g. a value ending in "//" loses both slashes.
        return host == null ? service : host.replaceAll("/+$", "");
    }

    /**
     * Returns the "url" field from the upload reply of the round in which getoffset answered
     * exactly "-1"; IO, JSON and parse errors propagate to the caller.
     */
    public static String uploadVideo(String fileName) throws IOException, NoSuchAlgorithmException, JSONException {
        String service = "https://files.example";
        // Any environment other than PRD uses the staging host.
        if (EbkSendConstantValues.ENV != EbkEnvironment.PRD)
            service = "https://files-stage1.example";
        String sServer = server(service);
        OkHttpClient httpClient = new OkHttpClient();

        String sGetTokenURL = sServer + "/video/v1/api/gettoken?ts=" + System.currentTimeMillis();

        Request request = new Request.Builder()
                .url(sGetTokenURL)
                .build();

        Response response = httpClient.newCall(request).execute();
        // The token is the raw reply body, placed unencoded into the upload and getoffset query
        // strings.
        String sToken = response.body().string();

        String sUploadURL = sServer + "/video/v1/api/upload?channel=YOUR_CHANNEL&token=" + sToken;

        File file = new File(fileName);

        // 读取文件
        Log.d(LOG_TAG, "TOTAL: " + file.length());
        // The size is cast to int, so the method needs files smaller than 2 GiB.
        int nTotal = (int) file.length();
        int nUnit = MIN_CHUNK_SIZE_VIDEO;
        // nLen is only logged; e.g. 25 MiB with 10 MiB units gives round(2.5 + 0.5) = 3.
        int nLen = (int) Math.round((nTotal * 1.0 / nUnit) + 0.5);
        Log.d(LOG_TAG, "UNIT: " + nUnit);
        Log.d(LOG_TAG, "LEN: " + nLen);

        FileInputStream fis = new FileInputStream(file);
        // The whole file is held in memory, because both the MD5 sample and every slice are cut
        // from this one array.
        byte[] bytes = new byte[nTotal];
        fis.read(bytes);
        fis.close();

        String sCrc = computeMd5Sample(bytes);

        int nStart = 0;
        // Ranges are inclusive: a 3 MiB file fits in one slice, bytes 0-3145727/3145728.
        int nEnd = Math.min(nUnit - 1, nTotal - 1);
        String sRange;
        String sMediaType = "video/mpeg4";
        String sUrl = null;

        while (nStart != -1) {
            // content range
            sRange = String.format("bytes %s-%s/%s", nStart, nEnd, nTotal);
            Log.d(LOG_TAG, sRange);

            // The slice is the nEnd - nStart + 1 bytes starting at nStart, matching the inclusive
            // Content-Range.
            RequestBody rBody = RequestBody.create(MediaType.parse(sMediaType), bytes, nStart, nEnd - nStart + 1);

            // Content-Length carries the total size and Crc carries the same sampled digest on
            // every slice; only Content-Range names the slice itself.
            request = new Request.Builder()
                    .addHeader("Content-Length", String.valueOf(nTotal))
                    .addHeader("Crc", sCrc)
                    .addHeader("Content-Range", sRange)
                    .addHeader("Accept-Ranges", "bytes")
                    .url(sUploadURL)
                    .post(rBody)
                    .build();

            // ..upload
            response = httpClient.newCall(request).execute();
            String sResp = response.body().string();
            Log.d(LOG_TAG + " code", "" + response.code());
            Log.d(LOG_TAG + " upload", sResp);

            // ..offset
            String sGetOffsetURL = sServer + "/video/v1/api/getoffset?ts=" + System.currentTimeMillis() + "&token=" + sToken;
            request = new Request.Builder()
                    .url(sGetOffsetURL)
                    .build();

            response = httpClient.newCall(request).execute();
            String sNextOffset = response.body().string();
            Log.d(LOG_TAG + " code", "" + response.code());
            Log.d(LOG_TAG + " offset", sNextOffset);

            // The url is read from this round's upload reply, which must then be JSON with a "url"
            // key, or JSONException propagates.
            if ("-1".equals(sNextOffset)) {
                JSONObject j = new JSONObject(sResp);
                sUrl = j.getString("url");
            }
            // next range
            nStart = Integer.parseInt(sNextOffset);
            // Example with 25 MiB and 10 MiB units: offsets 0, 10485760 and 20971520 give ranges
            // ending at 10485759, 20971519 and 26214399, the last clipped to nTotal - 1.
            nEnd = Math.min(nStart + nUnit - 1, nTotal - 1);
        }
        response.close();

        return sUrl;
    }

    /**
     * Runs the same exchange as uploadVideo on the image endpoints, with 2 MiB slices and the
     * caller's MIME type. It returns the reply's url as soon as getoffset answers -1 or the upload
     * reply contains a quoted "url" key.
     */
    public static String uploadImage(String fileName, String sMediaType) throws IOException, NoSuchAlgorithmException, JSONException {
        String service = "https://files.example";
        if (EbkSendConstantValues.ENV != EbkEnvironment.PRD)
            service = "https://files-stage2.example";
        String sServer = server(service);
        OkHttpClient httpClient = new OkHttpClient();

        String sGetTokenURL = sServer + "/image/v1/api/gettoken?ts=" + System.currentTimeMillis();

        Request request = new Request.Builder()
                .url(sGetTokenURL)
                .build();

        Response response = httpClient.newCall(request).execute();
        String sToken = response.body().string();

        String sUploadURL = sServer + "/image/v1/api/upload?channel=YOUR_CHANNEL&token=" + sToken;

        File file = new File(fileName);
        // 读取文件
        Log.d(LOG_TAG, "TOTAL: " + file.length());
        int nTotal = (int) file.length();
        int nUnit = MIN_CHUNK_SIZE_IMAGE;
        int nLen = (int) Math.round((nTotal * 1.0 / nUnit) + 0.5);
        Log.d(LOG_TAG, "UNIT: " + nUnit);
        Log.d(LOG_TAG, "LEN: " + nLen);

        FileInputStream fis = new FileInputStream(file);
        byte[] bytes = new byte[nTotal];
        fis.read(bytes);
        fis.close();

        String sCrc = computeMd5Sample(bytes);

        int nStart = 0;
        int nEnd = Math.min(nUnit - 1, nTotal - 1);
        String sRange;

        while (nStart != -1) {
            // content range
            sRange = String.format("bytes %s-%s/%s", nStart, nEnd, nTotal);
            Log.d(LOG_TAG, sRange);

            // sMediaType comes from the caller; the picker passes the Media's mimeType read from
            // MediaStore.
            RequestBody rBody = RequestBody.create(MediaType.parse(sMediaType), bytes, nStart, nEnd - nStart + 1);

            request = new Request.Builder()
                    .addHeader("Content-Length", String.valueOf(nTotal))
                    .addHeader("Crc", sCrc)
                    .addHeader("Content-Range", sRange)
                    .addHeader("Accept-Ranges", "bytes")
                    .url(sUploadURL)
                    .post(rBody)
                    .build();

            // ..upload
            response = httpClient.newCall(request).execute();
            String sResp = response.body().string();
            Log.d(LOG_TAG + " code", "" + response.code());
            Log.d(LOG_TAG + " upload", sResp);

            // ..offset
            String sGetOffsetURL = sServer + "/image/v1/api/getoffset?ts=" + System.currentTimeMillis() + "&token=" + sToken;
            request = new Request.Builder()
                    .url(sGetOffsetURL)
                    .build();

            response = httpClient.newCall(request).execute();
            String sNextOffset = response.body().string();
            Log.d(LOG_TAG + " code", "" + response.code());
            Log.d(LOG_TAG + " offset", sNextOffset);

            // Either signal ends the upload; e.g. a reply carrying "url" after the first slice
            // returns at once even if getoffset still gives a number.
            if ("-1".equals(sNextOffset) || (sResp != null && sResp.contains("\"url\""))) {
                JSONObject j = new JSONObject(sResp);
                return j.getString("url");
            } else {
                // next range
                nStart = Integer.parseInt(sNextOffset);
                // Example for a 5 MiB image with 2 MiB units: ranges 0-2097151, 2097152-4194303,
                // then 4194304-5242879, clipped to the end.
                nEnd = Math.min(nStart + nUnit - 1, nTotal - 1);
            }
        }

        response.close();

        return null;
    }

    /**
     * Payloads over 10 MiB are hashed on their first and last 5 MiB only; e.g. 12 MiB uses bytes
     * 0-5242879 and 7340032-12582911, so a change only in the middle leaves the Crc unchanged.
     * Smaller payloads are hashed whole.
     */
    public static String computeMd5Sample(byte[] data) throws NoSuchAlgorithmException {
        byte[] sample;

        if (data.length > 10 * 1024 * 1024) {
            sample = new byte[10 * 1024 * 1024]; // sample 10M
            System.arraycopy(data, 0, sample, 0, 5 * 1024 * 1024); // 前5M
            System.arraycopy(data, data.length - 5 * 1024 * 1024, sample, 5 * 1024 * 1024, 5 * 1024 * 1024); // 后5M
        } else {
            sample = data;
        }

        byte[] digest = MessageDigest.getInstance("MD5").digest(sample);
        // Signum 1 keeps the value positive; toString(16) writes lowercase hex without leading
        // zeros, so a digest starting with a zero byte gives fewer than 32 characters.
        return new BigInteger(1, digest).toString(16);
    }

    /**
     * Compresses the bitmap and runs the image chunk exchange on the bytes, returning the url
     * under the same conditions as uploadImage.
     */
    public static String uploadBitmap(Bitmap bitmap) throws IOException, NoSuchAlgorithmException, JSONException {
        String service = "https://files.example";
        if (EbkSendConstantValues.ENV != EbkEnvironment.PRD)
            service = "https://files-stage2.example";
        String sServer = server(service);
        OkHttpClient httpClient = new OkHttpClient();

        // 1. gettoken
        String sGetTokenURL = sServer + "/image/v1/api/gettoken?ts=" + System.currentTimeMillis();

        Request request = new Request.Builder()
                .url(sGetTokenURL)
                .build();

        Response response = httpClient.newCall(request).execute();
        String sToken = response.body().string();

        String sUploadURL = sServer + "/image/v1/api/upload?channel=YOUR_CHANNEL&token=" + sToken;

        // 压缩图片为 JPEG
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 100; the resulting byte count, not the bitmap's pixel size, sets nTotal
        // and the slice ranges.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        Log.d(LOG_TAG, "TOTAL: " + bytes.length);
        int nTotal = bytes.length;
        int nUnit = MIN_CHUNK_SIZE_IMAGE;
        int nLen = (int) Math.round((nTotal * 1.0 / nUnit) + 0.5);
        Log.d(LOG_TAG, "UNIT: " + nUnit);
        Log.d(LOG_TAG, "LEN: " + nLen);

        String sCrc = computeMd5Sample(bytes);

        int nStart = 0;
        int nEnd = Math.min(nUnit - 1, nTotal - 1);
        String sRange;
        String sMediaType = "image/jpeg";

        while (nStart != -1) {
            // content range
            sRange = String.format("bytes %s-%s/%s", nStart, nEnd, nTotal);
            Log.d(LOG_TAG, sRange);

            RequestBody rBody = RequestBody.create(MediaType.parse(sMediaType), bytes, nStart, nEnd - nStart + 1);

            request = new Request.Builder()
                    .addHeader("Content-Length", String.valueOf(nTotal))
                    .addHeader("Crc", sCrc)
                    .addHeader("Content-Range", sRange)
                    .addHeader("Accept-Ranges", "bytes")
                    .url(sUploadURL)
                    .post(rBody)
                    .build();

            // ..upload
            response = httpClient.newCall(request).execute();
            String sResp = response.body().string();
            Log.d(LOG_TAG + " code", "" + response.code());
            Log.d(LOG_TAG + " upload", sResp);

            // ..offset
            String sGetOffsetURL = sServer + "/image/v1/api/getoffset?ts=" + System.currentTimeMillis() + "&token=" + sToken;
            request = new Request.Builder()
                    .url(sGetOffsetURL)
                    .build();

            response = httpClient.newCall(request).execute();
            String sNextOffset = response.body().string();
            Log.d(LOG_TAG + " code", "" + response.code());
            Log.d(LOG_TAG + " offset", sNextOffset);

            if ("-1".equals(sNextOffset) || (sResp != null && sResp.contains("\"url\""))) {
                JSONObject j = new JSONObject(sResp);
                return j.getString("url");
            } else {
                // next range
                nStart = Integer.parseInt(sNextOffset);
                nEnd = Math.min(nStart + nUnit - 1, nTotal - 1);
            }
        }

        response.close();

        return null;
    }


    /**
     * Sends one multipart POST to /photo/upload and returns the reply body as unparsed text,
     * whatever the status code.
     */
    public static String uploadPhoto(String fileName, String sMediaType) throws IOException {
        String service = "https://pictures.example";
        if (EbkSendConstantValues.ENV != EbkEnvironment.PRD)
            service = "https://pictures-stage.example";
        String sServer = server(service);
        OkHttpClient httpClient = new OkHttpClient();
        String sUploadURL = sServer + "/photo/upload";
        File file = new File(fileName);

        // The body is read from the file when the request is written, not loaded into an array
        // first.
        RequestBody fileBody = RequestBody.create(MediaType.parse(sMediaType), file);

        RequestBody requestBody =  new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", System.currentTimeMillis() + ".jpg", fileBody)
                .build();
        Request request = new Request.Builder()
                .addHeader("BusinessToken","YOUR_BUSINESS_TOKEN")
                .url(sUploadURL)
                .post(requestBody)
                .build();

        Response response = httpClient.newCall(request).execute();
        String sResp = response.body().string();
        Log.d(LOG_TAG +" code", "" + response.code());
        Log.d(LOG_TAG +" upload",sResp);
        response.close();

        return sResp;
    }

    /**
     * Works like uploadPhoto, but with a bitmap compressed to JPEG at quality 100 and sent as
     * image/jpeg.
     */
    public static String uploadPhotoBitmap(Bitmap bitmap) throws IOException {
        String service = "https://pictures.example";
        if (EbkSendConstantValues.ENV != EbkEnvironment.PRD)
            service = "https://pictures-stage.example";
        String sServer = server(service);
        OkHttpClient httpClient = new OkHttpClient();
        String sUploadURL = sServer + "/photo/upload";
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), bytes);

        RequestBody requestBody =  new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", System.currentTimeMillis() + ".jpg", fileBody)
                .build();
        Request request = new Request.Builder()
                .addHeader("BusinessToken","YOUR_BUSINESS_TOKEN")
                .url(sUploadURL)
                .post(requestBody)
                .build();

        Response response = httpClient.newCall(request).execute();
        String sResp = response.body().string();
        Log.d(LOG_TAG +" code", "" + response.code());
        Log.d(LOG_TAG +" upload",sResp);
        response.close();

        return sResp;
    }
}
