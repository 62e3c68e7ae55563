/*
 * Holds one bank account record: bank name, account holder, account number and the owning hotel
 * id.
 */
package com.Hotel.MinoTro.sender.model.entity.settlement;

import java.io.Serializable;

public class AccountInfo implements Serializable {
    private static final long serialVersionUID = 8082803216806900389L;

    public String bankName;
    public String accName;
    public String accNo;
    public int hotelId;
}
