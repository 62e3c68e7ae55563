/*
 * Holds a file message's body as plain settable fields: a title and name, a local path and a
 * remote url, the size and extra text. There is no factory and no check, so every field is null or
 * 0 until its setter runs, and nothing keeps path, url and size in step.
 */
package ctrip.android.imlib.sdk.model;

public class IMFileMessage extends IMMessageContent {
    private String fileTitle;
    private String fileName;
    private String filePath;
    private String fileUrl;
    private long fileSize;
    private String ext;

    public String getFileTitle() { return fileTitle; }
    public void setFileTitle(String fileTitle) { this.fileTitle = fileTitle; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public String getFileUrl() { return fileUrl; }
    public void setFileUrl(String fileUrl) { this.fileUrl = fileUrl; }
    public long getFileSize() { return fileSize; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
    public String getExt() { return ext; }
    public void setExt(String ext) { this.ext = ext; }
}
