/*
 * Holds one date's market heat value with its label.
 */
package com.Hotel.MinoTro.sender.model.entity.hotelStatistics;

import java.io.Serializable;
import java.math.BigDecimal;

public class MarketHeatEntity implements Serializable {
    public String effectDate;// 起订时间yyyy-MM-dd
    public BigDecimal heat; //热度
    public String heatLabel; // 热度标签说明(热/稍热/一般)


}
