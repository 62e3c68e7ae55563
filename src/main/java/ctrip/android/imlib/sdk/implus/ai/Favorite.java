/*
 * Holds one favorited agent's display data and lets it travel between Android components as a
 * Parcel. writeToParcel emits the six fields in a fixed order. The Parcel constructor reads them
 * back in that same order, and CREATOR uses it to rebuild instances.
 */
package ctrip.android.imlib.sdk.implus.ai;

import android.os.Parcel;
import android.os.Parcelable;

public class Favorite implements Parcelable {

    public static final Creator<Favorite> CREATOR = new Creator<Favorite>() {
        @Override
        public Favorite createFromParcel(Parcel source) {
            return new Favorite(source);
        }

        @Override
        public Favorite[] newArray(int size) {
            return new Favorite[size];
        }
    };
    public String agentUid;
    public String empCode;
    public String avator;
    public String nickName;
    public String agentStatus;
    public double positiveRate;
    public Favorite(){}

    /**
     * Reads must match writeToParcel's order exactly: five strings, then one double. Adding a
     * field means changing both methods in step.
     */
    public Favorite(Parcel parcel) {
        agentUid = parcel.readString();
        empCode = parcel.readString();
        avator = parcel.readString();
        nickName = parcel.readString();
        agentStatus = parcel.readString();
        positiveRate = parcel.readDouble();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(agentUid);
        dest.writeString(empCode);
        dest.writeString(avator);
        dest.writeString(nickName);
        dest.writeString(agentStatus);
        dest.writeDouble(positiveRate);
    }
}
