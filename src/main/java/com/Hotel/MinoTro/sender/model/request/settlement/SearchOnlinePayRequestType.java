/*
 * Online-pay search for one master hotel and a list of commission batch ids.
 */
package com.Hotel.MinoTro.sender.model.request.settlement;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;

import java.util.List;

public class SearchOnlinePayRequestType extends EbkBaseRequest {

    /**
     * Both fields are package-private with plain accessors; the setter keeps the caller's list
     * reference and the getter returns it, so later edits to that list show through.
     */
    int masterHotelId;
    List<Integer> commissionBatchIdList;

    public int getMasterHotelId() {
        return masterHotelId;
    }

    public void setMasterHotelId(int masterHotelId) {
        this.masterHotelId = masterHotelId;
    }

    public List<Integer> getCommissionBatchIdList() {
        return commissionBatchIdList;
    }

    public void setCommissionBatchIdList(List<Integer> commissionBatchIdList) {
        this.commissionBatchIdList = commissionBatchIdList;
    }
}
