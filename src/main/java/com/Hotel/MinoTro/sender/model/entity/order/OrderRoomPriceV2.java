/*
 * One dated room-price line of an order, holding sell, cost and gap amounts, plus the code that
 * turns it into a display string. getRoomPriceDesc with a currency type chooses between a
 * price-only line and a sell-plus-cost line. Both lines take the currency symbol from
 * EbkOrderFactory, the date and weekday from reformatRoomPriceDate, and a breakfast label looked
 * up in breakfastTypes. Only etaStr is displayed; eta, etd and etdStr are carried but not read
 * here.
 */
package com.Hotel.MinoTro.sender.model.entity.order;

import android.content.Context;

import com.Hotel.MinoTro.sender.model.EbkOrderFactory;
import com.android.common.utils.StringUtils;
import com.android.common.utils.time.TimeUtils;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ebkMSK.app.R;

import common.android.sender.retrofit2.lang.RetGMTCalendar;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;

public class OrderRoomPriceV2 implements Serializable {
    /**
     * 是否有加早
     */

    int AddBreakfast;

    /**
     * 房费结束时间
     */
    public RetGMTCalendar etd;
    /**
     * 房费结束时间
     */
    public String etdStr;

    /**
     * 房费开始时间
     */
    public RetGMTCalendar eta;

    public BigDecimal singleMinPrice;

    /**
     * 房费开始时间
     */
    public String etaStr;
    /**
     * 房费
     */
    public BigDecimal price;
    /**
     * 售价
     */
    public BigDecimal sellPrice;
    /**
     * 成本
     */
    public BigDecimal costPrice;
    /**
     * 房费差价
     */
    public BigDecimal sellGapPrice;
    /**
     * 成本差价
     */
    public BigDecimal costGapPrice;
    /**
     * 货币
     */
    public String currency;
    /**
     * 早餐情况
     */
    public int breakfast;
    /**
     * 加早价格
     */
    public BigDecimal addBreakfastPrice;

    /**
     * 在日期后附加星期
     *
     * @param eta
     * @return
     */
    public String reformatRoomPriceDate(String eta) {
        // 如果eta为空
        if (StringUtils.isNullOrWhiteSpace(eta)) {
            // Returns "" for blank input, and the callers then leave out the space that follows
            // the date.
            return "";
        }
        // Parses the date as yyyy-MM-dd. The result is compared with Calendar.SUNDAY, so it
        // follows Calendar numbering, where SUNDAY is 1 and MONDAY is 2. Sunday uses the sunday_s
        // string; any other day passes weekday - 1 to convertNumeral2ChineseNum. For example,
        // Wednesday is 4, so 3 is converted.
        int weekday = TimeUtils.getDayOfWeek(TimeUtils.toMilliseconds(eta, "yyyy-MM-dd"));
        String weekdayStr = weekday == Calendar.SUNDAY ? EbkAppGlobal.getApplicationContext()
                .getString(R.string.sunday_s) : StringUtils.convertNumeral2ChineseNum(weekday - 1);
        return eta + "(" + weekdayStr + ")";
    }

    public String getRoomPriceDesc(Context context, Integer currencyType, String[] breakfastTypes) {
        // Only currency type 3 selects the sell-and-cost line. Null or any other value gives the
        // price-only line, and the null check stops the Integer from being unboxed when it is
        // null.
        if (currencyType != null && currencyType == 3) {
            return getRoomCostPriceDesc(context, breakfastTypes);
        } else {
            return getRoomPriceDesc(context, breakfastTypes);
        }
    }

    public String getRoomPriceDesc(Context context, String[] breakfastTypes) {
        String cur = EbkOrderFactory.getCurrency(currency);

        String eta = reformatRoomPriceDate(etaStr); // 日期

        String breakfast = EbkOrderFactory.reformatRoomPriceBreakFastInfo(breakfastTypes,
                this.breakfast);// 早餐

        // The AtomicReference only wraps the builder; it is never shared or replaced.
        AtomicReference<StringBuilder> sb = new AtomicReference<>(new StringBuilder());
        // The line reads: date with weekday, then a space only if a date is present, then the
        // price with 2 decimals, a space, and the breakfast label.
        sb.get().append(eta)
                .append(StringUtils.isNullOrWhiteSpace(eta) ? "" : " ")
                // 顺序  货币  价格  早餐
                .append(EbkOrderFactory.formatterAmountForDecimal(context, cur, price, 2))
                .append(" ")
                .append(breakfast);
        // toString is called on the AtomicReference, which returns String.valueOf of the builder
        // it holds, so the result is the built text.
        return sb.toString();

    }
    
    /**
     * Same layout as the price-only line, but the sell and cost labels go in front of sellPrice
     * and costPrice, and price itself is not shown.
     */
    public String getRoomCostPriceDesc(Context context, String[] breakfastTypes) {
        String cur = EbkOrderFactory.getCurrency(currency);

        String eta = reformatRoomPriceDate(etaStr); // 日期

        String breakfast = EbkOrderFactory.reformatRoomPriceBreakFastInfo(breakfastTypes,
                this.breakfast);// 早餐

        AtomicReference<StringBuilder> sb = new AtomicReference<>(new StringBuilder());
        sb.get().append(eta)
                .append(StringUtils.isNullOrWhiteSpace(eta) ? "" : " ")
                .append(context.getString(R.string.price_sell))
                .append(" ")
                .append(EbkOrderFactory.formatterAmountForDecimal(context, cur, sellPrice, 2))
                .append(" ")
                .append(context.getString(R.string.price_cost))
                .append(" ")
                .append(EbkOrderFactory.formatterAmountForDecimal(context, cur, costPrice, 2))
                .append(" ")
                .append(breakfast);
        return sb.toString();

    }
}
