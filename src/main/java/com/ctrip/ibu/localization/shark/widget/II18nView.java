/*
 * Contract shared by the localized widgets: each exposes its stored key, its context, the
 * underlying TextView, a preview setter and a fresh translation, on top of the Shark
 * application-id methods it inherits. The nested SavedState adds the application id and its
 * attribute flag to a view's saved state, so each widget can restore them after recreation.
 */
package com.ctrip.ibu.localization.shark.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.TextView;

import androidx.customview.view.AbsSavedState;

import com.ctrip.ibu.localization.shark.appid.SharkApplicationContract;

public interface II18nView extends SharkApplicationContract {
    String keyPrefix = "key.";

    String getI18nKey();
    Context getI18nContext();
    TextView getI18nView();

    void setPreviewText(String text);

    String getI18nText();

    /**
     * Written after the wrapped superclass state, in a fixed order: the id string, then the flag
     * as an int.
     */
    class SavedState extends AbsSavedState {
        public String sharkApplicationId;
        public boolean sharkApplicationIdAttrEnable;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @SuppressLint("NewApi")
        private SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            sharkApplicationId = in.readString();
            // Reads must follow the write order. Any non-zero int is read as true.
            sharkApplicationIdAttrEnable = in.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Writes the superclass state first, matching the constructor, which reads it before
            // the two fields.
            super.writeToParcel(out, flags);

            out.writeString(sharkApplicationId);
            if (sharkApplicationIdAttrEnable) {
                out.writeInt(1);
            } else {
                out.writeInt(0);
            }
        }

        /**
         * A ClassLoaderCreator, so the loader that Android passes is used when the superclass
         * state is rebuilt.
         */
        public static final Creator<SavedState> CREATOR = new ClassLoaderCreator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in, ClassLoader loader) {
                return new SavedState(in, loader);
            }

            @Override
            public SavedState createFromParcel(Parcel in) {
                // Without a loader from the caller, null is passed to the superclass constructor.
                return new SavedState(in, null);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
