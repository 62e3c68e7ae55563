/*
 * Holds the header of a normal invoice: the invoice option code, the fee, commission and payable
 * figures kept as strings, and the recipient's address and post code.
 */
package com.Hotel.MinoTro.sender.model.entity.settlement;

import java.io.Serializable;

/**
 *
 * 发票数据结构
 */
public class InvoiceHeadInfo implements Serializable {
    private static final long serialVersionUID = -675821313809842258L;

    public int invoiceOption;//	int	发票类型
    public String serviceCharge;//手续费
    public String commissionDeduction;//扣除佣金
    public String accountPayable;//    应付账款
    public String recipientor;//收件人
    public String address;//地址
    public String postCode;//邮编

}
