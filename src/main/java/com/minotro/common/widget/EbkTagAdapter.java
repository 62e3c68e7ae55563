/*
 * Turns a list of tag items into small text views for a flow layout. onCreateViewHolder inflates
 * the tag layout and applies the minimum height set through setMinHeight. onBindViewHolder pads
 * each view, applies the item's own style resource if it has one, then fills text and default
 * colours by tagType. Because the minimum height is applied only when a view is inflated,
 * setMinHeight must be called before views are created.
 */
package com.minotro.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.Hotel.MinoTro.sender.model.EbkOrderFactory;
import com.Hotel.MinoTro.sender.model.entity.EbkTagItem;
import com.android.common.app.EbkBaseAdapter;
import com.android.common.app.EbkBaseViewHolder;
import com.android.common.utils.NumberUtils;
import com.android.common.utils.UnitConverterUtils;
import com.ebkMSK.app.R;
import com.orhanobut.logger.Logger;

public class EbkTagAdapter extends EbkBaseAdapter<EbkTagItem, EbkTagAdapter.TagViewHolder> {

    static class TagViewHolder extends EbkBaseViewHolder {
        public TextView textView;

        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tagTv);
        }
    }

    /**
     * Holds only android:background, so index 0 of the styled attributes read below is the style's
     * background drawable.
     */
    @SuppressWarnings("ConstantConditions")
    private final int[] ATTRS = new int[]{android.R.attr.background};
    //标签之间的间隔
    private final int padding = UnitConverterUtils.dip2px(getContext(), 2);
    /**
     * Zero or below means no minimum height is applied to inflated tag views.
     */
    private int minHeight;

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public EbkTagAdapter(Context context) {
        super(context);
    }

    @Override
    protected Pair<View, TagViewHolder> onCreateViewHolder(int viewType, ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tag_view_order, parent, false);
        // Applied only at inflation, so views that already exist keep their old height until they
        // are rebuilt.
        if (minHeight > 0) {
            view.setMinimumHeight(minHeight);
        }
        return new Pair<>(view, new TagViewHolder(view));
    }

    @Override
    protected void onBindViewHolder(int position, View convertView, ViewGroup parent, EbkTagItem item, TagViewHolder viewHolder) {
        // The first tag gets no left padding so the row lines up with the container edge; every
        // other side and tag gets the 2dp gap.
        convertView.setPadding(position == 0 ? 0 : padding, padding, padding, padding);

        // The check for -1 adds nothing after the positive check; only positive resource ids count
        // as a style.
        final boolean hasStyle = item.styleResId > 0 && item.styleResId != -1;
        if (hasStyle) {
            viewHolder.textView.setTextAppearance(getContext(), item.styleResId);
            TypedArray array;
            // If reading the style fails, the error is logged and binding goes on with the text
            // appearance already set.
            try {
                array = getContext().obtainStyledAttributes(item.styleResId, ATTRS);
                if (array != null) {
                    viewHolder.textView.setBackgroundDrawable(array.getDrawable(0));
                    array.recycle();
                }
            } catch (Exception e) {
                Logger.d(e);
            }
        }

        // Types 0 to 2 set their own colours only when no style was applied; type 3 sets text
        // alone, and any other value changes nothing on the view.
        switch (item.tagType) {
            case 0: {
                viewHolder.textView.setText(item.text);
                if (!hasStyle) {
                    viewHolder.textView.setBackgroundColor(Color.TRANSPARENT);
                    viewHolder.textView.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorGray));
                }
                break;
            }
            case 1: {
                // Here item.text is an order type code, which the factory maps to a string
                // resource and a matching background.
                viewHolder.textView.setText(EbkOrderFactory.getOrderTypeStringRes(item.text));
                if (!hasStyle) {
                    viewHolder.textView.setBackgroundResource(EbkOrderFactory.getOrderTypeBackgroundRes(item.text));
                    viewHolder.textView.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
                }
                break;
            }
            case 2: {
                viewHolder.textView.setText(item.text);
                if (!hasStyle) {
                    // A numeric tag type is parsed from item.type with 0 given as the default, and
                    // it picks both the text style and the background.
                    viewHolder.textView.setTextAppearance(getContext(), EbkOrderFactory.getOrderTagStyleRes(NumberUtils.parseInt(item.type, 0), false));
                    viewHolder.textView.setBackgroundResource(EbkOrderFactory.getOrderTagBackgroundRes(NumberUtils.parseInt(item.type, 0), false));
                }
                break;
            }
            case 3: {
                viewHolder.textView.setText(item.text);
                break;
            }
        }
    }
}
