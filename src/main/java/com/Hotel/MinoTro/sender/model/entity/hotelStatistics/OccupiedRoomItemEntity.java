/*
 * Holds one date's occupied-room count and occupancy rate.
 */
package com.Hotel.MinoTro.sender.model.entity.hotelStatistics;

import java.io.Serializable;
import java.math.BigDecimal;

public class OccupiedRoomItemEntity  implements Serializable {
    public String effectDate;
    public int occupiedRooms;
    public BigDecimal occupancyRate;
}
