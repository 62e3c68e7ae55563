/*
 * Holds company details for a normal invoice, all as strings: company name, taxpayer id, address,
 * telephone, and bank account name and number.
 */
package com.Hotel.MinoTro.sender.model.entity.settlement;

import java.io.Serializable;

public class CtripNormalInvoiceInfo implements Serializable {

    private static final long serialVersionUID = 8017274524288913451L;

    public String companyName;
    public String taxpayerID;
    public String companyAddress;
    public String companyTelephone;
    public String bankAccountName;
    public String bankAccountNo;
}
