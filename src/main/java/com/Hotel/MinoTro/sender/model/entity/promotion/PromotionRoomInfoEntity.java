/*
 * Represents one promotion room record and turns its discountParam JSON text into a readable
 * description with one line per rule. getDiscountParamList parses the JSON array into
 * PromotionDiscountParam objects and caches them. getDesc builds on that list: it formats each
 * rule with the date range, the flagged weekdays and the discount, then caches the joined text.
 * Both caches are filled on the first call and are never reset. Changing discountParam, startDate
 * or endDate afterwards therefore does not change later results.
 */
package com.Hotel.MinoTro.sender.model.entity.promotion;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.common.utils.JSONUtils;
import com.android.common.utils.NumberUtils;
import com.android.common.utils.StringUtils;
import com.android.common.utils.time.TimeUtils;
import com.annimon.stream.Stream;
import com.ebkMSK.app.R;
import com.google.gson.annotations.Expose;
import com.orhanobut.logger.Logger;

import common.android.sender.retrofit2.lang.GsonIgnore;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromotionRoomInfoEntity {

    //状态
    @Expose
    public String status;
    //基础房型id
    @Expose
    public Integer room;
    @Expose
    public Integer hotel;
    @Expose
    public Integer huid;
    @Expose
    public String roomEName;
    @Expose
    public String roomName;
    @Expose
    public String propertyCode;
    //'限时促销原房型ID'
    @Expose
    public Integer sourceRoom;
    @Expose
    public Long ebkPromotionRoomID;
    //支付方式
    @Expose
    public String paymentType;
    //限时促销 类型
    @Expose
    public Integer promotionType;
    @Expose
    public String multPromotion;
    @Expose
    public String remark;
    @Expose
    public String advancedParam;
    //折扣参数
    @Expose
    public String discountParam;
    //限价参数
    @Expose
    public String limitParam;
    //结束时间
    @Expose
    public String endDate;
    @Expose
    public String dataChangeCreateTime;
    @Expose
    public String dataChangeLastTime;
    //开始时间
    @Expose
    public String startDate;


    /**
     * True only for status W or T; a null or any other status gives false.
     */
    public boolean isDisplay4App(){
        return "W".equals(status) || "T".equals(status);
    }

    @GsonIgnore
    //gson 忽略
    private String descStr = null;

    /**
     * Set on the first getDiscountParamList call, even to an empty list when parsing fails, so the
     * JSON is parsed at most once.
     */
    @GsonIgnore
    //缓存
    private List<PromotionDiscountParam> discountParamList = null;

    public List<PromotionDiscountParam> getDiscountParamList() {
        if (discountParamList != null) {
            return discountParamList;
        }
        List<PromotionDiscountParam> paramList = new ArrayList<>();
        try {
            // If discountParam can't be parsed, the exception is caught below. The method then
            // caches and returns an empty list.
            JSONArray jsonArray = new JSONArray(discountParam);
            Stream.range(0, jsonArray.length()).forEach(i -> {
                try {
                    // An element that isn't a JSON object throws here. It is logged and skipped,
                    // so the other elements still load.
                    JSONObject paramObj = jsonArray.getJSONObject(i);
                    if (paramObj != null) {
                        String json = paramObj.toString();
                        // Each object is turned back into text and parsed again with JSONUtils
                        // into a PromotionDiscountParam.
                        PromotionDiscountParam param = JSONUtils.fromJson(json, PromotionDiscountParam.class);
                        paramList.add(param);
                    }
                } catch (JSONException e) {
                    Logger.d(e);
                }
            });

        } catch (Exception e) {
            Logger.d(e);
        }
        discountParamList = paramList;
        return paramList;
    }


    public String getDesc(@NonNull Context context) {
        if (descStr != null) {
            return descStr;
        }
        // Null entries are dropped before formatting, so bound below counts only the non-null
        // rules.
        List<PromotionDiscountParam> temps = Stream.of(getDiscountParamList()).filter(param -> param != null).toList();
        // With no rules, the empty description is cached, so later calls return at once.
        if (temps.isEmpty()) {
            descStr = "";
            return "";
        }
        // A one-element array lets the lambda below append to the text, because a lambda can't
        // reassign a local variable.
        final String[] msg = {""};

        // Both dates are formatted before the loop. When the two results are equal, the one-day
        // string variants are used below.
        final String endTime = TimeUtils.formatFromGMTDate(endDate);
        final String startTime = TimeUtils.formatFromGMTDate(startDate);
        // The array must hold at least seven entries, indexed to match the seven flags from
        // getWeekDayIndexArr.
        final String[] weekDayIndex = context.getResources().getStringArray(R.array.day_of_weekIndex_monday_cn);

        int bound = temps.size();

        Stream.of(temps).forEachIndexed((idx, param) -> {
            String week = "";
            String dayDesc;
            int[] weeks = param.getWeekDayIndexArr();
            // Collects the names of flagged days, each followed by the enumeration comma. For
            // example, flags 1,0,1,0,0,0,0 append the first and third names.
            for (int i = 0; i < weeks.length; i++) {
                if (weeks[i] == 1) {
                    week += weekDayIndex[i] + "、";
                }
            }
            // Drops the separator left after the last day name.
            if (!StringUtils.isNullOrWhiteSpace(week) && week.endsWith("、")) {
                week = week.substring(0, week.length() - 1);
            }
            // All-zero flags leave the weekday note out completely; this also covers the all-days
            // case.
            if (!StringUtils.isNullOrWhiteSpace(week)) {
                dayDesc = "(" + context.getString(R.string.dayOfWeekUnit_CN) + week + ")";
            } else {
                dayDesc = "";
            }

            //百分比折扣 0
            if (param.discountType != null && param.discountType == 0) {
                // discountValue must be a decimal string such as 0.85, which is multiplied to 85
                // before percent formatting.
                final String percent = NumberUtils.formatPercent(new BigDecimal(param.discountValue).multiply(new BigDecimal(100)));
                if (StringUtils.isEquals(startTime, endTime)) {
                    // The percent sign is added after the formatted resource text, not inside it.
                    msg[0] += context.getString(R.string.sp_ItemDisPercentDesc_OneDay, startTime, dayDesc, percent) + "%";
                } else {
                    msg[0] += context.getString(R.string.sp_ItemDisPercentDesc, startTime, endTime, dayDesc, percent) + "%";
                }
            } else if (param.discountType != null && param.discountType == 2) {
                //2底价
                String cost = StringUtils.changeNullOrWhiteSpace(param.cost);
                String price = StringUtils.changeNullOrWhiteSpace(param.price);
                // The currency is passed twice, once before the cost and once before the price.
                String cc = StringUtils.changeNullOrWhiteSpace(param.currency);
                if (StringUtils.isEquals(startTime, endTime)) {
                    msg[0] += context.getString(R.string.sp_ItemDisCostPriceDesc_OneDay, startTime, dayDesc, cc, cost, cc, price);
                } else {
                    msg[0] += context.getString(R.string.sp_ItemDisCostPriceDesc, startTime, endTime, dayDesc, cc, cost, cc, price);
                }
            } else {
                // Any other discountType, including null, is shown as a fixed discount with its
                // currency and value.
                String cc = StringUtils.changeNullOrWhiteSpace(param.currency);
                String dv = StringUtils.changeNullOrWhiteSpace(param.discountValue);
                if (StringUtils.isEquals(startTime, endTime)) {
                    msg[0] += context.getString(R.string.sp_ItemDisFixedDesc_OneDay, startTime, dayDesc, cc, dv);
                } else {
                    msg[0] += context.getString(R.string.sp_ItemDisFixedDesc, startTime, endTime, dayDesc, cc, dv);
                }
            }
            // A newline separates rules, but none follows the last one, because idx runs from zero
            // to bound minus one.
            msg[0] += idx < bound - 1 ? "\n" : "";
        });
        // The text is cached, so later calls return it whatever context they pass.
        descStr = msg[0];
        return descStr;
    }


}
