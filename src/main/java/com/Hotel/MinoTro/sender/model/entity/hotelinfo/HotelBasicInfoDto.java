/*
 * Holds a hotel's basic profile as raw public string fields and offers display getters that
 * replace a null or blank value with the app's localized no-data text. Each getter looks that text
 * up through the global application context on every call, so the context must be ready before any
 * getter runs. The public fields themselves are never changed by the getters. The audit-status
 * fields and latLon have no getter here.
 */
package com.Hotel.MinoTro.sender.model.entity.hotelinfo;

import com.android.common.utils.ResourceUtils;
import com.android.common.utils.StringUtils;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ebkMSK.app.R;

import java.io.Serializable;

public class HotelBasicInfoDto implements Serializable {
    private static final long serialVersionUID = 430973505000826284L;

    public String country;
    public String province;
    public String city;
    public String hotelName;
    public String hotelNameEn;
    public String hotelNameEnAuditStatus;
    public String hotelSimpleName;
    public String hotelAddress;
    public String hotelAddressAuditStatus;
    public String nearbyStreet;
    public String nearbyStreetAuditStatus;
    public String latLon;
    public String latLonAuditStatus;

    public String getHotelName()
    {
        if( StringUtils.isNullOrWhiteSpace(hotelName) )
            return ResourceUtils.getString(EbkAppGlobal.getApplicationContext(), R.string.hotelInfo_item_no_data);
        return hotelName;
    }

    public String getHotelNameEn()
    {
        if( StringUtils.isNullOrWhiteSpace(hotelNameEn) )
            return ResourceUtils.getString(EbkAppGlobal.getApplicationContext(), R.string.hotelInfo_item_no_data);
        return hotelNameEn;
    }

    public String getHotelSimpleName()
    {
        if( StringUtils.isNullOrWhiteSpace(hotelSimpleName) )
            return ResourceUtils.getString(EbkAppGlobal.getApplicationContext(), R.string.hotelInfo_item_no_data);
        return hotelSimpleName;
    }

    /**
     * isModify selects an editing view that always formats the three parts, even when they are
     * blank, while the display view checks them first and may show the no-data text instead.
     */
    public String getArea(boolean isModify)
    {
        if( isModify )
        {
            // The format arguments are an empty leading value followed by country, province and
            // city in that order; each part is passed to the format unchanged.
            return ResourceUtils.getString(EbkAppGlobal.getApplicationContext(), R.string.hotelBasicInfo_country_province_city_text, "", country, province, city);
        }
        else
        {
            // The blank check on the three parts is a single varargs call to the shared helper;
            // when it reports blank, the no-data text replaces the whole combined string.
            if( StringUtils.isNullOrWhiteSpace(country, city, province) )
                return ResourceUtils.getString(EbkAppGlobal.getApplicationContext(), R.string.hotelInfo_item_no_data);

            return ResourceUtils.getString(EbkAppGlobal.getApplicationContext(), R.string.hotelBasicInfo_country_province_city_text, "", country, province, city);
        }
    }

    public String getHotelAddress()
    {
        if( StringUtils.isNullOrWhiteSpace(hotelAddress) )
            return ResourceUtils.getString(EbkAppGlobal.getApplicationContext(), R.string.hotelInfo_item_no_data);
        return hotelAddress;
    }

    public String getNearbyStreet()
    {
        if( StringUtils.isNullOrWhiteSpace(nearbyStreet) )
            return ResourceUtils.getString(EbkAppGlobal.getApplicationContext(), R.string.hotelInfo_item_no_data);
        return nearbyStreet;
    }
}
