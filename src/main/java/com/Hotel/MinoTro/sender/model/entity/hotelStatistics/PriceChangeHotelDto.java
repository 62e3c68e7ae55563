/*
 * Groups the PriceChangeDto entries of one master hotel with its name and last change time, so a
 * hotel's room price changes travel as one serializable object.
 */
package com.Hotel.MinoTro.sender.model.entity.hotelStatistics;

import java.io.Serializable;
import java.util.List;

public class PriceChangeHotelDto implements Serializable {
    private static final long serialVersionUID = -2396190870917146633L;

    public int masterHotelId;
    public String hotelName;
    public String lastChangeTime;
    public List<PriceChangeDto> priceChangeList;
}
