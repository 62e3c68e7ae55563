/*
 * Holds the filter choices of an order list and turns them into query strings. Choices are kept
 * either as selection indexes into code arrays that the constructor loads from resources, or, when
 * useTemporaryPlan is true, as ready strings in the tmp fields. Every getter checks that flag
 * first and then returns the tmp value unchanged. An index of -1 means nothing is chosen, and the
 * getters then return an empty string. The date getters build yyyy-MM-dd strings relative to
 * today; clean and clear reset indexes but never the tmp fields or the flag.
 */
package com.Hotel.MinoTro.sender.model.entity.order;

import android.content.Context;

import com.android.common.utils.time.DateUtils;
import com.ebkMSK.app.R;

import java.io.Serializable;
import java.util.Date;

public class AllOrderListFilterEntity implements Serializable {

    private static final long serialVersionUID = 5180894916670930547L;

    public String tmpDateType;
    public String tmpFormStatus;
    public String tmpFormType;
    public String tmpStartDate;
    public String tmpEndDate;
    public boolean useTemporaryPlan;

    /**
     * Date format used for every date string the getters build.
     */
    private String pattern = "yyyy-MM-dd";

    /**
     * Selection indexes; -1 means unset and is the value clean restores.
     */
    public int mAllOrderTypeLimitIndex = -1;
    public int mOrderDateClassificationIndex = -1;
    public int mOrderDateIndex = -1;
    public int mOrderDateChildIndex = -1;
    public int mFromStatusIndex = -1;
    public int mFromTypeIndex = -1;

    private String[] orderStatusArr;
    private String[] orderTypeArr;

    /**
     * Public, unlike the other two arrays, so callers can read the date type codes directly.
     */
    public String[] orderDateTypeArr;

    /**
     * Reads the three code arrays once; each index field below is a position in one of them.
     */
    public AllOrderListFilterEntity(Context context){
        orderStatusArr = context.getResources().getStringArray(R.array.order_status_array_code);
        orderTypeArr = context.getResources().getStringArray(R.array.order_type_array_code);
        orderDateTypeArr = context.getResources().getStringArray(R.array.order_date_type_code);
    }


    public String getFormStatus(){

        if (useTemporaryPlan){
            return tmpFormStatus;
        }

        if (orderStatusArr == null){
            return "";
        }

        // The range check rejects both -1 and any index past the end, returning an empty string
        // instead of throwing.
        if (mFromStatusIndex < orderStatusArr.length && mFromStatusIndex>=0){
            return orderStatusArr[mFromStatusIndex];
        }
        return "";
    }

    public String getFormType(){

        if (useTemporaryPlan){
            return tmpFormType;
        }

        if (orderTypeArr == null){
            return "";
        }

        if (mFromTypeIndex < orderTypeArr.length && mFromTypeIndex>=0){
            return orderTypeArr[mFromTypeIndex];
        }

        return "";
    }

    public String getDateType(){

        if (useTemporaryPlan){
            return tmpDateType;
        }

        if (orderDateTypeArr == null){
            return "";
        }

        // The date type comes from mOrderDateClassificationIndex, not mOrderDateIndex, which only
        // drives the date range below.
        if (mOrderDateClassificationIndex < orderDateTypeArr.length && mOrderDateClassificationIndex>=0){
            return orderDateTypeArr[mOrderDateClassificationIndex];
        }

        return "";
    }


    public String getStartDate(){

        if (useTemporaryPlan){
            return tmpStartDate;
        }

        // Both the range group and its child choice must be set, otherwise no start date is
        // produced.
        if (mOrderDateIndex == -1 || mOrderDateChildIndex == -1){
            return "";
        }

        // Group 0: child 0 returns getEndDate(), which is today's date here, child 1 passes -2 to
        // DateUtils.beforeTodayDay, and any other child passes -6.
        if (mOrderDateIndex == 0){
            if (mOrderDateChildIndex == 0){
                return getEndDate();
            }else {
                if (mOrderDateChildIndex == 1){
                    return DateUtils.beforeTodayDay(-2,pattern);
                }else {
                    return DateUtils.beforeTodayDay(-6,pattern);
                }
            }
        }else {
            // Group 1 passes -29 for child 0 and -89 otherwise; any group above 1 yields an empty
            // start date.
            if (mOrderDateIndex == 1){
                if (mOrderDateChildIndex == 0){
                    return DateUtils.beforeTodayDay(-29,pattern);
                }else {
                    return DateUtils.beforeTodayDay(-89,pattern);
                }
            }else {
                return "";
            }
        }

    }

    public String getEndDate(){

        if (useTemporaryPlan){
            return tmpEndDate;
        }

        if (mOrderDateIndex == -1 || mOrderDateChildIndex == -1){
            return "";
        }

        // Any chosen range ends on today's date in yyyy-MM-dd, whichever group or child was
        // picked.
        return DateUtils.format(new Date(),pattern);
    }


    /**
     *
     * 仅仅清除索引
     */
    public void clean(){
        // Resets every selection index but leaves useTemporaryPlan and the tmp strings alone, so
        // an active temporary plan still wins afterwards.
        mAllOrderTypeLimitIndex = -1;
        mOrderDateClassificationIndex = -1;
        mOrderDateIndex = -1;
        mOrderDateChildIndex = -1;
        mFromStatusIndex = -1;
        mFromTypeIndex = -1;
    }

    /**
     * 仅清除日期相关索引
     */
    public void clear(){
        // Keeps the status and type choices; only the date type and date range go back to unset.
        mOrderDateClassificationIndex = -1;
        mOrderDateIndex = -1;
        mOrderDateChildIndex = -1;
    }
}
