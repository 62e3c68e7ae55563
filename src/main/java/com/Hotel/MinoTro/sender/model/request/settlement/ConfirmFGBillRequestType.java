/*
 * Bill confirmation request holding the master hotel, hotel and batch ids.
 */
package com.Hotel.MinoTro.sender.model.request.settlement;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;

public class ConfirmFGBillRequestType extends EbkBaseRequest {
    /**
     * These ids are package-private, so code outside this package sets them only through the
     * setters below; any id never set stays 0.
     */
    int masterHotelId;
    int hotelId;
    int batchId;

    public int getMasterHotelId() {
        return masterHotelId;
    }

    public void setMasterHotelId(int masterHotelId) {
        this.masterHotelId = masterHotelId;
    }

    public int getHotelId() {
        return hotelId;
    }

    public void setHotelId(int hotelId) {
        this.hotelId = hotelId;
    }

    public int getBatchId() {
        return batchId;
    }

    public void setBatchId(int batchId) {
        this.batchId = batchId;
    }
}
