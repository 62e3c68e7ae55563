/*
 * Groups a batch's invoice data: electronic invoices, the type code, the batch summary, and the
 * normal, special or header invoice details. Unlike its parts, it is not Serializable.
 */
package com.Hotel.MinoTro.sender.model.entity.settlement;

import java.util.List;

/**
 *
 *发票信息数据结构
 */
public class InvoiceInfo {

    public List<EInvoiceInfo> eInvoices;
    public int invoiceType; //-itinerary（餐饮）  1 - service  2-当返回为其他值则都认为酒店开普票
    public BatchSummeryInfo batchInvoiceSummery;//批次汇总
    public CtripNormalInvoiceInfo ctripNormalInvoiceInfo;
    public SpecialInvoiceInfo specialInvoice;//发票类型为专用发票时才有的数据结构
    public InvoiceHeadInfo invoiceHead;//普通发票才用到
}
