/*
 * Models one commission settlement batch of a hotel: batch and hotel ids, currency, and money
 * amounts and statuses kept as strings. Most string getters turn a null field into "" and store
 * it, so reading through a getter changes the object while direct field reads can still see null.
 * getCtripConfirmRoomCount also normalizes the count it stores, and isCheckPay reads the
 * IsCheckPay flag. The supplier-confirmation flag is private and reached only through its accessor
 * pair.
 */
package com.ctrip.minotro.common.model;

import com.android.common.utils.NumberUtils;

import java.io.Serializable;

public class HotelCommissionBatch implements Serializable {

    private static final long serialVersionUID = -3559489298988072196L;
    /**
     * Fields are public, so reading them directly skips the null-to-empty defaults the getters
     * apply.
     */
    public long BatchId;
    public String BatchName;
    public String Currency;
    public String CommissionReward;
    public String CommissionAmount;
    public String AdjustAmount;
    public String CtripConfirmCommissionAmount;
    public String CtripConfirmRoomCount;
    public String PaidAmount;
    public String UnPayAmount;
    public String DeductRate;
    public String PaymentStatus;
    public int PaymentStatusEnum;
    public long HotelID;
    public String IsCheckPay;
    public String SettleData;
    public String token;
    public String Department;
    public String DepartmentTag;

    public long getBatchId() {
        return BatchId;
    }

    public void setBatchId(long batchId) {
        BatchId = batchId;
    }

    public long getHotelID() {
        return HotelID;
    }

    public void setHotelID(long hotelID) {
        HotelID = hotelID;
    }

    public String getBatchName() {
        // Storing "" means later direct reads of BatchName also see an empty string instead of
        // null.
        if (BatchName == null) {
            BatchName = "";
        }
        return BatchName;
    }

    /**
     * Returns the same value as getBatchName, including its null-to-empty default.
     */
    public String getSingleBatchName() {
        return getBatchName();
    }

    public void setBatchName(String batchName) {
        BatchName = batchName;
    }

    public String getCommissionReward() {
        if (CommissionReward == null) {
            CommissionReward = "";
        }
        return CommissionReward;
    }

    public void setCommissionReward(String commissionReward) {
        CommissionReward = commissionReward;
    }

    public String getAdjustAmount() {
        if (AdjustAmount == null) {
            AdjustAmount = "";
        }
        return AdjustAmount;
    }

    public void setAdjustAmount(String adjustAmount) {
        AdjustAmount = adjustAmount;
    }

    public String getCommissionAmount() {
        if (CommissionAmount == null) {
            CommissionAmount = "";
        }
        return CommissionAmount;
    }

    public void setCommissionAmount(String commissionAmount) {
        CommissionAmount = commissionAmount;
    }

    public String getPaidAmount() {
        if (PaidAmount == null) {
            PaidAmount = "";
        }
        return PaidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        PaidAmount = paidAmount;
    }

    public String getDeductRate() {
        // Unlike most getters here, DeductRate is returned as stored, so it can be null.
        return DeductRate;
    }

    public void setDeductRate(String deductRate) {
        DeductRate = deductRate;
    }

    public String getCtripConfirmCommissionAmount() {
        if (CtripConfirmCommissionAmount == null) {
            CtripConfirmCommissionAmount = "";
        }
        return CtripConfirmCommissionAmount;
    }

    public void setCtripConfirmCommissionAmount(String ctripConfirmCommissionAmount) {
        CtripConfirmCommissionAmount = ctripConfirmCommissionAmount;
    }

    public String getCtripConfirmRoomCount() {

        // Null or empty becomes "0"; a whitespace-only string is not caught here and passes on
        // unchanged.
        if (CtripConfirmRoomCount == null || "".equals(CtripConfirmRoomCount) || CtripConfirmRoomCount.length() == 0) {
            CtripConfirmRoomCount = "0";
        }
        // Only a value NumberUtils accepts as a floating-point number is rewritten, and the result
        // of redundanceZero replaces the field, so the normalized form is what later reads see.
        if (NumberUtils.isFloatPointNumber(CtripConfirmRoomCount)) {
            CtripConfirmRoomCount = NumberUtils.redundanceZero(CtripConfirmRoomCount);
        }

        return CtripConfirmRoomCount;
    }

    public void setCtripConfirmRoomCount(String ctripConfirmRoomCount) {
        CtripConfirmRoomCount = ctripConfirmRoomCount;
    }

    public String getCurrency() {
        if (Currency == null) {
            Currency = "";
        }
        return Currency;
    }

    public void setCurrency(String currency) {
        Currency = currency;
    }

    public String getPaymentStatus() {
        if (PaymentStatus == null) {
            PaymentStatus = "";
        }
        return PaymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        PaymentStatus = paymentStatus;
    }

    public String getUnPayAmount() {
        if (UnPayAmount == null) {
            UnPayAmount = "";
        }
        return UnPayAmount;
    }

    public void setUnPayAmount(String unPayAmount) {
        UnPayAmount = unPayAmount;
    }

    public String getDepartment() {
        // Same null-to-empty pattern as the other string getters, written on one line.
        if (Department == null) Department = "";
        return Department;
    }

    public String getDepartmentTag() {
        // DepartmentTag follows the same default; it is set only by direct field assignment or
        // deserialization.
        if (DepartmentTag == null) DepartmentTag = "";
        return DepartmentTag;
    }

    public void setDepartment(String department) {
        this.Department = department;
    }

    public String getIsCheckPay() {
        if (IsCheckPay == null) {
            IsCheckPay = "";
        }
        return IsCheckPay;
    }

    public void setIsCheckPay(String isCheckPay) {
        IsCheckPay = isCheckPay;
    }

    public boolean isCheckPay() {
        // True only for the exact string "T"; "t", "Y" or a null field (turned into "" by the
        // getter) give false.
        return "T".equals(getIsCheckPay());
    }

    /**
     * Private, so outside code reads and writes it only through the accessor pair below.
     */
    private boolean IsSupplierHasConfirmCommissionAmount; //供应商是否已确认了全部对账信息

    public boolean isSupplierHasConfirmCommissionAmount() {
        return IsSupplierHasConfirmCommissionAmount;
    }

    public void setSupplierHasConfirmCommissionAmount(boolean isSupplierHasConfirmCommissionAmount) {
        IsSupplierHasConfirmCommissionAmount = isSupplierHasConfirmCommissionAmount;
    }
}
