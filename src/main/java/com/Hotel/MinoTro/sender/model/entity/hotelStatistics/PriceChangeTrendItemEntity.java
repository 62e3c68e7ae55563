/*
 * One point of a price-change trend, holding a score and an integer trend value for an effective
 * date, serializable under a fixed version id.
 */
package com.Hotel.MinoTro.sender.model.entity.hotelStatistics;

import java.io.Serializable;
import java.math.BigDecimal;

public class PriceChangeTrendItemEntity implements Serializable {

    private static final long serialVersionUID = -248967396059001452L;


    public String effectDate;
    public BigDecimal score;
    public int trend;
}
