/*
 * Holds one report period with its user count for the hotels taking part in bidding. Both fields
 * carry @Expose for Gson.
 */
package com.Hotel.MinoTro.sender.model.entity.hotelStatistics;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 参加竞价的酒店
 *
 */
public class BiddingNewUserDto implements Serializable {

    private static final long serialVersionUID = 3366217291414574987L;
    @Expose
    public String reportDate;// 报告时期
    @Expose
    public int newUserQuantity;// 用户数量



}
