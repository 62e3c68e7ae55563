/*
 * Requests the unprocessed-order and today's check-in counts on a background thread, parses them
 * from the response JSON and hands them to a callback. onPreExecute stamps the start time,
 * doInBackground makes the call, and onPostExecute parses, notifies and logs the elapsed time. The
 * context is held weakly, so if it has been collected by the time the result arrives nothing is
 * parsed, reported or logged.
 */
package com.ctrip.minotro.common.api.loader;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.android.common.utils.NumberUtils;
import com.ctrip.minotro.common.api.MinoTroApi;
import com.ctrip.minotro.common.model.log.BaiDuLog;
import com.ebkMSK.app.R;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class GetOrderCounts extends AsyncTask<String, String, String> {

    private final WeakReference<Context> contextWf;
    private final GetOrderCountsCallback callback;
    private long startTime;

    public GetOrderCounts(Context context, GetOrderCountsCallback callback) {
        this.contextWf = new WeakReference<>(context);
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected String doInBackground(String... strings) {
        // The login type comes from the first string argument; execute() with no arguments uses 0.
        int loginType = strings != null && strings.length > 0 ? NumberUtils.parseInt(strings[0]) : 0;
        return MinoTroApi.getOrderCounts(contextWf.get(), loginType);
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        if (contextWf.get() == null) {
            return;
        }
        // Both counts stay null when the response is empty, or when the JSON lacks Data or either
        // field, so the callback must handle nulls.
        Integer unProcOrderCount = null;
        Integer todayArrOrderCount = null;
        try {
            if (!TextUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                JSONObject data = json.getJSONObject("Data");
                // both counts are reported only when both could be read
                Integer unProcCount = data.getInt("UnProcOrderCount");
                todayArrOrderCount = data.getInt("TodayCheckingInCount");
                unProcOrderCount = unProcCount;
            }
        } catch (Exception e) {
            Logger.d(e);
        }
        if (callback != null){
            callback.callback(unProcOrderCount, todayArrOrderCount);
        }
        // Measured from onPreExecute to here, so the duration covers the network call and the
        // parsing.
        BaiDuLog.logCodeDuration(contextWf.get(), R.string.log_order_un_counts, System.currentTimeMillis() - startTime);
    }

    public interface GetOrderCountsCallback {
        void callback(Integer unProcOrderCount, Integer todayArrOrderCount);
    }
}
