/*
 * Plain holder for one audit log entry, created on demand by AuditOrderEntity.getLogInfo.
 */
package com.Hotel.MinoTro.sender.model.entity.audit;

public class HotelAuditOrderLog {
    public long orderId;
    public String operator;
    public String operatDescription;
    public String operatContent;
    public String operatTime;
    public int fgId;
}
