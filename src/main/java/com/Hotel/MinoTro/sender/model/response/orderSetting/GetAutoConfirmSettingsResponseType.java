/*
 * Response wrapping auto-confirm settings and a hotel quantity; pre fills in the whole settings
 * tree and defaults hotelquantity to 0.
 */
package com.Hotel.MinoTro.sender.model.response.orderSetting;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

public class GetAutoConfirmSettingsResponseType extends EbkBaseResponse{
    private static final long serialVersionUID = 8405847286899254243L;
    public Long hotelquantity;
    public AutoConfirmSettings settings;

    /**
     * A null argument yields a new response with every default set; inherited status fields are
     * not touched.
     */
    public static GetAutoConfirmSettingsResponseType pre(GetAutoConfirmSettingsResponseType data){
        if (data == null) {
            data = new GetAutoConfirmSettingsResponseType();
        }
        data.settings = AutoConfirmSettings.pre(data.settings);
        if (data.hotelquantity == null) {
            data.hotelquantity = Long.valueOf(0);
        }
        return  data;
    }
}
