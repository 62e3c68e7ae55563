/*
 * Contact-info response whose data payload, typed through EbkBaseResponseData, is a list of
 * HotelDepartmentInfo; only a serialization id is added.
 */
package com.Hotel.MinoTro.sender.model.response.hotelinfo;

import com.Hotel.MinoTro.sender.model.EbkBaseResponseData;
import com.Hotel.MinoTro.sender.model.entity.hotelinfo.HotelDepartmentInfo;

import java.io.Serializable;
import java.util.List;

public class GetContactInfoResponseType extends EbkBaseResponseData<List<HotelDepartmentInfo>> implements Serializable{
    private static final long serialVersionUID = 5400951454670056562L;
}
