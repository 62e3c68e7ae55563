// Stand-in for the maker's GIF drawable (ctrip.android.view.gif.GifDrawable): decodes a GIF file with
// android.graphics.Movie and animates it while drawn.
package ctrip.android.view.gif;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.io.IOException;

public class GifDrawable extends Drawable {
    private final Movie movie;
    private long start;

    public GifDrawable(String filePath) throws IOException {
        movie = filePath == null ? null : Movie.decodeFile(filePath);
        if (movie == null) throw new IOException("cannot decode GIF " + filePath);
    }

    @Override
    public int getIntrinsicWidth() {
        return movie.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return movie.height();
    }

    @Override
    public void draw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        if (start == 0) start = now;
        int duration = movie.duration();
        movie.setTime(duration > 0 ? (int) ((now - start) % duration) : 0);
        int w = movie.width(), h = movie.height();
        canvas.save();
        if (w > 0 && h > 0) {
            canvas.translate(getBounds().left, getBounds().top);
            canvas.scale(getBounds().width() / (float) w, getBounds().height() / (float) h);
        }
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (duration > 0) invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
