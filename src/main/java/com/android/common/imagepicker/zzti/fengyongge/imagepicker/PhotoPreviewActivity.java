package com.android.common.imagepicker.zzti.fengyongge.imagepicker;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.common.imagepicker.zzti.fengyongge.imagepicker.model.PhotoModel;
import com.android.common.imagepicker.zzti.fengyongge.imagepicker.view.PhotoPreview;

import java.util.ArrayList;

/**
 * 大图预览：EXTRA_PHOTOS（ArrayList&lt;PhotoModel&gt;）左右滑动查看，从 EXTRA_POSITION 开始，点图片关闭
 */
public class PhotoPreviewActivity extends AppCompatActivity {

    public static final String EXTRA_PHOTOS = "photos";
    public static final String EXTRA_POSITION = "position";

    private ArrayList<PhotoModel> photos = new ArrayList<>();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object extra = getIntent().getSerializableExtra(EXTRA_PHOTOS);
        if (extra instanceof ArrayList) photos = (ArrayList<PhotoModel>) extra;
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setBackgroundColor(Color.BLACK);
        setContentView(pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                PhotoPreview preview = new PhotoPreview(container.getContext());
                preview.setOnPhotoTapListener((view, x, y) -> finish());
                container.addView(preview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                preview.loadImage(photos.get(position));
                return preview;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        if (position >= 0 && position < photos.size()) pager.setCurrentItem(position, false);
    }
}
