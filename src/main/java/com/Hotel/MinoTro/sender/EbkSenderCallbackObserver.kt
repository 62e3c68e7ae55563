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
 * Handles the result of one EbkSender request: times it (from startNs[0]) and reports the timing
 * once per send method code, tags a failure with the send method code, hands the result to the
 * caller's callback and, when that callback leaves a failure unhandled and its target is still
 * alive, shows the default error message.
 */
internal class EbkSenderCallbackObserver<Rsp : IRetResponse>(
    private val sendMethodCode: String?,
    private val startNs: LongArray,
    private val ubtBusinessCode: String,
    private val callback: EbkSenderCallback<Rsp>?,
    private val sendMetaParams: EbkRetMetaParams?,
) : IRetSenderCallback<Rsp> {

    override fun onSuccess(context: Context, response: Rsp): Boolean {
        trackOnce(true, null)
        return callback?.onSuccess(context, response) ?: false
    }

    override fun onFail(context: Context, exception: RetApiException?): Boolean {
        trackOnce(false, exception)
        exception?.sendMethodCode = sendMetaParams?.sendMethodCode

        // Without a callback the failure counts as handled and no message is shown.
        val handled = callback?.onFail(context, exception) ?: true
        if (!handled && callback?.isDestroy() == false) {
            EbkSenderHandler.showRetApiException(
                context,
                callback.customerFailedStr,
                exception,
                callback.isDurationLong
            )
        }
        return handled
    }

    override fun onComplete(context: Context): Boolean {
        return callback?.onComplete(context) ?: false
    }

    private fun trackOnce(success: Boolean, exception: RetApiException?) {
        if (!EbkRetHttpSendHandle.sendCache.containsKey(sendMethodCode)) return
        EbkRetHttpSendHandle.removeSendCache(sendMethodCode)
        val durationMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs[0])
        val monitor = EbkUBTTaskMonitor(ubtBusinessCode, durationMs)
        if (!success) {
            monitor.exception = exception?.message
        }
        EbkUBTAgent.trackMonitor(monitor, success)
    }
}
