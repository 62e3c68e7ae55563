/*
 * Holds four contact fields of a hotel, each with a getter that returns the stored text or, when
 * it is null or only whitespace, the localized no-data string fetched through the global
 * application context. Reading the public fields directly skips that substitution and gives the
 * raw value, including null.
 */
package com.Hotel.MinoTro.sender.model.entity.hotelinfo;

import com.android.common.utils.ResourceUtils;
import com.android.common.utils.StringUtils;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ebkMSK.app.R;

import java.io.Serializable;

public class HotelContactInfoDto implements Serializable {
    private static final long serialVersionUID = -3946577640497184620L;

    public String contactName;
    public String contactPhone;
    public String contactMobile;
    public String contactMail;

    /**
     * Each of the four getters repeats the same check-then-substitute pattern, so any change to
     * placeholder handling has to be made in all of them.
     */
    public String getContactName()
    {
        if( StringUtils.isNullOrWhiteSpace(contactName) )
            return ResourceUtils.getString(EbkAppGlobal.getApplicationContext(), R.string.hotelInfo_item_no_data);
        return contactName;
    }

    public String getContactPhone()
    {
        if( StringUtils.isNullOrWhiteSpace(contactPhone) )
            return ResourceUtils.getString(EbkAppGlobal.getApplicationContext(), R.string.hotelInfo_item_no_data);
        return contactPhone;
    }

    public String getContactMobile()
    {
        if( StringUtils.isNullOrWhiteSpace(contactMobile) )
            return ResourceUtils.getString(EbkAppGlobal.getApplicationContext(), R.string.hotelInfo_item_no_data);
        return contactMobile;
    }

    public String getContactMail()
    {
        if( StringUtils.isNullOrWhiteSpace(contactMail) )
            return ResourceUtils.getString(EbkAppGlobal.getApplicationContext(), R.string.hotelInfo_item_no_data);
        return contactMail;
    }
}
