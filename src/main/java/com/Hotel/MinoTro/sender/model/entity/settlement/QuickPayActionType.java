/*
 * Lists the actions a hotel can take on a quick-pay order, each with a fixed int code. The class
 * turns codes into constants, display text and remark text. Text comes from Android string
 * resources, read through the context held in EbkApplicationImpl.mContext. Every code lookup goes
 * through findByValue first, so an unknown code always ends in null.
 */
package com.Hotel.MinoTro.sender.model.entity.settlement;

import com.android.common.utils.ResourceUtils;
import com.ctrip.minotro.aphone.EbkApplicationImpl;
import com.ebkMSK.app.R;

public enum QuickPayActionType {
    Action_CheckedIn(0), //已入住   客人已如期入住酒店，并继续住宿的订单
    Action_CheckedOut(1),//退房    客人已入住酒店，并结束入住，退房后的订单
    Action_NoShow(2),    //No show  No show原因导致取消的订单
    Action_ConfirmNoShow(3), //确认No Show  No show原因导致取消的订单
    Action_ConfirmCompensation(4),//确认已赔偿  取消超出政策导致扣费的订单
    Action_RefuseCompensation(5),//拒绝赔偿  取消超出政策导致扣费的订单
    ;

    private final int value;

    QuickPayActionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Codes 0 to 5 map to the constants in declaration order; any other code returns null.
     */
    public static QuickPayActionType findByValue(int value) {
        switch (value){
            case 0: return Action_CheckedIn;
            case 1: return Action_CheckedOut;
            case 2: return Action_NoShow;
            case 3: return Action_ConfirmNoShow;
            case 4: return Action_ConfirmCompensation;
            case 5: return Action_RefuseCompensation;
        }
        return null;
    }

    /**
     * Resolves the code, then reads the matching string resource. For example, code 2 gives the
     * text of quickPay_ActionNoShow, while code 9 returns null before any resource is read.
     */
    public static String findDescByValue(int value){
        QuickPayActionType quickPayActionType = findByValue(value);
        if (quickPayActionType==null)
            return null;
        switch (quickPayActionType){
            case Action_CheckedIn: return ResourceUtils.getString(EbkApplicationImpl.mContext,R.string.quickPay_ActionCheckIn);
            case Action_CheckedOut: return ResourceUtils.getString(EbkApplicationImpl.mContext,R.string.quickPay_ActionCheckOut);
            case Action_NoShow: return ResourceUtils.getString(EbkApplicationImpl.mContext,R.string.quickPay_ActionNoShow);
            case Action_ConfirmNoShow: return ResourceUtils.getString(EbkApplicationImpl.mContext,R.string.quickPay_ActionConfirmNoShow);
            case Action_ConfirmCompensation: return ResourceUtils.getString(EbkApplicationImpl.mContext,R.string.quickPay_ActionConfirmCompensation);
            case Action_RefuseCompensation: return ResourceUtils.getString(EbkApplicationImpl.mContext,R.string.quickPay_ActionRefuseCompensation);
        }
        return null;
    }

    /**
     * Works like findRemarks after a code lookup, so an unknown code also yields null.
     */
    public static String findRemarksByValue(int value){
        QuickPayActionType quickPayActionType = findByValue(value);
        return findRemarks(quickPayActionType);
    }

    /**
     * Only ConfirmNoShow and RefuseCompensation have remark text; the other four actions, and
     * null, give null.
     */
    public static String findRemarks(QuickPayActionType quickPayConfirmActionType){
        if (quickPayConfirmActionType==null)
            return null;
        switch (quickPayConfirmActionType){
            case Action_ConfirmNoShow:      return ResourceUtils.getString(EbkApplicationImpl.mContext,R.string.quickPay_ActionTypeRemarks_ConfirmNoShow);
            case Action_RefuseCompensation: return ResourceUtils.getString(EbkApplicationImpl.mContext,R.string.quickPay_ActionTypeRemarks_RefuseCompensation);
        }
        return null;
    }
}
