/*
 * Compares a master hotel's sequence for one effective date before and after a simulated change,
 * holding each state as a SeqDto with its number and details.
 */
package com.Hotel.MinoTro.sender.model.entity.hotelStatistics;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class SimulateSeqItemDto implements Serializable {

    private static final long serialVersionUID = -6291683542512324097L;

    @Expose
    public String effectDate;
    @Expose
    public int masterHotelId;
    @Expose
    public SeqDto hotelSeqInfoAfter;
    @Expose
    public SeqDto hotelSeqInfoBefore;
}
