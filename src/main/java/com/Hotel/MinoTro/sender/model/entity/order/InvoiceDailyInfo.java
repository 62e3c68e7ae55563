/*
 * Gson-exposed amount for one invoice day, with the date, amount and currency all kept as strings.
 */
package com.Hotel.MinoTro.sender.model.entity.order;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class InvoiceDailyInfo implements Serializable {

    private static final long serialVersionUID = 5192593502802930068L;

    /**
     * date
     */
    @Expose
    public String date;

    /**
     * The amount stays a string, so any arithmetic on it needs parsing first.
     */
    @Expose
    public String amount;
    /**
     * CNY,..
     */
    @Expose
    public String currency;
}
