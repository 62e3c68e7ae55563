/*
 * Runs one HTTP download step on the calling thread, with retries. execute renames the thread
 * after name(), then loops: it builds a request, checks the Wi-Fi-only setting, sends the request
 * through the configured HttpAdapter and passes the response to decodeResponse. Any HttpException
 * from these steps goes to this task's RetryPolicy, which either lets the loop try again or
 * rethrows to end it. The thread's old name is restored on every exit.
 */
package ctrip.business.filedownloader;

import ctrip.business.filedownloader.http.HttpRequest;
import ctrip.business.filedownloader.http.HttpResponse;
import ctrip.business.filedownloader.utils.Utils;
import ctrip.foundation.util.LogUtil;
import lombok.SneakyThrows;

import java.util.Map;

abstract class BaseHttpTask {

    /**
     * A new RetryPolicy per task instance; after each HttpException it decides whether another
     * attempt follows.
     */
    private final RetryPolicy mRetryPolicy;
    private final HttpAdapter mHttpAdapter;
    final boolean mIsWifiOnly;
    final String mUrl;
    final DefaultDownloadCall mDownloadCall;

    BaseHttpTask(DefaultDownloadCall downloadCall) {
        this.mDownloadCall = downloadCall;
        this.mHttpAdapter = downloadCall.getDownloadConfig().getHttpAdapter();
        this.mIsWifiOnly = downloadCall.getDownloadConfig().isWifiOnly();
        this.mUrl = downloadCall.getDownloadConfig().getUrl();
        mRetryPolicy = new RetryPolicy();
    }

    /**
     * Lets a checked exception rethrown from the retry handler leave execute without a throws
     * clause.
     */
    @SneakyThrows
    void execute() {
        // Saved so the finally block can restore the thread's name after it is set to name() for
        // logging.
        final String previousThreadName = Thread.currentThread().getName();
        Thread.currentThread().setName(name());

        LogUtil.d(name(), String.format("thread %s start run", name()));

        try {
            while (true) {
                // Called once per attempt, retries included, so each pass sends a newly generated
                // request.
                final HttpRequest request = generateRequest();
                try {
                    // only wifi & without wifi network
                    if (!isReadyToPerformRequest(mIsWifiOnly)) {
                        // Thrown inside the try, so a missing Wi-Fi connection goes through the
                        // retry policy like any other failed request.
                        throw new HttpException(8, "wifi not connect");
                    }

                    final HttpResponse response = mHttpAdapter.performRequest(request);
                    decodeResponse(response);
                    return;
                } catch (HttpException e) {
                    try {
                        // Returning normally means another attempt: the retry metric is logged and
                        // the loop repeats. Throwing ends the task after the exception metric is
                        // logged.
                        mRetryPolicy.retry(e);

                        Map<String, String> extraMap = Utils.getActionLogExtraMap(mIsWifiOnly, mUrl);
                        LogUtil.logMetrics("c_thread_new_download_retry", 1d, extraMap);
                    } catch (HttpException detail) {

                        Map<String, String> extraMap = Utils.getActionLogExtraMap(mIsWifiOnly, mUrl);
                        LogUtil.logMetrics("c_thread_new_download_exception", 1d, extraMap);
                        throw detail;
                    }
                }
            }
        } finally {
            Thread.currentThread().setName(previousThreadName);
        }
    }

    private static boolean isReadyToPerformRequest(boolean wifiOnly) {
        // True when the download is not Wi-Fi-only or a Wi-Fi connection is present.
        return !wifiOnly || Utils.isWifiConnect(FileDownloader.getContext());
    }

    abstract String name();

    abstract HttpRequest generateRequest();

    /**
     * Throwing HttpException here sends the attempt through the retry policy instead of returning.
     */
    abstract void decodeResponse(HttpResponse response) throws HttpException;
}
