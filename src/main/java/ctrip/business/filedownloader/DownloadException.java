package ctrip.business.filedownloader;

/**
 * Handed to DownloadCallback.onError when a download ends without its file.
 */
public class DownloadException extends Exception {

    public DownloadException(String message, Throwable cause) {
        super(message, cause);
    }
}
