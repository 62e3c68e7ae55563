package ctrip.android.imkit.widget.gallery;

import java.io.Serializable;

/**
 * A picture of the gallery: its large and small urls.
 */
public class ImageItem implements Serializable {
    public String largeUrl;
    public String smallUrl;
}
