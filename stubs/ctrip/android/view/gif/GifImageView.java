// Stand-in for the maker's GIF view (ctrip.android.view.gif.GifImageView): an ImageView that shows a
// GifDrawable (or any image) set on it.
package ctrip.android.view.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
