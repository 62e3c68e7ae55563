/*
 * Sequence detail of a hotel, holding an available rate, a dynamic score, rTCommission and the
 * effectRuleDto rules that apply.
 */
package com.Hotel.MinoTro.sender.model.entity.hotelStatistics;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class SeqDetailDto implements Serializable {
    private static final long serialVersionUID = 4136579805569111828L;


    @Expose
    public BigDecimal availableRate;


    @Expose
    public List<effectRuleDto> effectRules;
    @Expose
    public BigDecimal dynamicScore;
    public BigDecimal score;

    public BigDecimal sequenceScore;
    public BigDecimal staticScore;
    @Expose
    public BigDecimal rTCommission;
}
