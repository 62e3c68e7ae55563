/*
 * Holds one market-detail row: UV, room nights, amount, close, conversion and rental rates, each
 * with a synchronization ratio and the dates used for comparison.
 */
package com.Hotel.MinoTro.sender.model.entity.hotelStatistics;

import java.io.Serializable;
import java.math.BigDecimal;

public class MarketDetailEntity implements Serializable {

    private static final long serialVersionUID = 3505214318271931685L;
    /**
     * The format varies, so callers must not assume a single date pattern.
     */
    public String effectDate; //生效日期(返回数据string型，yyyy-MM-dd 或 yyyyMMdd...)
    public String effectDateName; //生效日期描述(返回数据string型)
    public String synchronizationEffectDate; // 同比日期(返回数据string型，yyyy-MM-dd)
    public String synchronizationEffectDateName; // 同比日期描述(返回数据string型)
    /**
     * All figures are BigDecimal and are null when absent; nothing here fills defaults, unlike
     * MarketOverViewEntity.pre.
     */
    public BigDecimal uv; // UV
    public BigDecimal quantity; // 间夜量
    public BigDecimal amount; // 成交金额(返回数据decimal型，保留4位小数)
    public BigDecimal synchronizationRatioOfUv; // UV同比(返回数据decimal型，保留4位小数)
    public BigDecimal synchronizationRatioOfQuantity; // 交易量同比(返回数据decimal型，保留4位小数)
    public BigDecimal synchronizationRatioOfAmount;// 交易额同比(返回数据decimal型，保留4位小数)

    /**
     * These three carry no precision note, unlike the ratios above.
     */
    public BigDecimal closeRate;// 关闭率 Y
    public BigDecimal conversionRate;// 转化率 Y
    public BigDecimal rentalRate;// 房租率 Y
    public BigDecimal synchronizationRatioOfCloseRate;// 关闭率同比(返回数据decimal型，保留4位小数)
    public BigDecimal synchronizationRatioOfCR;// 转化率同比(返回数据decimal型，保留4位小数)
    public BigDecimal synchronizationRatioOfRentalRate;//房租率同比
}
