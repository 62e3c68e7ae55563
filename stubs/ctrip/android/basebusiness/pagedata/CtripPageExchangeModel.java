// Stand-in for the maker's page data carrier (ctrip.android.basebusiness.pagedata.CtripPageExchangeModel):
// a Parcelable handle on a page's CacheBean. The bean itself stays in an in-process table under the
// model's key, so it survives being passed in a Bundle.
package ctrip.android.basebusiness.pagedata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CtripPageExchangeModel implements Parcelable {
    private static final Map<String, CacheBean> PAGE_BEANS = new ConcurrentHashMap<>();

    public String key;

    public CtripPageExchangeModel() {
        key = UUID.randomUUID().toString();
    }

    protected CtripPageExchangeModel(Parcel in) {
        key = in.readString();
    }

    public CacheBean getViewData() {
        return key == null ? null : PAGE_BEANS.get(key);
    }

    public void setViewData(CacheBean bean) {
        if (key == null) return;
        if (bean == null) PAGE_BEANS.remove(key);
        else PAGE_BEANS.put(key, bean);
    }

    /** Drops every table entry that holds this bean. */
    public static void removePageCacheBean(CacheBean bean) {
        if (bean == null) return;
        PAGE_BEANS.values().removeIf(b -> b == bean);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
    }

    public static final Creator<CtripPageExchangeModel> CREATOR = new Creator<CtripPageExchangeModel>() {
        @Override
        public CtripPageExchangeModel createFromParcel(Parcel in) {
            return new CtripPageExchangeModel(in);
        }

        @Override
        public CtripPageExchangeModel[] newArray(int size) {
            return new CtripPageExchangeModel[size];
        }
    };
}
