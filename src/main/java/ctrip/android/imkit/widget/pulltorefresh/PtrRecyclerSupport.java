/*
 * Wraps a RecyclerView adapter for a pull-to-refresh list. Every view-holder, type, count and bind
 * call is handed to the inner adapter unchanged. An observer registered on the inner adapter
 * repeats each of its change notices on the wrapper. Because positions pass through as they are, a
 * position in the wrapper is the same position in the inner adapter.
 */
package ctrip.android.imkit.widget.pulltorefresh;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lists inside a pull-to-refresh frame.
 */
public class PtrRecyclerSupport {

    /** An adapter around the list's own adapter (its rows as they are; room for a header and footer). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static class RecyclerAdapterWithHF extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final RecyclerView.Adapter inner;

        public RecyclerAdapterWithHF(RecyclerView.Adapter inner) {
            this.inner = inner;
            // The RecyclerView watches only the wrapper, so without this observer it would never
            // hear of changes to the inner adapter's data.
            inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyItemMoved(fromPosition, toPosition);
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            inner.onBindViewHolder(holder, position);
        }

        // View types come straight from the inner adapter, so it receives back the types it chose
        // in onCreateViewHolder.
        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public int getItemCount() {
            // The count equals the inner count, so this wrapper adds no rows of its own.
            return inner.getItemCount();
        }
    }
}
