/*
 * Pairs a sequence number with its SeqDetailDto; SimulateSeqItemDto holds one for the state before
 * a change and one for the state after it.
 */
package com.Hotel.MinoTro.sender.model.entity.hotelStatistics;

import com.google.gson.annotations.Expose;

import java.io.Serializable;


public class SeqDto implements Serializable {
    private static final long serialVersionUID = -4258705990656980491L;

    @Expose
    public int seqNo;
    @Expose
    public SeqDetailDto detailInfo;
}
