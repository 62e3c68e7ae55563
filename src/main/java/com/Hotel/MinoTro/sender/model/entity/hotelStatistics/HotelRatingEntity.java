/*
 * Holds one hotel's overall and per-aspect ratings as BigDecimals, plus four comment counts from
 * different sources.
 */
package com.Hotel.MinoTro.sender.model.entity.hotelStatistics;

import java.io.Serializable;
import java.math.BigDecimal;

public class HotelRatingEntity implements Serializable {
    private static final long serialVersionUID = -97033557903122793L;
    public int masterHotelId;
    public String hotelName;
    public BigDecimal hotelRating;
    public BigDecimal ratingPosit;
    public BigDecimal ratingRoom;
    public BigDecimal ratingService;
    public BigDecimal ratingCostBenefit;
    /**
     * The counts are separate ints; nothing here relates commentNum to the other three.
     */
    public int showCommentNum;
    public int bookingCommentNum;
    public int ibuCommentNum;
    public int commentNum;


}
