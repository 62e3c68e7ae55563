/*
 * Response listing basic room types, with a static pre that guarantees a non-null object and list.
 */
package com.Hotel.MinoTro.sender.model.response.orderSetting;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GetBasicRoomTypeResponseType extends EbkBaseResponse{
    private static final long serialVersionUID = 1018212606654838310L;
    public List<BasicRoomType> basicRoomTypeList;

    /**
     * Returns the given response, or a new one for null, with a null basicRoomTypeList replaced by
     * an empty list, so callers can iterate without checks.
     */
    public static GetBasicRoomTypeResponseType pre(GetBasicRoomTypeResponseType data){
        if (data == null) {
            data = new GetBasicRoomTypeResponseType();
        }
        if (data.basicRoomTypeList == null) {
            data.basicRoomTypeList = new ArrayList<>();
        }
        return  data;
    }
}
