/*
 * One optional add-on, with its name, price, cost and currency code.
 */
package com.Hotel.MinoTro.sender.model.entity.settlement;

import java.io.Serializable;
import java.math.BigDecimal;

public class OptionalItem implements Serializable{
    private static final long serialVersionUID = 3832078232109659765L;

    public String optionalName;
    public BigDecimal price;
    public BigDecimal cost;
    public String currency;
}
