package com.Hotel.MinoTro.sender.model.entity.hotelStatistics;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.math.BigDecimal;

public class CompetingHotelEntity implements Serializable {

    private static final long serialVersionUID = 5968680316076113212L;

    @Expose
    public int masterHotelId; // 竞争酒店id(返回数据int型)
    @Expose
    public String hotelName; // 竞争酒店名称(返回数据string)
    @Expose
    public BigDecimal proportion; // 比例(返回数据decimal型，保留1位小数)
    /**
     * Starts as false, the same as the primitive default, so it stays false when no value is
     * supplied.
     */
    @Expose
    public boolean isCompetitor = false; // 是否竞争酒店(返回数据bool值，true=是)
    @Expose
    public String hotelLogoPic; // Logo链接(返回数据string)
    @Expose
    public int starLevel; // 星级(返回数据int型)
    /**
     * BigDecimal, so it may be null when the value is absent.
     */
    @Expose
    public BigDecimal hotelRating; // 性价比(返回数据float型，保留小数点后一位小数)
    @Expose
    public int distance;//距离该酒店的距离
    @Expose
    public String zoneName;//商圈名称
    @Expose
    public String cityName;//城市名称
}
