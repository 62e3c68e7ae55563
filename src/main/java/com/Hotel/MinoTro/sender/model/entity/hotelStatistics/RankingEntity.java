/*
 * A hotel's rank and rank score on a report date, each with its variation, plus two competitor
 * rank values.
 */
package com.Hotel.MinoTro.sender.model.entity.hotelStatistics;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.math.BigDecimal;

public class RankingEntity implements Serializable {
    private static final long serialVersionUID = 8605474776942755256L;

    @Expose
    public int rankA;
    @Expose
    public int rankAVariation;
    @Expose
    public int masterHotelId;
    @Expose
    public String hotelName;

    @Expose
    public BigDecimal rankScore;
    @Expose
    public BigDecimal rankScoreVariation;
    @Expose
    public String reportDate;

    public int competitorRank;
    public int competitorOriginalRank;
}
