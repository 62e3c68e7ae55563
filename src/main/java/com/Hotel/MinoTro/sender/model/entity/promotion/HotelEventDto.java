/*
 * Describes a hotel promotion event: its dates, its registration window, its promotions and its
 * registered room types. It also builds localized display text from those fields.
 * getRegisterStatus picks a status label from remainRegisterSeconds and registerStatus.
 * getEventDate formats the start and end dates through a string resource. Both methods read the
 * application context from EbkAppGlobal, so that context must be available when they are called.
 */
package com.Hotel.MinoTro.sender.model.entity.promotion;

import com.android.common.utils.ResourceUtils;
import com.android.common.utils.StringUtils;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ebkMSK.app.R;

import common.android.sender.retrofit2.lang.GsonIgnore;

import java.io.Serializable;
import java.util.List;

public class HotelEventDto implements Serializable {
    private static final long serialVersionUID = -4195543765373626314L;

    public Integer eventId;
    public String eventName;
    public String eventEName;
    public String eventPicUrl;
    public String eventStartDate;
    public String eventEndDate;
    public String bedType;
    public String roomType;
    public Integer roomCount;
    public List<PromotionDto> promotions;
    public String eventDesc;
    public String eventEDesc;
    public String eventRegisterStartDate;
    public String eventRegisterEndDate;
    public long remainRegisterSeconds;
    public Integer registerStatus;
    public String registerStatusStr;
    public Integer registerHotelsQuantity;
    public List<RoomTypeDto> registeredRoomtypes;
    public boolean limitPriceRoom = false;

    /**
     * Marked GsonIgnore, unlike the other fields, and defaults to 2.
     */
    @GsonIgnore
    public int typeCode = 2;

    public String getRegisterStatus() {
        // A remaining time of zero or less shows the event-over text, whatever the value of
        // registerStatus.
        if (this.remainRegisterSeconds <= 0) {
            return ResourceUtils.getString(EbkAppGlobal.getApplicationContext(), R.string.salesPromotion_hotelEventOver);
        } else {
            // registerStatus is unboxed here, so it must be non-null. A value of 1 picks the
            // register label, and any other value picks the unregistered label.
            return this.registerStatus == 1 ? ResourceUtils.getString(EbkAppGlobal.getApplicationContext(), R.string.salesPromotion_hotelEventRegister) :
                    ResourceUtils.getString(EbkAppGlobal.getApplicationContext(), R.string.salesPromotion_hotelEventUnRegister);
        }
    }


    public String getEventDate() {
        // Returns an empty string only when both dates are blank. If just one date is blank, the
        // other is still formatted.
        if (StringUtils.isNullOrWhiteSpace(this.eventStartDate) && StringUtils.isNullOrWhiteSpace(this.eventEndDate)) {
            return "";
        }
        // The empty string fills the resource's first format argument, ahead of the two dates.
        return ResourceUtils.getString(EbkAppGlobal.getApplicationContext(), R.string.salesPromotion_hotelEventDate, "", eventStartDate, eventEndDate);
    }
}
