/*
 * Serializable rule entry listed by SeqDetailDto, holding a balance type, an effect value with its
 * integer value type, and an effective date, all marked @Expose for Gson.
 */
package com.Hotel.MinoTro.sender.model.entity.hotelStatistics;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.math.BigDecimal;

public class effectRuleDto implements Serializable {
    private static final long serialVersionUID = 2636849389308828140L;

    @Expose
    public String balanceType;
    @Expose
    public BigDecimal effectValue;
    @Expose
    public String effectDate;
    @Expose
    public int valueType;


}
