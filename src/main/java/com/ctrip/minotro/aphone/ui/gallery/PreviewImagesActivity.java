/*
 * Builds the whole screen in code, with no layout resource: a black FrameLayout holding a
 * ViewPager and a bottom-centred counter text. The image list read in onCreate is the only data
 * that the adapter and the counter share. The page listener updates the counter on each swipe. The
 * first counter text is set directly after setCurrentItem.
 */
package com.ctrip.minotro.aphone.ui.gallery;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 全屏看图：EXTRA_IMAGES 为图片地址（网络地址或本地路径）列表，EXTRA_INDEX 为打开时显示的下标；
 * 左右滑动切换，底部显示 "当前/总数"，点图片关闭。
 */
public class PreviewImagesActivity extends AppCompatActivity {

    public static final String EXTRA_IMAGES = "EXTRA_IMAGES";
    public static final String EXTRA_INDEX = "EXTRA_INDEX";

    /**
     * Starts empty so that a missing extra gives zero pages rather than null; it is replaced by
     * the intent's list when that list is present.
     */
    private ArrayList<String> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> extra = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        if (extra != null) images = extra;
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        // An out-of-range index falls back to 0, and with an empty list any index does; e.g. index
        // 5 with 3 images opens the first image.
        if (index < 0 || index >= images.size()) index = 0;

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        // Gives the pager a unique view id so that its saved state can be keyed to it.
        pager.setId(View.generateViewId());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(16);
        FrameLayout.LayoutParams indicatorLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 24dp converted to pixels with the screen density, e.g. 72px at density 3.
        indicatorLp.bottomMargin = (int) (24 * getResources().getDisplayMetrics().density);
        root.addView(indicator, indicatorLp);
        setContentView(root);

        pager.setAdapter(new ImagesAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(indicator, position);
            }
        });
        pager.setCurrentItem(index, false);
        // Called directly so the counter is set even when no page-change event fires, as when
        // index is already 0.
        showIndicator(indicator, index);
    }

    private void showIndicator(TextView indicator, int position) {
        // The counter is hidden for one image or none, but its text is still set; e.g. position 0
        // of 3 images shows 1/3.
        indicator.setVisibility(images.size() > 1 ? View.VISIBLE : View.GONE);
        indicator.setText(String.format(Locale.ROOT, "%d/%d", position + 1, images.size()));
    }

    private class ImagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page object returned by instantiateItem is the ImageView itself, so identity
            // comparison is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Tapping any page closes the activity.
            imageView.setOnClickListener(v -> finish());
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Glide loads the path or URL asynchronously into this view.
            Glide.with(imageView).load(images.get(position)).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View view = (View) object;
            // Clearing cancels any load still in flight and frees the image before the view leaves
            // the pager, so a late result cannot land in a removed view.
            Glide.with(view).clear(view);
            container.removeView(view);
        }
    }
}
