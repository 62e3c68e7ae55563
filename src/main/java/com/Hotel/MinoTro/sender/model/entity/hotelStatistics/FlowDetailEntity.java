/*
 * Holds one date's traffic figures: UV, PV and conversion rate as BigDecimals, so each is null
 * when absent.
 */
package com.Hotel.MinoTro.sender.model.entity.hotelStatistics;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.math.BigDecimal;

public class FlowDetailEntity implements Serializable {

    private static final long serialVersionUID = 1348748719270665928L;
    @Expose
    public String effectDate;// 起订时间
    @Expose
    public BigDecimal uv; // UV 数
    @Expose
    public BigDecimal pv; // Pv 量
    /**
     * The conversion rate is kept as returned, with no rescaling here.
     */
    @Expose
    public BigDecimal cr; // 转化率(返回数据decimal型，保留4位小数)


}
