/*
 * Holds one promotion's start date, end date, discount and week text as plain strings.
 */
package com.Hotel.MinoTro.sender.model.entity.promotion;

import java.io.Serializable;

public class PromotionDto implements Serializable {
    private static final long serialVersionUID = -6982539100408344785L;

    public String startDate;
    public String endDate;
    public String discount;
    public String week;
}
