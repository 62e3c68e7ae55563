/*
 * Holds a voice message's body. obtain fills the five values known when the clip is made: title,
 * local path, duration, secret and ext. url, size and fileName start as null or 0 and are filled
 * later through their setters.
 */
package ctrip.android.imlib.sdk.model;

public class IMAudioMessage extends IMMessageContent {
    private String title;
    private String path;
    private int duration;
    private String secret;
    private String ext;
    private String url;
    private long size;
    private String fileName;

    /**
     * Only this factory sets title, path, duration, secret and ext, since they have no setters, so
     * changing one means building a new message.
     */
    public static IMAudioMessage obtain(String title, String path, int duration, String secret, String ext) {
        IMAudioMessage message = new IMAudioMessage();
        message.title = title;
        message.path = path;
        message.duration = duration;
        message.secret = secret;
        message.ext = ext;
        return message;
    }

    public String getTitle() { return title; }
    public String getPath() { return path; }
    public int getDuration() { return duration; }
    public String getSecret() { return secret; }
    public String getExt() { return ext; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
}
