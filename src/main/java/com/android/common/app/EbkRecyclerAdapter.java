/*
 * Base adapter whose list object never changes, so the reference from getData stays valid for the
 * adapter's lifetime. Each change method edits that list and sends the matching notification:
 * setData a full refresh, addAll only an inserted range.
 */
package com.android.common.app;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView 适配器基类：持有 Context 和数据列表（自己的一份可修改的 ArrayList）。
 * onBindViewHolder 的两个版本是子类调用 super 时的公共钩子，这里不做额外绑定。
 */
public abstract class EbkRecyclerAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    protected Context context;
    private final List<T> data = new ArrayList<>();

    public EbkRecyclerAdapter(Context context) {
        this.context = context;
    }

    public EbkRecyclerAdapter(Context context, Collection<? extends T> data) {
        this.context = context;
        // Elements are copied in, so later changes to the caller's collection do not reach the
        // adapter.
        if (data != null) this.data.addAll(data);
    }

    public Context getContext() {
        return context;
    }

    /**
     * 适配器持有的数据列表本身（修改后需自行 notify）
     */
    public List<T> getData() {
        return data;
    }

    /**
     * 替换全部数据并刷新
     */
    public void setData(Collection<? extends T> items) {
        // Clearing comes first, so a null argument empties the adapter.
        data.clear();
        if (items != null) data.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * 追加数据并刷新追加的部分
     */
    public void addAll(Collection<? extends T> items) {
        if (items == null || items.isEmpty()) return;
        int start = data.size();
        data.addAll(items);
        // The range starts at the old size; e.g. 5 items plus 3 new ones notifies positions 5 to 7
        // as inserted.
        notifyItemRangeInserted(start, items.size());
    }

    /**
     * position 处的数据，越界时为 null
     */
    public boolean isEmpty() {
        return getData().isEmpty();
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
    }

    /**
     * An overload taking the project's holder type, not an override of the RecyclerView method
     * above.
     */
    public void onBindViewHolder(EbkBaseRecyclerViewHolder holder, int position) {
    }
}
