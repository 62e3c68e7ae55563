/*
 * Serializable record of one room's price change on an effective date, holding the room's id, name
 * and pay type with the price before and after the change.
 */
package com.Hotel.MinoTro.sender.model.entity.hotelStatistics;

import java.io.Serializable;
import java.math.BigDecimal;

public class PriceChangeDto implements Serializable {
    private static final long serialVersionUID = 6343075016511045929L;

    public int roomId;
    public String roomName;
    public String payType;
    public String effectDate;
    public BigDecimal priceBefore;
    public BigDecimal priceAfter;
}
