/*
 * Holds a bank account as three strings: bank name, account holder name and account number.
 */
package com.Hotel.MinoTro.sender.model.entity.settlement;

import java.io.Serializable;

public class CtripBankAccountInfo implements Serializable
{
    private static final long serialVersionUID = 8846814650127232008L;

    public String bankName;
    public String accountName;
    public String accountNO;
}
