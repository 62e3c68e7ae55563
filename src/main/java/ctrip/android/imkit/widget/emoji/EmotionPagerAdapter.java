/*
 * Pages a fixed list of prebuilt GridViews. Each page is the grid at that index: it is added to
 * the container when instantiated, removed when destroyed, and matched to its page key by
 * identity.
 */
package ctrip.android.imkit.widget.emoji;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class EmotionPagerAdapter extends PagerAdapter {

    // 界面列表
    private final List<GridView> gvs;

    public EmotionPagerAdapter(List<GridView> gvs) {
        this.gvs = gvs;
    }

    @Override
    public int getCount() {
        return gvs.size();
    }

    /**
     * The PagerAdapter default is POSITION_UNCHANGED, so notifyDataSetChanged does not rebuild
     * existing pages.
     */
    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(gvs.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(gvs.get(position));
        return gvs.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
