package ctrip.business.filedownloader;

/**
 * Decides where a downloaded file is written.
 */
public abstract class FileTypePolicy {

    /**
     * The full path of the file for the given URL.
     */
    public abstract String generateFilePath(String url);
}
