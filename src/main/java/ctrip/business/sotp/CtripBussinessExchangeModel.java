package ctrip.business.sotp;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;

import java.util.ArrayList;

/**
 * What a page hands the fragment it opens about a service call: the call's token and extra data.
 * The builder travels in the fragment's arguments (it is Parcelable). The fragment adds the
 * listeners of its page before the call is sent.
 */
public class CtripBussinessExchangeModel {
    private final String token;
    private final Bundle extraBundle;
    private final ArrayList<BaseServerInterface> serverInterfaces = new ArrayList<>();

    private CtripBussinessExchangeModel(BussinessSendModelBuilder builder) {
        this.token = builder.token;
        this.extraBundle = builder.extraBundle;
    }

    public String getToken() {
        return token;
    }

    public Bundle getExtraBundle() {
        return extraBundle;
    }

    /** The call's token as a result model; null when the page passed no token. */
    public SenderResultModel getResultModel() {
        if (token == null) {
            return null;
        }
        SenderResultModel resultModel = new SenderResultModel();
        resultModel.setToken(token);
        return resultModel;
    }

    public void addServerInterfaces(ArrayList<BaseServerInterface> list) {
        if (list != null) {
            serverInterfaces.addAll(list);
        }
    }

    public ArrayList<BaseServerInterface> getServerInterfaces() {
        return serverInterfaces;
    }

    public static class BussinessSendModelBuilder implements Parcelable {
        private final String token;
        private Bundle extraBundle;

        public BussinessSendModelBuilder(String token) {
            this.token = token;
        }

        protected BussinessSendModelBuilder(Parcel in) {
            token = in.readString();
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
