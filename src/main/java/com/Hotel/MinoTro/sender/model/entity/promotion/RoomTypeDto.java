/*
 * Holds one room type's id and name as a serializable pair.
 */
package com.Hotel.MinoTro.sender.model.entity.promotion;

import java.io.Serializable;

public class RoomTypeDto implements Serializable {
    private static final long serialVersionUID = -8050616613047532222L;

    public Integer roomtypeId;
    public String roomtypeName;
}
