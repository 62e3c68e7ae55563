/*
 * Tracks in-flight requests and times them. getDefaultObserver stores the request's
 * EbkRetMetaParams in the shared static sendCache under its sendMethodCode. It then wraps the
 * caller's callback in an observer obtained from RetHttpSendHandle. When the request succeeds or
 * fails, the wrapper removes that key, reports the elapsed milliseconds to EbkUBTAgent and
 * forwards to the callback. The static helpers let other code check, add and clear entries,
 * including by key prefix.
 */
package com.Hotel.MinoTro.sender.model;

import android.content.Context;

import androidx.annotation.NonNull;

import com.Hotel.MinoTro.sender.model.request.EbkRetMetaParams;
import com.android.common.ubtsdk.EbkUBTAgent;
import com.android.common.ubtsdk.EbkUBTKt;
import com.android.common.ubtsdk.EbkUBTTaskMonitor;

import common.android.sender.retrofit2.RetApiException;
import common.android.sender.retrofit2.RetBaseObserver;
import common.android.sender.retrofit2.RetHttpSendHandle;
import common.android.sender.retrofit2.callback.IRetSenderCallback;
import common.android.sender.retrofit2.callback.RetSenderCallback;
import common.android.sender.retrofit2.model.IRetResponse;
import common.android.sender.retrofit2.model.RetSenderOptions;
import common.android.sender.retrofit2.utils.RetUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class EbkRetHttpSendHandle {

    public static final String CHECK_RE_LOGIN = "EbkCheckReLoginUrl";//检查去重登陆接口
    /**
     * Keys are sendMethodCode values. The presence of an entry is what makes the observer report
     * timing, so removing a key before the response arrives suppresses that report.
     */
    public final static HashMap<String, Object> sendCache = new HashMap<>();

    public static void removeSendCache(String key) {
        sendCache.remove(key);
    }

    public static void removeSendCache(EbkRetMetaParams e) {
        if (e == null) {

            return;
        }
        // A null sendMethodCode is passed on to the map, which accepts a null key.
        removeSendCache(e.sendMethodCode);
    }

    public static void putSendCache(String key, Object value) {
        sendCache.put(key, value);
    }

    public static void putSendCache(EbkRetMetaParams e) {
        // Params without a sendMethodCode are not stored, so such requests never report timing.
        if (e == null || e.sendMethodCode == null) {

            return;
        }
        putSendCache(e.sendMethodCode, e);
    }

    public static boolean containsSendCacheKey(String key) {
        // Blank keys are reported as absent without consulting the map.
        if (RetUtils.isNullOrWhiteSpace(key)) {

            return false;
        }
        return sendCache.containsKey(key);
    }

    public static void clearSendCacheKey() {
        sendCache.clear();
    }

    /**
     * 清理 key开头的
     *
     * @param keyWith key开头
     */
    public static void clearSendCacheKey(String keyWith) {
        if (RetUtils.isNullOrWhiteSpace(keyWith) || sendCache.isEmpty()) {

            return;
        }
        // Removing through the iterator lets entries be dropped during the loop; calling
        // sendCache.remove inside it would throw ConcurrentModificationException. Example: with
        // keys OrderList, OrderDetail and RoomList, the prefix Order removes the first two.
        Iterator<Map.Entry<String, Object>> itor = sendCache.entrySet().iterator();
        Map.Entry<String, Object> entry;
        while (itor.hasNext()) {
            entry = itor.next();
            if (entry != null
                    && !RetUtils.isNullOrWhiteSpace(entry.getKey())
                    && entry.getKey().startsWith(keyWith)) {

                itor.remove();
            }
        }
    }


    public final static <Rsp extends IRetResponse> RetBaseObserver<Rsp> getDefaultObserver(
            @NonNull final Context context,
            final EbkRetMetaParams sendMetaParams,
            RetSenderOptions options,
            final RetSenderCallback<Rsp> callback
    ) {
        putSendCache(sendMetaParams);

        // The start time is captured when this method runs, and both callbacks measure from it.
        final long[] startNs = new long[]{System.nanoTime()};
        final String sendMethodCode = sendMetaParams != null ? sendMetaParams.sendMethodCode : null;
        // The business code is looked up once here and reused by both callbacks.
        final String ubtBusinessCode = EbkUBTKt.getUBTCode(sendMethodCode);

        return RetHttpSendHandle.instance().getObserver(
                context,
                options,
                new IRetSenderCallback<Rsp>() {
                    @Override
                    public boolean onSuccess(Context context, @NonNull Rsp rsp) {
                        // Only the first completion for a key reports, because the key is removed
                        // before timing. A later callback for the same code finds nothing to
                        // report. Example: 1,500,000,000 ns elapsed converts to 1500 ms, which is
                        // reported with success true.
                        if (sendCache.containsKey(sendMethodCode)) {
                            removeSendCache(sendMethodCode);

                            long diffNs = System.nanoTime() - startNs[0];
                            long diffMs = TimeUnit.NANOSECONDS.toMillis(diffNs);
                            EbkUBTTaskMonitor monitor = new EbkUBTTaskMonitor(ubtBusinessCode, diffMs);
                            EbkUBTAgent.INSTANCE.trackMonitor(monitor, true);
                        }

                        // Without a callback this returns false; otherwise the callback's own
                        // result is passed back.
                        return callback != null && callback.onSuccess(context, rsp);
                    }

                    @Override
                    public boolean onFail(Context context, RetApiException e) {
                        if (sendCache.containsKey(sendMethodCode)) {
                            removeSendCache(sendMethodCode);

                            long diffNs = System.nanoTime() - startNs[0];
                            long diffMs = TimeUnit.NANOSECONDS.toMillis(diffNs);
                            EbkUBTTaskMonitor monitor = new EbkUBTTaskMonitor(ubtBusinessCode, diffMs);
                            // The exception message, if any, travels with the monitor, which is
                            // reported with success false.
                            monitor.exception = e != null ? e.getMessage() : null;
                            EbkUBTAgent.INSTANCE.trackMonitor(monitor, false);
                        }

                        if (e != null) {
                            // Stamps the failing request's send code on the exception so the
                            // callback can tell which call failed.
                            e.sendMethodCode = sendMetaParams != null ? sendMetaParams.sendMethodCode : null;
                        }
                        // Unlike onSuccess, a missing callback yields true here.
                        return callback == null || callback.onFail(context, e);
                    }

                    @Override
                    public boolean onComplete(Context context) {
                        return callback != null && callback.onComplete(context);
                    }
                }
        );
    }

}
