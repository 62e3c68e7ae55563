/*
 * Runs a piece of work once the device reports a network connection, polling on a background
 * thread while it doesn't. doUntilNetworkAvailable checks connectivity at once and runs the work
 * on the calling thread if connected; otherwise it posts a self-rescheduling Runnable that keeps
 * its own retry counter. sendHTTPRequestUntilResponse first refuses to send if the app has stayed
 * in background longer than a timeout, reporting an error to the callback. Otherwise it wraps
 * CTHTTPClient.sendRequest in that waiting loop, using the request URL as the log tag.
 */
package ctrip.android.service.utils

import ctrip.android.httpv2.CTHTTPCallback
import ctrip.android.httpv2.CTHTTPClient
import ctrip.android.httpv2.CTHTTPError
import ctrip.android.httpv2.CTHTTPException
import ctrip.android.httpv2.CTHTTPRequest
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.util.LogUtil
import ctrip.foundation.util.NetworkStateUtil
import ctrip.foundation.util.threadUtils.ThreadUtils
import kotlin.jvm.JvmOverloads

object NetworkWrapper {

    private const val defaultNetworkAvailableRetryCount = 10

    //默认3秒钟后重试
    private const val defaultNetworkAvailableRetryDelay: Long = 3000
    /**
     * 1000 * 60 * 3 = 180000 ms, the default background timeout.
     */
    private const val appBackgroundTime = 1000 * 60 * 3L


    /**
     * With the defaults, background checks happen every 3 s. When retryIndex reaches 11, at about
     * 33 s, the work runs anyway if doWorkFinally is true; otherwise it is dropped. A retryCount
     * of 0 gives up at the first background check.
     */
    @JvmOverloads
    fun doUntilNetworkAvailable(
        work: Runnable,
        retryCount: Int = defaultNetworkAvailableRetryCount,
        delayTimeMillis: Long = defaultNetworkAvailableRetryDelay,
        doWorkFinally: Boolean = true,

        logTag: String = "NetworkWrapper"
    ) {
        if (NetworkStateUtil.checkNetworkState()) {
            work.run()
        } else {
            ThreadUtils.runOnBackgroundThread(object : Runnable {

                // This counter lives on the anonymous object, which reposts itself, so it survives
                // between retries.
                var retryIndex = 0
                override fun run() {
                    // With -1 the index stays at 0, so the limit check below never passes and
                    // polling goes on until the network returns.
                    if (retryCount != -1) {
                        retryIndex++
                    }
                    if (NetworkStateUtil.checkNetworkState()) {
                        work.run()
                    } else {
                        if (retryCount != -1 && retryIndex > retryCount) {
                            if (doWorkFinally) {
                                work.run()
                            }
                        } else {
                            if (LogUtil.toastLgEnable()) {
                                LogUtil.e(
                                    "NetworkWrapper",
                                    "$logTag 无网络，等待重试，重试次数:$retryIndex"
                                )
                            }

                            ThreadUtils.runOnBackgroundThread(this, delayTimeMillis)
                        }

                    }
                }
            }, delayTimeMillis
            )
        }
    }

    /**
     * The send itself is made once; only the wait for connectivity is retried, and nothing here
     * resends after an error.
     */
    @JvmOverloads
    fun <M : Any?> sendHTTPRequestUntilResponse(
        request: CTHTTPRequest<M>,
        callback: CTHTTPCallback<M>,
        doWorkFinally: Boolean = true,
        backgroundTimeoutMillis: Long = appBackgroundTime,
        retryDelayMillis: Long = defaultNetworkAvailableRetryDelay
    ) {
        // A background time of zero or less skips the check. For example, 200000 ms in background
        // against the 180000 ms default fails the request with code -120 and never sends it.
        if (FoundationContextHolder.getAppOnBackgroundTime() > 0 && System.currentTimeMillis() - FoundationContextHolder.getAppOnBackgroundTime() > backgroundTimeoutMillis) {
            if (LogUtil.toastLgEnable()) {
                LogUtil.e(
                    "NetworkWrapper",
                    "退出后台超过" + (System.currentTimeMillis() - FoundationContextHolder.getAppOnBackgroundTime()) + ",服务不发送"
                )
            }
            val e = CTHTTPError<M>()
            e.exception = CTHTTPException(
                -120, "sendHTTPRequestUntilResponse background exception",
                IllegalArgumentException("background exception")
            )
            callback.onError(e)
            return
        }
        val runnable = object : Runnable {
            override fun run() {
                CTHTTPClient.getInstance().sendRequest(request, callback)
            }
        }
        val url = request.url
        // The retry count is fixed to the default, so callers of this method can't change it.
        doUntilNetworkAvailable(
            runnable,
            defaultNetworkAvailableRetryCount,
            retryDelayMillis,
            doWorkFinally,
            url
        )
    }
}
