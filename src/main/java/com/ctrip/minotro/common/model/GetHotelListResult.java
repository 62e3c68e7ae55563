/*
 * Models a paged hotel-list response whose Data holds the hotels in PagerData. isLoadFinish treats
 * a missing Data as finished and otherwise hands the hotel list to the inherited overload. clone
 * copies the result, then clones its Data, which in turn replaces its list through EbkListUtils.
 */
package com.ctrip.minotro.common.model;

import com.android.common.utils.EbkListUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class GetHotelListResult extends ApiResultPageList<GetHotelListResult.Data>
        implements Cloneable {

    private static final long serialVersionUID = -7862053528004533663L;


    @Override
    public boolean isLoadFinish() {
        // A missing data block counts as loaded, so paging stops instead of dereferencing null.
        if (this.data == null)
            return true;

        return isLoadFinish(this.data.PagerData);
    }

    @Override
    public GetHotelListResult clone() {
        GetHotelListResult r = null;
        try {
            // super.clone copies field references only, so Data is cloned separately below to keep
            // the copy from sharing it.
            r = (GetHotelListResult) super.clone();
            if (this.data != null)
                r.data = this.data.clone();
        } catch (CloneNotSupportedException e) {
            // On failure the exception is logged and null is returned, so callers must handle a
            // null clone.
            Logger.d(e);
        }
        return r;
    }

    public static class Data extends ApiResultPageData implements Cloneable {

        private static final long serialVersionUID = 5539041396855299661L;

        @Expose
        @SerializedName("PagerData")
        public ArrayList<Hotel> PagerData;

        @Override
        public Data clone() {
            Data r = null;
            try {
                r = (Data) super.clone();
                // Replaces the list reference that super.clone copied with the list built by
                // EbkListUtils from this PagerData.
                r.PagerData = EbkListUtils.cloneArrayList_ObjectCloneable(this.PagerData);
            } catch (CloneNotSupportedException e) {
                Logger.d(e);
            }
            return r;
        }
    }

}
