/*
 * Holds one discount rule parsed from a promotion's discount parameters. It turns the weekDayIndex
 * text into seven per-day flags, which PromotionRoomInfoEntity uses to name the weekdays.
 */
package com.Hotel.MinoTro.sender.model.entity.promotion;

import com.android.common.utils.StringUtils;
import com.google.gson.annotations.Expose;

public class PromotionDiscountParam {
    @Expose
    public Integer discountType;
    @Expose
    public String weekDayIndex;
    @Expose
    public String discountValue;
    @Expose
    public String cost;
    @Expose
    public String price;
    @Expose
    public String currency;


    //七个标志位，每天一个；全选或全不选时全部为0
    public int[] getWeekDayIndexArr() {
        int[] result = new int[]{0, 0, 0, 0, 0, 0, 0};
        int length = result.length;
        if (StringUtils.isNullOrWhiteSpace(weekDayIndex))
            return result;
        else if ("1111111".equals(weekDayIndex))
            return result;
        else if ("0000000".equals(weekDayIndex))
            return result;
        char[] temps = this.weekDayIndex.toCharArray();
        if (temps.length == 0)
            return result;
        // Only the first seven characters count. Each "1" gives 1 and any other character gives 0,
        // and a shorter string leaves the remaining flags at 0. For example, "101" yields
        // 1,0,1,0,0,0,0.
        for (int i = 0; i < temps.length; i++) {
            if (i < length)
                result[i] = ("1".equals(String.valueOf(temps[i]))) ? 1 : 0;
        }
        return result;
    }

}
