package ctrip.business.filedownloader;

/**
 * Allows a failed request up to MAX_RETRIES more attempts, waiting a little longer before each.
 * retry returns when another attempt may run and throws the error once they are used up.
 */
class RetryPolicy {
    private static final int MAX_RETRIES = 3;
    private static final long BASE_BACKOFF_MS = 500;

    private int mRetryCount;

    RetryPolicy() {
    }

    void retry(HttpException e) throws HttpException {
        if (mRetryCount >= MAX_RETRIES) {
            throw e;
        }
        mRetryCount++;
        try {
            Thread.sleep(BASE_BACKOFF_MS * mRetryCount);
        } catch (InterruptedException interrupted) {
            Thread.currentThread().interrupt();
            throw e;
        }
    }
}
