/*
 * Holds one bidding log entry as received, plus three display strings derived from its raw GMT
 * time strings by handleDate. The bidding state is a code from 0 to 2, with stateDesc carrying its
 * text.
 */
package com.Hotel.MinoTro.sender.model.entity.hotelStatistics;

import com.android.common.utils.time.TimeUtils;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class BiddingLogDto implements Serializable {

    private static final long serialVersionUID = -3714065885910404794L;
    @Expose
    public String biddingFG; // 出价分隔符
    @Expose
    public String biddingPP; // 出价内部分隔符
    @Expose
    public String endDate; // 截止时间
    @Expose
    public String startDate; // 起始时间
    @Expose
    public String submitName; // 操作人姓名
    @Expose
    public String submitTime; // 操作时间
    public String submitDate; // 操作时间
    public String startTime; // 起始时间
    public String endtTime; // 截止时间
    @Expose
    public int state; // 排名竞价状态0-拍卖中 1-拍卖成功 2-流拍
    @Expose
    public String stateDesc; // 状态描述：拍卖中/拍卖成功/流拍

    /**
     * Call this after the raw fields are filled. It overwrites the three derived strings,
     * formatting submitTime to minute precision and the start and end dates with the formatter's
     * default pattern.
     */
    public void handleDate(){
        submitDate = TimeUtils.formatFromGMTDate(submitTime, "yyyy-MM-dd HH:mm");
        startTime = TimeUtils.formatFromGMTDate(startDate);
        endtTime = TimeUtils.formatFromGMTDate(endDate);

    }


}
