/*
 * Response holding one HotelBasicInfoDto with the hotel's basic information on top of the fields
 * inherited from EbkBaseResponse.
 */
package com.Hotel.MinoTro.sender.model.response.hotelinfo;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.Hotel.MinoTro.sender.model.entity.hotelinfo.HotelBasicInfoDto;

import java.io.Serializable;

public class GetHotelBasicInfoResponseType extends EbkBaseResponse implements Serializable {

    private static final long serialVersionUID = -4640326124198492852L;

    /**
     * 酒店基本信息
     */
    public HotelBasicInfoDto hotelBasicInfo;

}
