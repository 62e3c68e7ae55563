/*
 * Enumerates order source types EBK, CON, EML, SMS and FAX, each with an integer code. There are
 * two lookups, one by code and one by the constant's exact name, and both return null for anything
 * unknown. A third method turns a constant into a label read from string resources through the
 * application context, in a full or a short form.
 */
package com.Hotel.MinoTro.sender.model.entity.order;

import com.android.common.utils.ResourceUtils;
import com.ctrip.minotro.aphone.EbkApplicationImpl;
import com.ebkMSK.app.R;

public enum CtripOrderSourceType {
    EBK(0),
    CON(1),
    EML(2),
    SMS(3),
    FAX(4);

    private final int value;

    CtripOrderSourceType(int val) {
        value = val;
    }

    public int getValue() {
        return value;
    }

    /**
     * Codes 0 to 4 map to the constants in declaration order; any other code gives null.
     */
    public static CtripOrderSourceType findByValue(int value) {
        switch (value) {
            case 0:
                return EBK;
            case 1:
                return CON;
            case 2:
                return EML;
            case 3:
                return SMS;
            case 4:
                return FAX;
            default:
                return null;
        }
    }

    /**
     * Matching is exact and case sensitive, so "ebk" gives null; a null str throws
     * NullPointerException, because a switch on a String calls hashCode on it.
     */
    public static CtripOrderSourceType getCtripOrderSourceType(String str){
        switch (str){
            case "EBK":
                return CtripOrderSourceType.EBK;
            case "CON":
                return CtripOrderSourceType.CON;
            case "EML":
                return CtripOrderSourceType.EML;
            case "SMS":
                return CtripOrderSourceType.SMS;
            case "FAX":
                return CtripOrderSourceType.FAX;
        }
        return null;
    }

    /***
     * 获得来源类型的描述
     * @param value
     * @param isShort 是否使用简称
     * @return
     */
    public static String getTypeDesc(CtripOrderSourceType value, boolean isShort){

        // A null value yields null rather than a label, so callers must handle that.
        if (value == null ){
           return null;
        }

        // Each case picks the short resource id when isShort is true and the full one otherwise,
        // and then reads the string through EbkApplicationImpl.getContext().
        switch (value){
            case EBK:
                return ResourceUtils.getString(EbkApplicationImpl.getContext(),isShort ? R.string.order_CtripSourceType_Ebk_S : R.string.order_CtripSourceType_Ebk);
            case CON:
                return ResourceUtils.getString(EbkApplicationImpl.getContext(),isShort ? R.string.order_CtripSourceType_Con_S : R.string.order_CtripSourceType_Con);
            case EML:
                return ResourceUtils.getString(EbkApplicationImpl.getContext(),isShort ? R.string.order_CtripSourceType_Email_S : R.string.order_CtripSourceType_Email);
            case SMS:
                return ResourceUtils.getString(EbkApplicationImpl.getContext(),isShort ? R.string.order_CtripSourceType_SMS_S : R.string.order_CtripSourceType_SMS);
            case FAX:
                return ResourceUtils.getString(EbkApplicationImpl.getContext(),isShort ? R.string.order_CtripSourceType_Fax_S : R.string.order_CtripSourceType_Fax);
        }
        // Only a constant without a case above could reach this null.
        return null;
    }
}
