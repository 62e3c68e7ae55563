package com.Hotel.MinoTro.sender.model.entity.settlement;

import java.io.Serializable;

/**
 *
 *发票类型为专用发票时，才有的数据结构
 */
public class SpecialInvoiceInfo implements Serializable {
    private static final long serialVersionUID = 7201178695805561077L;

    /**
     * Extends the company and bank fields of CtripNormalInvoiceInfo with invoice head and body.
     * All values are strings.
     */
    public String invoiceHead;//	string	发票抬头
    public String invoiceBody;//string	发票正文
    public String companyName;//	string	公司名称
    public String taxpayerID;//	string	纳税人认证ID
    public String companyAddress;//	string	公司地址
    public String companyTelephone;//	string	公司电话
    public String bankAccountName;//	string	开户行及账户
    public String bankAccountNo;//	string	银行账号
}
