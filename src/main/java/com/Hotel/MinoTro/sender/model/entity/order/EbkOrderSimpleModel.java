/*
 * Serializable summary of one order for list display. It holds the order ids, source type, status
 * and type, selection and top or bottom position flags, and a stay date, plus display strings for
 * the source and the date.
 */
package com.Hotel.MinoTro.sender.model.entity.order;

import common.android.sender.retrofit2.lang.RetGMTCalendar;

import java.io.Serializable;

public class EbkOrderSimpleModel implements Serializable {

	private static final long serialVersionUID = -6138849565736980674L;

	/**
     * EBK订单ID
     */
    public long ebkOrderID;
    /**
     * 原始订单ID 携程订单ID
     */
    public long originalOrderID;
    /***
     * 携程订单来源
     */
    public CtripOrderSourceType ctripSourceType;
    /***
     * 超期未处理
     */
    public boolean isUnprocess;

    /**
     * 是否全选
     */
    public boolean isSelected;

    /***
     * 是否是无效单
     */
    public boolean isUseless;

    /***
     * 订单类型类型
     */
    public String orderType;
    /***  订单状态 */
    public int orderStatus;

    /**
     * 订单ID
     */
    public long orderID;
    /**
     * 合作方订单号
     */
    public long formID;

    /**
     * 是否是顶部
     */
    public boolean isTop;

    /**
     * 是否是底部
     */
    public boolean isBottom;


    public String ctripSourceTypeDisplay;

    /***
     * 入住时间
     */
    public RetGMTCalendar formDate;
    public String formDateDisplay;

    /**
     * Replaces a null formDate with a new RetGMTCalendar and keeps it, so later calls return that
     * same object and never null.
     */
    public RetGMTCalendar getFormDate() {
        if (formDate == null) {
            formDate = new RetGMTCalendar();
        }
        return formDate;
    }
}
