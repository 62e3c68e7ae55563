/*
 * Adapter base that pairs each row view with a holder kept in the view's tag. getView reuses
 * convertView when its tag yields a holder; otherwise it asks the subclass to create a new view
 * and holder. Either way, onBindViewHolder then fills the row with the item at that position.
 * Nothing here calls setTag, so reuse happens only if the subclass stores the holder as the view's
 * tag.
 */
package com.android.common.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;

import com.orhanobut.logger.Logger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 较封闭的Adapter原型，可也概括其它的实现方式
 */
public abstract class EbkBaseAdapter<Bean, Holder extends EbkBaseViewHolder> extends EbkAbsBaseAdapter<Bean> {

    public EbkBaseAdapter(Context context){
        this(context, null);
    }

    public EbkBaseAdapter(Context context, List<Bean> dataList){
        super(context, dataList);
    }

    public Class<Holder> getHolderViewClass() {
        // This reads the second type argument of the direct generic superclass. For example, class
        // X extends EbkBaseAdapter<Foo, FooHolder> yields FooHolder.class. If the superclass is
        // not parameterized, the cast to ParameterizedType throws.
        Type listType = ((ParameterizedType) (this.getClass().getGenericSuperclass())).getActualTypeArguments()[1];
        return (Class<Holder>) listType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = getHolderViewFromConvertViewTag(convertView);
        if (convertView == null || holder == null) {
            Pair<View, Holder> pair = onCreateViewHolder(getItemViewType(position), parent);
            // getItem may pass null to the binder when the position is out of range.
            onBindViewHolder(position, pair.first, parent, getItem(position), pair.second);
            return pair.first;
        } else {
            onBindViewHolder(position, convertView, parent, getItem(position), holder);
            return convertView;
        }
    }

    protected abstract void onBindViewHolder(int position, View itemView,
                                             ViewGroup parent, Bean object, Holder holder);

    protected abstract Pair<View, Holder> onCreateViewHolder(int viewType, ViewGroup parent);

    private Holder getHolderViewFromConvertViewTag(View convertView) {
        Holder holder = null;
        Object holderObj = null;
        if (convertView != null) {
            holderObj = convertView.getTag();
        }
        if (holderObj != null) {
            try {
                // Holder erases to EbkBaseViewHolder, so a tag of another type throws here, is
                // logged, and leads getView to build a fresh row. A different EbkBaseViewHolder
                // subtype passes this cast unchecked.
                holder = (Holder) holderObj;
            } catch (Exception e) {
                Logger.d(e);
            }
        }
        return holder;
    }
}
