/*
 * Only the builder is parcelled: the sending page fills in a token and an optional bundle, and the
 * receiving page rebuilds the builder from the parcel and calls create(). create() wraps the token
 * in a fresh SenderResultModel. The receiving page then attaches its own listeners.
 */
package ctrip.android.sotp;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;

import java.util.ArrayList;

/**
 * A service call started on one page whose result is shown by the next: the call's token (as a
 * SenderResultModel), extra data for the next page, and the listeners of that page. The builder
 * is what travels between pages (it is Parcelable).
 */
public class CtripBussinessExchangeModel {
    private final SenderResultModel resultModel;
    private final Bundle extraBundle;
    /**
     * The listeners are neither in the builder nor in its parcel, so they exist only on the side
     * that calls addServerInterfaces after create().
     */
    private final ArrayList<BaseServerInterface> serverInterfaces = new ArrayList<>();

    private CtripBussinessExchangeModel(BussinessSendModelBuilder builder) {
        // Without a token there is no result model, so getResultModel returns null and callers
        // must check for it before reading the token.
        if (builder.token != null) {
            resultModel = new SenderResultModel();
            resultModel.setToken(builder.token);
        } else {
            resultModel = null;
        }
        extraBundle = builder.extraBundle;
    }

    public SenderResultModel getResultModel() {
        return resultModel;
    }

    public Bundle getExtraBundle() {
        return extraBundle;
    }

    public void addServerInterfaces(ArrayList<BaseServerInterface> list) {
        if (list != null) {
            // This appends, so calling it twice with the same list stores each listener twice; a
            // null list is ignored.
            serverInterfaces.addAll(list);
        }
    }

    public ArrayList<BaseServerInterface> getServerInterfaces() {
        // Returns the model's own list, not a copy, so changes made through it change the model.
        return serverInterfaces;
    }

    public static class BussinessSendModelBuilder implements Parcelable {
        private final String token;
        private Bundle extraBundle;

        public BussinessSendModelBuilder(String token) {
            this.token = token;
        }

        protected BussinessSendModelBuilder(Parcel in) {
            // The fields are read in the order writeToParcel writes them, token then bundle; both
            // methods must keep this order.
            token = in.readString();
            // The bundle is read with this class's class loader, so its values can be unparcelled.
            extraBundle = in.readBundle(getClass().getClassLoader());
        }

        public BussinessSendModelBuilder setExtraBundle(Bundle extraBundle) {
            this.extraBundle = extraBundle;
            return this;
        }

        public CtripBussinessExchangeModel create() {
            return new CtripBussinessExchangeModel(this);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(token);
            dest.writeBundle(extraBundle);
        }

        public static final Creator<BussinessSendModelBuilder> CREATOR = new Creator<BussinessSendModelBuilder>() {
            @Override
            public BussinessSendModelBuilder createFromParcel(Parcel in) {
                return new BussinessSendModelBuilder(in);
            }

            @Override
            public BussinessSendModelBuilder[] newArray(int size) {
                return new BussinessSendModelBuilder[size];
            }
        };
    }
}
