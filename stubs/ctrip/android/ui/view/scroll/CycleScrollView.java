// Stand-in for the maker's cycling strip (ctrip.android.ui.view.scroll.CycleScrollView): a horizontal row holding one view per
// model, filled by its adapter.
package ctrip.android.ui.view.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CycleScrollView<T> extends LinearLayout {
    private CycleScrollAdapter<T> adapter;

    public CycleScrollView(Context context) {
        this(context, null);
    }

    public CycleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setAdapter(CycleScrollAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public CycleScrollAdapter<T> getAdapter() {
        return adapter;
    }
}
