/*
 * Wraps an optional EbkSenderCallback as the request callback, adding timing monitoring and a
 * default error display. On success or failure, if sendCache still holds sendMethodCode, the entry
 * is removed and the time since startNs[0] is reported to EbkUBTAgent, so only the first outcome
 * per code is tracked. Results then go to the callback, and failures it leaves unhandled are shown
 * by EbkSenderHandler.
 */
package com.Hotel.MinoTro.sender

import android.content.Context

import com.Hotel.MinoTro.sender.model.EbkRetHttpSendHandle
import com.Hotel.MinoTro.sender.model.request.EbkRetMetaParams
import com.android.common.ubtsdk.EbkUBTAgent
import com.android.common.ubtsdk.EbkUBTTaskMonitor

import common.android.sender.retrofit2.RetApiException
import common.android.sender.retrofit2.callback.IRetSenderCallback
import common.android.sender.retrofit2.model.IRetResponse

import java.util.concurrent.TimeUnit

/**
 * 请求方法的结果回调处理
 */
internal class EbkSenderDefaultObserver(
    private val sendMethodCode: String,
    private val startNs: LongArray,
    private val ubtBusinessCode: String,
    private val callback: EbkSenderCallback<IRetResponse>?, // 自定义处理
    private val sendMetaParams: EbkRetMetaParams?,
) : IRetSenderCallback<IRetResponse> {
    override fun onSuccess(ctx: Context, rspObj: IRetResponse): Boolean {
        if (EbkRetHttpSendHandle.sendCache.containsKey(sendMethodCode)) {
            EbkRetHttpSendHandle.removeSendCache(sendMethodCode)
            // startNs[0] is read here, not at construction; 2,500,000 ns elapsed becomes 2 ms
            // because toMillis truncates.
            val cstDuration = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs[0])
            val mon = EbkUBTTaskMonitor(ubtBusinessCode, cstDuration)
            EbkUBTAgent.trackMonitor(mon, true)
        }

        return callback?.onSuccess(ctx, rspObj) ?: false
    }

    /**
     * 处理请求异常
     *
     * @param ctx 上下文
     * @param e 异常
     * @return 是否其他处理；true:自己处理 false:任由工具处理
     */
    override fun onFail(ctx: Context, e: RetApiException?): Boolean {
        if (EbkRetHttpSendHandle.sendCache.containsKey(sendMethodCode)) {
            EbkRetHttpSendHandle.removeSendCache(sendMethodCode)
            val cstDuration = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs[0])
            val mon = EbkUBTTaskMonitor(ubtBusinessCode, cstDuration)
            mon.exception = e?.message
            EbkUBTAgent.trackMonitor(mon, false)
        }
        // Copies the request's method code onto the exception before the callback sees it; this
        // sets null when sendMetaParams is null.
        e?.sendMethodCode = sendMetaParams?.sendMethodCode

        // With no callback, the failure counts as handled, so no default message is shown.
        val handles = callback?.onFail(ctx, e) ?: true
        // This check is false for a null callback too, so the default display needs a live
        // callback that declined to handle.
        if (!handles && callback?.isDestroy() == false) {
            EbkSenderHandler.showRetApiException(
                ctx,
                callback.customerFailedStr,
                e,
                callback.isDurationLong
            )
        }
        return handles
    }

    override fun onComplete(ctx: Context): Boolean {
        return callback?.onComplete(ctx) ?: false
    }
}
