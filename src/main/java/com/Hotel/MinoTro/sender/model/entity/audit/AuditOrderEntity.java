/*
 * Holds one order in the hotel audit list, combining server data with what the user types on
 * screen. Fields marked @Expose are the ones Gson reads and writes. Fields marked @GsonIgnore hold
 * on-screen input and the TextWatcher listeners bound to it. The getters merge the two: typed text
 * wins when it has non-whitespace content, and otherwise the server value is shown. getLogInfo
 * creates the log entry on first use, so callers never get null.
 */
package com.Hotel.MinoTro.sender.model.entity.audit;

import android.text.TextWatcher;

import com.android.common.utils.NumberUtils;
import com.android.common.utils.StringUtils;
import com.google.gson.annotations.Expose;

import common.android.sender.retrofit2.lang.GsonIgnore;

import java.math.BigDecimal;

public class AuditOrderEntity {

    @Expose
    public int hotelId;
    @Expose
    public long orderId;
    @Expose
    public String checkInDate;
    @Expose
    public String checkOutDate;
    @Expose
    public String checkInDateStr;
    @Expose
    public String checkOutDateStr;
    @Expose
    public String clientName;

    @Expose
    public String reCheck;

    @Expose
    public String hotelName;
    @Expose
    public String hotelEname;
    @Expose
    public String roomTypeName;
    @Expose
    public String roomTypeEName;
    @Expose
    public String roomNo;
    @Expose
    public String confirmNo;
    @Expose
    public BigDecimal extFee;
    @Expose
    public int roomNum;
    @Expose
    public boolean isGuarantee;
    @Expose
    public boolean isRoomDelay;
    @Expose
    public BigDecimal surplusOtherCost;
    @Expose
    public Long reference;
    @Expose
    public Long referenceby;
    @Expose
    public boolean isQuickCheckIn;
    @Expose
    public boolean isPrepayQuickCheckIn;
    @Expose
    public String currency;
    @Expose
    public BigDecimal customPayDeposit;
    @Expose
    public String auditStatus;

    /**
     * Typed values and their listeners live only on the client; the Gson ignore marker keeps them
     * out of the exposed fields.
     */
    @GsonIgnore
    public String inputRoomNo;
    @GsonIgnore
    public String inputConfirmNo;
    @GsonIgnore
    public TextWatcher roomNoTextChanged;
    @GsonIgnore
    public TextWatcher confirmNoTextChanged;

    @GsonIgnore
    public String inputExtFee;
    @GsonIgnore
    public TextWatcher extFeeTextChanged;

    @GsonIgnore
    public String inputUnArrivedReason;
    @GsonIgnore
    public TextWatcher unArrivedReasonTextChanged;
    @GsonIgnore
    public String inputLeaveDate;

    @Expose
    public HotelAuditOrderLog logInfo;
    @Expose
    public Integer fgId;

    /**
     * The created log is stored in logInfo, so later calls and serialization all see the same
     * instance.
     */
    public HotelAuditOrderLog getLogInfo() {
        if (logInfo == null) {
            logInfo = new HotelAuditOrderLog();
        }
        return logInfo;
    }

    /**
     * A null fee gives an empty string instead of being passed to the formatter.
     */
    public String getExtFee() {
        if (extFee == null) {
            return "";
        }
        return NumberUtils.format(extFee, "##.##", "");
    }

    /**
     * With no typed value, this seeds inputExtFee from extFee and caches it. A formatted "0"
     * becomes "" so the field starts empty, and an empty cache is rebuilt on the next call. Once a
     * non-blank value is cached, later changes to extFee are not shown.
     */
    public String getInputExtFee() {
        if (StringUtils.isNullOrWhiteSpace(inputExtFee)) {
            if (extFee == null) {
                return "";
            }

            String extFeeStr = NumberUtils.format(extFee, "##.##", "");
            if ("0".equals(extFeeStr)) {
                extFeeStr = "";
            }
            inputExtFee = extFeeStr;
        }

        return inputExtFee;
    }

    /**
     * Falls back to the server roomNo, which may itself be null, when the typed text is null or
     * whitespace.
     */
    public String getInputRoomNo() {
        if (StringUtils.isNullOrWhiteSpace(inputRoomNo)) {
            return roomNo;
        }
        return inputRoomNo;
    }

    public String getInputConfirmNo() {
        if (StringUtils.isNullOrWhiteSpace(inputConfirmNo)) {
            return confirmNo;
        }
        return inputConfirmNo;
    }

    /**
     * Only a positive amount is shown; null, zero or negative gives "". For example, 0 gives "",
     * while 15.00 is passed as "15.00" to NumberUtils.redundanceZero.
     */
    public String getSurplusOtherCostValidValue() {
        String value = "";
        if (surplusOtherCost != null && surplusOtherCost.doubleValue() > 0) {
            value = NumberUtils.redundanceZero(surplusOtherCost.toString());
        }
        return value;
    }

    public String getCurrency() {
        return StringUtils.changeNullOrWhiteSpace(currency);
    }


}
