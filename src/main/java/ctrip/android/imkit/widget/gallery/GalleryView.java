/*
 * Shows pictures full screen in a ViewPager placed over its siblings. The view starts hidden.
 * initData builds a fresh adapter over a copy of the items, jumps to the clamped position and
 * shows itself. Each page is an ImageView that Glide fills from the large url, with the small url
 * as thumbnail until the large one arrives, and a tap on any page hides the gallery.
 */
package ctrip.android.imkit.widget.gallery;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * A full-screen picture browser over the chat: swipes through pictures (large url, small one while it
 * loads), starting at a position; a tap closes it.
 */
public class GalleryView extends FrameLayout {
    private final ViewPager pager;

    public GalleryView(Context context) {
        this(context, null);
    }

    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Stays hidden until initData is called.
        setVisibility(GONE);
    }

    /** Shows the pictures from a position (anchorView: the picture tapped). */
    public void initData(View anchorView, final List<ImageItem> items, int position) {
        // The list is copied so that later changes to the caller's list cannot make getCount
        // disagree with the pages already built.
        final List<ImageItem> pictures = new ArrayList<>(items);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so a page matches
                // exactly its own view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageItem item = pictures.get(index);
                Glide.with(image.getContext()).load(item.largeUrl)
                        .thumbnail(Glide.with(image.getContext()).load(item.smallUrl)).into(image);
                // A tap on any page hides the whole gallery, not just that page.
                image.setOnClickListener(v -> setVisibility(GONE));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        // Clamps the position into range. With 3 pictures, position 5 gives 2 and a negative
        // position gives 0. An empty list gives max(0, -1) = 0.
        pager.setCurrentItem(Math.max(0, Math.min(position, pictures.size() - 1)));
        setVisibility(VISIBLE);
        // Brought to the front so it draws above the other children of its parent.
        bringToFront();
    }
}
