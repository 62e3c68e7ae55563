/*
 * Lists the operator business categories shown on chat rows. Each category carries a label, a
 * stroke background drawable and a text color. getCategoryByCode maps a server code to a category
 * and falls back to UNKNOWN. Hotel and hotel-inn share one label and style, as do the two flight
 * entries.
 */
package ctrip.android.imkit.viewmodel;

import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.Utils;

public enum ChatOPCategory {
    UNKNOWN("", R.string.imkit_op_category_default, R.drawable.chat_stroke_bg_25a5f1, 0xFF25A5F1)
    , HOTEL("HTL", R.string.imkit_op_category_hotel, R.drawable.chat_stroke_bg_fc7a7a, 0xFFFC7A7A)
    , HOTEL_INN("HTLI", R.string.imkit_op_category_hotel, R.drawable.chat_stroke_bg_fc7a7a, 0xFFFC7A7A)
    , FLIGHT("FLT", R.string.imkit_op_category_flight, R.drawable.chat_stroke_bg_25a5f1, 0xFF25A5F1)
    , FLIGHT_INT("FLIT", R.string.imkit_op_category_flight, R.drawable.chat_stroke_bg_25a5f1, 0xFF25A5F1)
    , CAR("CAR", R.string.imkit_op_category_car, R.drawable.chat_stroke_bg_25a5f1, 0xFF25A5F1)
    , TRAIN("TRAIN", R.string.imkit_op_category_train, R.drawable.chat_stroke_bg_25a5f1, 0xFF25A5F1)
    ;

    private String code;
    private String name;
    @DrawableRes
    private int resID;
    private int textColor;

    /**
     * The label is resolved once here from its string resource and stored. getName then returns
     * that cached text for the life of the enum instance.
     */
    ChatOPCategory(String code, @StringRes int name, @DrawableRes int resID, int textColor) {
        this.code = code;
        this.name = Utils.getStringRes(null, name);
        this.resID = resID;
        this.textColor = textColor;
    }

    public String getName() {
        return name;
    }

    public int getResID() {
        return resID;
    }

    public int getTextColor() {
        return textColor;
    }


    /**
     * Matching is exact and case-sensitive, so "htl" maps to UNKNOWN, not HOTEL. Null, empty and
     * unlisted codes all give UNKNOWN, so callers never receive null.
     */
    public static ChatOPCategory getCategoryByCode(String code) {
        if (TextUtils.isEmpty(code))
            return UNKNOWN;
        else if (code.equals("HTL"))
            return HOTEL;
        else if (code.equals("HTLI"))
            return HOTEL_INN;
        else if (code.equals("FLT"))
            return FLIGHT;
        else if (code.equals("FLIT"))
            return FLIGHT_INT;
        else if (code.equals("CAR"))
            return CAR;
        else if (code.equals("TRAIN"))
            return TRAIN;
        else
            return UNKNOWN;
    }
}
