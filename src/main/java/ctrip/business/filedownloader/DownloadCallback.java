package ctrip.business.filedownloader;

/**
 * Download events, delivered on the main thread. onSuccess receives the path of the finished file.
 */
public abstract class DownloadCallback {

    public DownloadCallback() {
    }

    public abstract void onError(DownloadException e);

    public abstract void onProgress(long currentBytes, long totalBytes);

    public abstract void onSuccess(String target);
}
