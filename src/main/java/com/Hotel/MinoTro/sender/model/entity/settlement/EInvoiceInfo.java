package com.Hotel.MinoTro.sender.model.entity.settlement;

import java.io.Serializable;

/**
 *
 *电子发票数据结构
 */
public class EInvoiceInfo implements Serializable{
    private static final long serialVersionUID = 2386823799789153958L;

    public String invoiceFileExt;//	string	发票文件扩展名
    public String invoiceNo;
    public String invoiceStatus;//	string	发票状态
    public String invoiceStatusDec;//	string	发票状态描述
    /**
     * Described as bool but typed String, so the value stays text and is compared as text.
     */
    public String isEInvoice;//	bool	是否为电子发票
    public String invoicePdfUrl;//发票pdf下载地址
    /**
     * Primitives, so an unset id reads as 0 rather than null.
     */
    public int batchId;
    public int hotelId;
    public String logisticID;//	string	物流ID
    public String mailNo;//	string	运单号
    public int expressID;//	int	运单类型 ExpressID
}
