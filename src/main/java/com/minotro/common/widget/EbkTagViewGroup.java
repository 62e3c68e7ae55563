/*
 * Shows order tags in a flow layout backed by one EbkTagAdapter that is created in the constructor
 * and kept for the view's life. The setTags overloads build one list in a fixed order: the order
 * type tag taken from the detail entity, then the caller's tags, then tags the factory derives
 * from the same entity. The finished list is handed to the adapter.
 */
package com.minotro.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.Hotel.MinoTro.sender.model.EbkTagFactory;
import com.Hotel.MinoTro.sender.model.entity.EbkTagItem;
import com.Hotel.MinoTro.sender.model.entity.order.OrderDetailEntity;
import com.android.common.widget.tag.FlowTagLayout;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class EbkTagViewGroup extends FlowTagLayout {

    @NonNull
    private final EbkTagAdapter tagAdapter;

    public EbkTagViewGroup(Context context) {
        this(context, null);
    }

    public EbkTagViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EbkTagViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        tagAdapter = new EbkTagAdapter(context);
        setAdapter(tagAdapter);
    }

    public void setTagViewMinHeight(int minHeight) {
        tagAdapter.setMinHeight(minHeight);

        // Setting the adapter again and invalidating makes the layout rebuild its views, so the
        // new minimum height reaches tags that already exist.
        setAdapter(tagAdapter);
        tagAdapter.notifyDataSetInvalidated();
    }

    /**
     * 设置ebookingOrderType和tag
     */
    public void setTags(EbkTagItem orderTag, OrderDetailEntity detailEntity) {
        // A null tag gives an empty list, so only tags from the detail entity are shown.
        List<EbkTagItem> tagList = new ArrayList<>();
        if (null != orderTag) {
            tagList.add(orderTag);
        }
        setTags(tagList, detailEntity);
    }

    /**
     * 设置ebookingOrderType和tag
     */
    public void setTags(List<EbkTagItem> tagList, OrderDetailEntity detailEntity) {
        List<EbkTagItem> result = new ArrayList<>();
        if (null != detailEntity) {
            // Type 1 makes the adapter map orderType to its string and background rather than
            // showing it raw.
            EbkTagItem orderType = new EbkTagItem((short) 1);
            orderType.text = detailEntity.orderType;
            orderType.type = detailEntity.orderType;
            result.add(orderType);
        }

        if (null != tagList && !tagList.isEmpty()) {
            result.addAll(tagList);
        }

        // Factory tags always come after the caller's tags, so the order type stays first.
        if (null != detailEntity) {
            result.addAll(EbkTagFactory.createOrderTag(detailEntity, false));
        }

        setTags(result);
    }

    public void setTags(List<EbkTagItem> tags) {
        // Any tags shown before are handed over to reAddData, and the layout is then notified to
        // redraw.
        tagAdapter.reAddData(tags);
        tagAdapter.notifyDataSetChanged();
    }
}
