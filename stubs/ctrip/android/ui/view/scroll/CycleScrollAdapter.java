// Stand-in for the maker's cycling-strip adapter (ctrip.android.ui.view.scroll.CycleScrollAdapter): makes and binds one view
// per model and puts them in the strip.
package ctrip.android.ui.view.scroll;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class CycleScrollAdapter<T> {
    protected final Context mContext;
    protected final CycleScrollView<T> mCycleScrollView;
    protected final List<T> mModels = new ArrayList<>();

    public CycleScrollAdapter(List<T> models, CycleScrollView<T> cycleScrollView, Context context) {
        mContext = context;
        mCycleScrollView = cycleScrollView;
        if (cycleScrollView != null) cycleScrollView.setAdapter(this);
        initView(models);
    }

    protected void initView(List<T> models) {
        mModels.clear();
        if (models != null) mModels.addAll(models);
        if (mCycleScrollView == null) return;
        mCycleScrollView.removeAllViews();
        for (T model : mModels) {
            View v = getView(model);
            bindView(v, model);
            mCycleScrollView.addView(v);
        }
    }

    public List<T> getModels() {
        return mModels;
    }

    public abstract void bindView(View view, T model);

    public abstract View getView(T model);
}
