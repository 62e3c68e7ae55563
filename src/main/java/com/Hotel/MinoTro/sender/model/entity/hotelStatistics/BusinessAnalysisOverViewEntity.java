/*
 * Carries the business-analysis summary for a hotel: rank, service scores, rates, room-night
 * volume, trade amount and new-buyer count. Some fields carry @Expose and some do not.
 */
package com.Hotel.MinoTro.sender.model.entity.hotelStatistics;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.math.BigDecimal;

public class BusinessAnalysisOverViewEntity implements Serializable {

    private static final long serialVersionUID = 6000644250041108997L;


    public int rankVariation; // 排名变化(返回数据int型)
    public BigDecimal serviceScore; // 客服评分(返回数据，decimal型，保留2位小数)
    /**
     * Boxed Boolean, so it is null when no value was set; unboxing it without a check throws.
     */
    public Boolean pyramidCpcSwitch; // CPC开关，true=打开
    public Boolean sytAccountSwitch;

    @Expose
    public int rank; // 当前排名(返回数据int型)
    @Expose
    public BigDecimal hcsTotalScore; // 综合服务分(返回数据decimal型，保留2位小数)
    @Expose
    public String serviceLevel; // 服务等级(返回数据string型：low,lower,common,good,gold)
    @Expose
    public BigDecimal rentalRate; // 房租率(返回数据decimal型，保留4位小数)
    /**
     * Boxed, so a missing value stays null, while rank and newUserQuantity default to 0.
     */
    @Expose
    public Integer quantity; // 间夜量(返回数据int型)
    @Expose
    public BigDecimal amount; // 交易额(返回数据decimal型，保留2位小数)
    @Expose
    public BigDecimal orderConversionRate; // 转化率(返回数据decimal型，保留4位小数)
    @Expose
    public BigDecimal closeRate; // 关闭率(返回数据decimal型，保留4位小数) Y
    @Expose
    public int newUserQuantity; // 新增买家(返回数据int型) Y
    @Expose
    public boolean isHcsHotel;//0：已申请过自证升级综合服务分，1:未申请过


}
