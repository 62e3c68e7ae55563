/*
 * Groups a basic room type id and name with the room types listed under it.
 */
package com.Hotel.MinoTro.sender.model.entity.promotion;

import java.io.Serializable;
import java.util.List;

public class BasicRoomTypeDto implements Serializable {
    private static final long serialVersionUID = -4726831174280410484L;

    public Integer basicRoomTypeId;
    public String basicRoomTypeName;
    public List<RoomTypeDto> roomtypes;
}
