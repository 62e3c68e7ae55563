/*
 * Builds the emoji panel's pages from EmoUtils.classicEmotion. Emoji are split into grids of up to
 * twenty, and each grid gets its own delete key at the end. Each grid's click listener checks at
 * tap time whether input is allowed and a listener is set, then reports either an emoji or a
 * delete. The pages go into the given EmotionViewPager, and the indicator is shown only when there
 * is more than one page. initView must run before the panel shows anything.
 */
package ctrip.android.imkit.widget.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji panel under the chat input: pages of classic emoji (the last key of each page deletes);
 * a tap types the emoji into the input through the listener.
 */
public class EmoLayout extends LinearLayout {
    /**
     * Twenty emoji plus the delete key make 21 cells, which is three full rows of COLUMNS.
     */
    private static final int PER_PAGE = 20;
    private static final int COLUMNS = 7;

    /** Told what the panel types. */
    public interface OnEmojiEditListener {
        void onEmojiInput(ClassicEmojiItemInfo emoji);

        void onDeleteClicked();
    }

    /**
     * Read at tap time, so it may be set before or after initView.
     */
    private OnEmojiEditListener listener;

    public EmoLayout(Context context) {
        super(context);
    }

    public EmoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnEmojiEditListener(OnEmojiEditListener listener) {
        this.listener = listener;
    }

    /** Fills the pager with the emoji pages; with allowInput false taps do nothing. */
    public void initView(FragmentManager fragmentManager, RecyclerView indicator, EmotionViewPager pager, final boolean allowInput) {
        if (pager == null) {
            // Without a pager nothing is built and the indicator is left as it was.
            return;
        }
        List<ClassicEmojiItemInfo> all = new ArrayList<>();
        // Entries with empty text are dropped, so the only delete keys are the ones added per
        // page.
        for (ClassicEmojiItemInfo item : EmoUtils.classicEmotion) {
            if (!item.getValue().isEmpty()) {
                all.add(item);
            }
        }
        List<GridView> pages = new ArrayList<>();
        // For example, 45 emoji give pages of 20, 20 and 5, and each page ends with a delete key.
        for (int start = 0; start < all.size(); start += PER_PAGE) {
            // The sub-list is copied, so adding the delete key changes neither the full list nor
            // another page.
            final List<ClassicEmojiItemInfo> page = new ArrayList<>(all.subList(start, Math.min(all.size(), start + PER_PAGE)));
            page.add(new ClassicEmojiItemInfo(-1));
            GridView grid = new GridView(getContext());
            grid.setNumColumns(COLUMNS);
            grid.setGravity(Gravity.CENTER);
            grid.setAdapter(new EmojiAdapter(page));
            grid.setOnItemClickListener((parent, view, position, id) -> {
                // With input disabled or no listener set, taps are ignored.
                if (!allowInput || listener == null) {
                    return;
                }
                // Positions match the page list one-to-one, because the adapter shows that same
                // list in order.
                ClassicEmojiItemInfo item = page.get(position);
                // Empty text marks the delete key added at the end of the page.
                if (item.getValue().isEmpty()) {
                    listener.onDeleteClicked();
                } else {
                    listener.onEmojiInput(item);
                }
            });
            pages.add(grid);
        }
        pager.setAdapter(new EmotionPagerAdapter(pages));
        if (indicator != null) {
            // One page needs no indicator, so it is hidden.
            indicator.setVisibility(pages.size() > 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows one page's entries as large centered text cells.
     */
    private static class EmojiAdapter extends BaseAdapter {
        private final List<ClassicEmojiItemInfo> items;

        EmojiAdapter(List<ClassicEmojiItemInfo> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled TextView is reused; any other view is replaced by a new one.
            TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            text.setGravity(Gravity.CENTER);
            text.setTextSize(24);
            String value = items.get(position).getValue();
            // The delete key, whose value is empty, is drawn as the delete glyph.
            text.setText(value.isEmpty() ? "\u232B" : value);
            return text;
        }
    }
}
