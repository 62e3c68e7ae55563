/*
 * Request body for an order audit action; every field is marked @Expose, so Gson writes them all
 * when it filters by exposure. reCheckReason and actionType appear only here; their values are set
 * by the caller.
 */
package com.Hotel.MinoTro.sender.model.entity.audit;

import com.google.gson.annotations.Expose;

import java.math.BigDecimal;

public class OrderAuditRequestModel {

    @Expose
    public long orderId;
    @Expose
    public int hotelId;
    @Expose
    public String roomNo;
    @Expose
    public BigDecimal extFee;
    @Expose
    public String reCheck;
    @Expose
    public String reCheckReason;
    @Expose
    public String checkInDate;
    @Expose
    public String checkOutDate;
    @Expose
    public String confirmNo;
    @Expose
    public String clientName;
    @Expose
    public int actionType;

    /**
     * fgid is a primitive, so an unset value is sent as 0, unlike the nullable fgId in
     * AuditOrderEntity.
     */
    @Expose
    public boolean isPrepayQuickcheckIn;
    @Expose
    public int fgid;
}
