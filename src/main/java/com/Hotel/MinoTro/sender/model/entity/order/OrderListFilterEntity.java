/*
 * Holds an order list's filter selection: a channel, given as a view id, text and tag, and a date,
 * given as two indexes, text and tag. copy overwrites every field from another instance, and a
 * null argument resets all of them to defaults. clean performs that reset, so the defaults are
 * kept in one place.
 */
package com.Hotel.MinoTro.sender.model.entity.order;

import androidx.annotation.IdRes;

import com.android.common.utils.StringUtils;
import com.ebkMSK.app.R;

import java.io.Serializable;

public class OrderListFilterEntity implements Serializable{
    private static final long serialVersionUID = -4165228190477736053L;
    public @IdRes int mFilterChannelResId = R.id.channelFilterItemCtrip_tv;
    public String mFilterChannelText, mFilterChannelTag;

    /** 时间类型索引标记 */
    public int mFilterDatePIndex = 0, mFilterDateIndex = 0;
    public String mFilterDateText, mFilterDateTag;

    /**
     * The result depends only on the channel tag; a null or blank tag gives "".
     */
    public String getDisplayFilterText(boolean isWithTag){
        return  StringUtils.isNullOrWhiteSpace(mFilterChannelTag) ? "" : mFilterChannelTag;
    }

    public void copy(OrderListFilterEntity entity){
        // With a null entity, the channel id falls back to R.id.channelFilterItemCtrip_tv, both
        // indexes become 0 and every string becomes null.
        mFilterChannelResId = entity != null ? entity.mFilterChannelResId : R.id.channelFilterItemCtrip_tv;
        mFilterChannelText = entity != null ? entity.mFilterChannelText: null;
        mFilterChannelTag = entity != null ? entity.mFilterChannelTag : null;

        mFilterDatePIndex = entity != null ? entity.mFilterDatePIndex : 0;
        mFilterDateIndex = entity != null ? entity.mFilterDateIndex : 0;
        mFilterDateText = entity != null ? entity.mFilterDateText : null;
        mFilterDateTag = entity != null ? entity.mFilterDateTag : null;
    }

    public void clean(){
       this.copy(null);
    }
}
