/*
 * Holds an image message's body: a full image and a thumbnail, each as a remote url and a local
 * path, plus the thumbnail's pixel size. All fields are plain settable values with no factory, and
 * the ints start at 0 until set.
 */
package ctrip.android.imlib.sdk.model;

public class IMImageMessage extends IMMessageContent {
    private String imageUrl;
    private String imagePath;
    private String thumbUrl;
    private String thumbPath;
    /**
     * thumbWidth and thumbHeight describe the thumbnail only; nothing here records the full
     * image's size.
     */
    private int thumbWidth;
    private int thumbHeight;

    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getImagePath() { return imagePath; }
    public void setImagePath(String imagePath) { this.imagePath = imagePath; }
    public String getThumbUrl() { return thumbUrl; }
    public void setThumbUrl(String thumbUrl) { this.thumbUrl = thumbUrl; }
    public String getThumbPath() { return thumbPath; }
    public void setThumbPath(String thumbPath) { this.thumbPath = thumbPath; }
    public int getThumbWidth() { return thumbWidth; }
    public void setThumbWidth(int thumbWidth) { this.thumbWidth = thumbWidth; }
    public int getThumbHeight() { return thumbHeight; }
    public void setThumbHeight(int thumbHeight) { this.thumbHeight = thumbHeight; }
}
