/*
 * Passes a view model between pages by parcelling only its key string. setViewData puts the model
 * into the EbkAppController page cache under that key, and getViewData looks it up again on the
 * receiving side. The model can be recovered only while that cache still holds it.
 */
package com.ctrip.minotro.common.model.view;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.common.app.EbkAppController;

public class PageExchangeModel implements Parcelable {

    public String key;

    public PageExchangeModel() {
    }

    public <ViewData extends EbkViewModel> void setViewData(ViewData viewData) {
        // A null argument leaves key unchanged and caches nothing.
        if (viewData != null) {
            key = viewData.getKey();

            EbkAppController.addPageCacheBean(viewData);
        }
    }

    public <ViewData extends EbkViewModel> ViewData getViewData() {
        return EbkAppController.getPageCacheBean(key);
    }

    protected PageExchangeModel(Parcel in) {
        key = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
    }

    public static final Creator<PageExchangeModel> CREATOR = new Creator<PageExchangeModel>() {
        @Override
        public PageExchangeModel createFromParcel(Parcel in) {
            return new PageExchangeModel(in);
        }

        @Override
        public PageExchangeModel[] newArray(int size) {
            return new PageExchangeModel[size];
        }
    };
}
