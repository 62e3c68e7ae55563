/*
 * Flat serializable holder for a hotel's ranking figures and related scores, where many BigDecimal
 * metrics are paired with an int field whose name ends in Ad, alongside rank, rank score and their
 * variations. Every instance field carries Gson's @Expose, so a Gson built to exclude unexposed
 * fields still reads and writes all of them. Compensation is kept both as a total in compenCash
 * and as RankingCompenDetailEntity rows in compenDetails.
 */
package com.Hotel.MinoTro.sender.model.entity.hotelStatistics;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class RankingAdviceEntity implements Serializable {
    private static final long serialVersionUID = -7939675478193679087L;

    @Expose
    public BigDecimal debtAmount;
    @Expose
    public BigDecimal bookCost;
    @Expose
    public int bookCostAd;
    @Expose
    public BigDecimal oweDebtScore;
    @Expose
    public int oweDebtScoreAd;
    @Expose
    public BigDecimal cashRefundScore;
    @Expose
    public int cashRefundScoreAd;

    @Expose
    public BigDecimal avaliableRateScore;
    @Expose
    public int avaliableRateScoreAd;
    @Expose
    public BigDecimal baoliuScore;
    @Expose
    public BigDecimal baoliuQuality;
    @Expose
    public int baoliuScoreAd;
    @Expose
    public int goldStar;
    @Expose
    public int goldStarAd;
    @Expose
    public BigDecimal getRoomRate;
    @Expose
    public BigDecimal getRoomRateGap;
    @Expose
    public BigDecimal commissionScore;
    @Expose
    public int commissionScoreAd;

    @Expose
    public BigDecimal fullRoomRate;
    @Expose
    public long fullRoomOrderNum;

    @Expose
    public int rankA;
    @Expose
    public int rankAVariation;
    @Expose
    public BigDecimal rankScore;
    @Expose
    public BigDecimal rankScoreVariation;

    @Expose
    public BigDecimal jianye;
    @Expose
    public int jianyeAd;

    @Expose
    public int isZtc;
    @Expose
    public String reportDate;

    @Expose
    public long contractRoomNum;
    @Expose
    public long contractRooms;

    @Expose
    public BigDecimal mom5min;

    @Expose
    public int serviceAd;
    @Expose
    public String serviceLevel;
    @Expose
    public BigDecimal serviceScore;

    /**
     * Has no initializer, so it stays null when the parsed data has no such entry, and callers
     * should check before iterating.
     */
    @Expose
    public List<RankingCompenDetailEntity> compenDetails;
    @Expose
    public BigDecimal compenCash;
}
