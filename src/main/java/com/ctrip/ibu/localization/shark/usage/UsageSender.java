/*
 * Decides when recorded key usages should be reported and sends them. upload reads the unsent
 * count and the last upload time from UsageDataSet, fetches up to the threshold of unsent usages
 * when the rules allow, groups them with UsageSenderConvert and posts the JSON body through the
 * configured network proxy. Only a successful response marks the usages as uploaded and stores the
 * current time in seconds.
 */
package com.ctrip.ibu.localization.shark.usage;

import android.net.Uri;
import android.util.Log;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.network.NetworkCallBack;
import com.ctrip.ibu.localization.network.SharkHeadHelper;
import com.ctrip.ibu.localization.network.SharkUrls;
import com.ctrip.ibu.localization.shark.dao.usage.SharkUsage;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsageSender {
    private static final int uploadThreshold = 300;
    /**
     * Seven days in seconds (604800), which matches the last upload time because that is stored in
     * seconds.
     */
    private static final int maxUploadInterval = 7 * 24 * 60 * 60;
    private static final UsageSender instance = new UsageSender();

    private UsageSender() {

    }

    private void uploadIfNeeded() {
        long count = UsageDataSet.getInstance().getUnsentCount();
        long lastUploadTime = UsageDataSet.getInstance().getLastUploadTime();
        // The order of the checks matters: a zero count stops even when the interval has passed. A
        // count of 40 with the last upload eight days ago is sent, but 40 with one day is not. A
        // stored time of 0 never forces an upload, so the first upload waits for 300.
        if (count == 0) {
            Log.d("SharkUsageUpload", "Shark Key 使用率条数为0，不进行上报");
            return;
        } else if (lastUploadTime > 0 && System.currentTimeMillis() / 1000 - lastUploadTime > maxUploadInterval) {
            // Upload regardless of the count once the last upload is too old
            Log.d("SharkUsageUpload", "Shark Key 超过最大上报间隔，强制进行上报");
        } else if (count < uploadThreshold) {
            Log.d("SharkUsageUpload", "Shark Key 当前使用数量 " + count + " 不足 " + uploadThreshold
                    + " ， 中止上报");
            return;
        }
        Log.d("SharkUsageUpload", "Shark Key 上报开始...");
        // The returned set can be larger than 300, because buffered usages are added on top of the
        // limited query.
        Set<SharkUsage> usages = UsageDataSet.getInstance().getUnsentUsages(uploadThreshold);
        sendUsages(usages);
    }

    private void sendUsages(final Set<SharkUsage> usages) {
        try {
            JSONObject valueObject = new JSONObject();

            UsageSenderConvert usageSenderConvert = new UsageSenderConvert(usages);
            JSONArray jsonArray = new JSONArray();
            for (UsageSenderConvert.UsageSenderRequestSerialization usageSenderRequestSerialization
                    : usageSenderConvert.getSerializations()) {
                jsonArray.put(usageSenderRequestSerialization.toJson());
            }
            valueObject.put("keys", jsonArray);
            valueObject.put("appID", Shark.getConfig().getDefaultAppid());
            valueObject.put("head", SharkHeadHelper.getJsonHead());
            valueObject.put("eventTime", System.currentTimeMillis());
            Uri uri = Uri.parse(SharkUrls.getReportRecentUsedUrl());
            Map<String, String> headers = new HashMap<>();
            headers.put("serviceCode", SharkUrls.getApiAppId());
            headers.put("businessKey", SharkUrls.getReportRecentUsedApi());
            // On failure nothing is marked, so the same usages stay unsent and are picked up by a
            // later upload.
            Shark.getConfig().getNetworkProxy().request(valueObject, uri, new NetworkCallBack() {
                @Override
                public void onResult(boolean succeed, @NotNull JSONObject response) {
                    if (succeed) {
                        UsageDataSet.getInstance().markUploaded(usages);
                        UsageDataSet.getInstance().setLastUploadTime(System.currentTimeMillis() / 1000);
                    }
                    Map<String, Object> data = new HashMap<>();
                    data.put("result", succeed ? "success" : "failed");
                    Shark.getConfig().getLogIntercepter().logEvent("ibu.l10n.shark.usage.upload", data);
                    Log.i("SharkUsageUploadResult", data.toString());
                }
            }, headers);
        } catch (JSONException ex) {
            // Only errors while building the JSON body are caught here.
            Shark.getConfig().getLogIntercepter().logError("ibu.l10n.shark.usage.upload.exception", ex);
        }
    }

    public static UsageSender getInstance() {
        return instance;
    }

    public void upload() {
        uploadIfNeeded();
    }
}
