/*
 * Holds good- and bad-review counts for one effective date, both defaulting to 0.
 */
package com.Hotel.MinoTro.sender.model.entity.hotelStatistics;

import java.io.Serializable;

public class DianPingEntity implements Serializable {

    private static final long serialVersionUID = -7600369843162105283L;
    public String effectDate;// 生效时间
    public int goodQuantity;// 好评数量
    public int badQuantity;// 差评数量
}
