/*
 * Response to saving auto-confirm settings; it adds no fields to the inherited ones.
 */
package com.Hotel.MinoTro.sender.model.response.orderSetting;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

public class SaveAutoConfirmSettingsResponseType extends EbkBaseResponse{
    private static final long serialVersionUID = 3098148806905676318L;
}
