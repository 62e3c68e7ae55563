/*
 * An ArrayAdapter base that keeps its own list next to the adapter's storage and recycles row
 * views through holders kept in view tags. setData clears the adapter, keeps a list, then fills
 * the superclass storage that rows are drawn from. getView reuses the holder tagged on a recycled
 * view or asks the subclass to build a new view and holder, then always asks the subclass to bind
 * the row's item. Subclasses supply only creation and binding.
 */
package com.android.common.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.android.common.app.annotation.EbkAtomicData;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class EbkEBBaseListAdapter<T, Holder extends EbkBaseViewHolder>
        extends ArrayAdapter<T> {
    private Context context;
    private LayoutInflater inflater;
    private List<T> list = new ArrayList<T>();

    public EbkEBBaseListAdapter(Context context) {
        super(context, 0);
        init(context, null);
    }

    /**
     * Returns the new row view as first and its holder as second; getView returns first as the
     * row.
     */
    protected abstract Pair<View, Holder> onCreateViewHolder(int viewType, @Nullable ViewGroup parent);

    protected abstract void onBindViewHolder(int position, @Nullable View convertView, @Nullable ViewGroup parent, T t, Holder holder);

    public EbkEBBaseListAdapter(Context context, List<T> list) {
        super(context, 0);
        init(context, list);
    }


    private void init(Context context, List<T> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // A null or empty list is skipped, so the adapter starts with no rows.
        if (list != null && !list.isEmpty()) {
            setData(list);
        }

    }

    public void setData(List<T> list) {
        clear();
        if (list == null) {
            return;
        }
        try {
            // Unless the subclass is annotated with EbkAtomicData set to true, a copy is kept, so
            // later changes to the caller's list don't reach getData; with true, the caller's own
            // list is kept.
            if (!this.getClass().isAnnotationPresent(EbkAtomicData.class) || !this.getClass().getAnnotation(EbkAtomicData.class).value()) {
                this.list = new ArrayList<T>(list);
            } else {
                this.list = list;
            }
        } catch (Exception e) {
            Logger.d(e);
            // If reading the annotation throws, the copy is used.
            this.list = new ArrayList<T>(list);
        }
        // Rows shown come from the superclass storage, which is filled here from the same input
        // list.
        super.addAll(list);

    }

    public List<T> getData() {
        // Lazily replaces a null list so callers always get a non-null list.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    @Override
    public T getItem(int position) {
        // An out-of-range position, such as 5 in a three-row adapter, makes ArrayAdapter throw; it
        // is logged and null is returned.
        try {
            return super.getItem(position);
        } catch (Exception e) {
            Logger.d(e);
        }
        return null;
    }

    @Override
    public void add(@Nullable T object) {
        super.add(object);
    }

    @Override
    public void addAll(@NonNull Collection<? extends T> collection) {
        super.addAll(collection);
    }

    @Override
    public void remove(@Nullable T object) {
        super.remove(object);
    }

    public void removeAll(Collection<? extends T> collection) {
        // Changes only the list returned by getData, not the superclass storage that getCount and
        // getItem read.
        list.removeAll(collection);
    }

    @Override
    public void clear() {
        if (list == null) {
            list = new ArrayList<T>();
        } else {
            super.clear();
        }
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        }
        return super.getCount();
    }

    @Override
    public boolean isEmpty() {
        if (list == null) {
            return true;
        }
        return super.isEmpty();
    }

    @Override
    public int getPosition(@Nullable T item) {
        return super.getPosition(item);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        Holder holder = getHolderViewFromConvertViewTag(convertView);
        // A new row is built when there is no view to reuse or its tag is not a usable holder.
        if (convertView == null || holder == null) {
            Pair<View, Holder> view = onCreateViewHolder(getItemViewType(position), parent);
            onBindViewHolder(position, view.first, parent, getItem(position), view.second);
            return view.first;

        }
        onBindViewHolder(position, convertView, parent, getItem(position), holder);
        return convertView;
    }

    @Nullable
    private Holder getHolderViewFromConvertViewTag(@Nullable View convertView) {
        Object tag = null;
        if (convertView != null) {
            tag = convertView.getTag();
        }
        if (tag != null) {
            try {
                // Holder erases to EbkBaseViewHolder, so a tag of another type throws here, is
                // logged, and null is returned.
                return (Holder) tag;
            } catch (Exception e) {
                Logger.d(e);
            }
        }
        return null;
    }
}
