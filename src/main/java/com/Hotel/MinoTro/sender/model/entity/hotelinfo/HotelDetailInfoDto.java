/*
 * Holds a hotel's detail profile, such as its group, star type, dates, room count, phone, faxes
 * and description, as raw public strings, with getters that return the value or the localized
 * no-data text when it is null or blank. Two getters differ from that pattern: the star type joins
 * two fields, and the room count can skip the substitution. The audit-status fields have no getter
 * and are read raw.
 */
package com.Hotel.MinoTro.sender.model.entity.hotelinfo;

import com.android.common.utils.ResourceUtils;
import com.android.common.utils.StringUtils;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ebkMSK.app.R;

import java.io.Serializable;

public class HotelDetailInfoDto implements Serializable {
    private static final long serialVersionUID = 8525334462899092812L;

    public String hotelGroup;
    public String hotelStarType;
    public String hotelStarTypeLience;
    public String openDate;
    public String fitmentDate;
    public String totalRooms;
    public String hotelTelephone;
    public String hotelTelephoneAuditStatus;
    public String saleFax;
    public String businessFax;
    public String hotelDescription;
    public String hotelDescriptionAuditStatus;

    public String getHotelGroup()
    {
        if( StringUtils.isNullOrWhiteSpace(hotelGroup) )
            return ResourceUtils.getString(EbkAppGlobal.getApplicationContext(), R.string.hotelInfo_item_no_data);
        return hotelGroup;
    }

    /**
     * Shows the no-data text only when both the star type and the licence are blank; otherwise it
     * joins them with one space and writes a null part as empty. For example, "4" and null give "4
     * ", and null and "L" give " L".
     */
    public String getHotelStarType()
    {
        if( StringUtils.isNullOrWhiteSpace(hotelStarType) && StringUtils.isNullOrWhiteSpace(hotelStarTypeLience) ) {
            return ResourceUtils.getString(EbkAppGlobal.getApplicationContext(), R.string.hotelInfo_item_no_data);
        }
        return (hotelStarType == null ? "" : hotelStarType) + " " + (hotelStarTypeLience == null ? "" : hotelStarTypeLience);
    }

    public String getOpenDate()
    {
        if( StringUtils.isNullOrWhiteSpace(openDate) )
            return ResourceUtils.getString(EbkAppGlobal.getApplicationContext(), R.string.hotelInfo_item_no_data);
        return openDate;
    }

    public String getFitmentDate()
    {
        if( StringUtils.isNullOrWhiteSpace(fitmentDate) )
            return ResourceUtils.getString(EbkAppGlobal.getApplicationContext(), R.string.hotelInfo_item_no_data);
        return fitmentDate;
    }

    /**
     * With isModify true the raw value is returned unchanged and may be null or blank, so an
     * editing caller must handle both; otherwise a blank value becomes the no-data text.
     */
    public String getTotalRooms(boolean isModify)
    {
        if( isModify )
        {
            return totalRooms;
        }
        else
        {
            if( StringUtils.isNullOrWhiteSpace(totalRooms) )
                return ResourceUtils.getString(EbkAppGlobal.getApplicationContext(), R.string.hotelInfo_item_no_data);
            else
                return totalRooms;
        }
    }

    public String getHotelTelephone()
    {
        if( StringUtils.isNullOrWhiteSpace(hotelTelephone) )
            return ResourceUtils.getString(EbkAppGlobal.getApplicationContext(), R.string.hotelInfo_item_no_data);
        return hotelTelephone;
    }

    public String getSaleFax()
    {
        if( StringUtils.isNullOrWhiteSpace(saleFax) )
            return ResourceUtils.getString(EbkAppGlobal.getApplicationContext(), R.string.hotelInfo_item_no_data);
        return saleFax;
    }

    public String getBusinessFax()
    {
        if( StringUtils.isNullOrWhiteSpace(businessFax) )
            return ResourceUtils.getString(EbkAppGlobal.getApplicationContext(), R.string.hotelInfo_item_no_data);
        return businessFax;
    }

    public String getHotelDescription()
    {
        if( StringUtils.isNullOrWhiteSpace(hotelDescription) )
            return ResourceUtils.getString(EbkAppGlobal.getApplicationContext(), R.string.hotelInfo_item_no_data);
        return hotelDescription;
    }
}
