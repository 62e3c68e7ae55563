/*
 * One compensation row giving the cash amount for a single order on a report date, keyed by both a
 * master hotel id and a hotel id; RankingAdviceEntity lists these rows.
 */
package com.Hotel.MinoTro.sender.model.entity.hotelStatistics;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.math.BigDecimal;

public class RankingCompenDetailEntity implements Serializable {
    private static final long serialVersionUID = -1606659384237847359L;

    @Expose
    public String reportDate;
    @Expose
    public long orderId;
    @Expose
    public BigDecimal compenCash;
    @Expose
    public int masterHotelId;
    @Expose
    public int hotelId;
}
