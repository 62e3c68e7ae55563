/*
 * Holds one settlement batch's order lines with paging counts and turns them into a
 * GetBookingStateBatchDetailResult through changeRspToOldEntity. One Data object gets the batch
 * name, total amount and paging values, and each OrderDetail becomes one SettleDataIncome, in list
 * order. Compensation, promotion, bid, wallet and buyout fields, promotionDetailList and
 * optionalItems are not carried over. OrderDetail and PromotionDetail are non-static inner
 * classes, so building one by hand needs an enclosing instance.
 */
package com.Hotel.MinoTro.sender.model.response.settlement;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.ctrip.minotro.common.model.GetBookingStateBatchDetailResult;
import com.ctrip.minotro.common.model.SettleDataIncome;

import java.util.ArrayList;
import java.util.List;

public class GetBookingStateBatchDetailResponseType extends EbkBaseResponse {

  /**
   *结算总金额
   */
  public String settlementAmount;


  /**
   * 批次名称
   */
  public String batchName;
  /**
   * These are copied straight into Data. pageIndex and pageCount go to public fields, while
   * dataCount and quantity go through setters.
   */
  public int quantity ;
  public int pageCount ;
  public int pageIndex ;
  public int dataCount ;
  public List<OrderDetail> orderDetails;

  public class OrderDetail{
    public String orderId ;
    public String clientName ;
    /**
     * 协议价
     */
    public String price ;
    /**
     * 最后确认号
     */
    public String confirmNo;

    /**
     * 入住日期（yyyy-MM-dd）
     */
    public String checkInDate ;
    /**
     * 离店日期（yyyy-MM-dd）
     */
    public String checkOutDate ;
    /**
     * 房型名称
     */
    public String roomName;
    public String roomNameEn;
    /**
     * 间夜数
     */
    public int quantity  ;
    /**
     * 成本价，订单结算单原币
     */
    public String cost;
    /**
     * 货币代码(USD、CNY)
     */
    public String currency  ;
    public long settlementId;
    /**
     * 是否是补偿订单
     */
    public boolean isCompensation;
    /**
     * 补偿状态描述，例如：补偿认领中，补偿审核中，补偿审核通过，补偿审核拒绝
     */
    public String compensationStatus ;
    /**
     * 是否是营销,true为营销,FALSE为非营销
     */
    public boolean isPromotion;
    /**
     * 发票号
     */
    public String invoiceNum ;
    /**
     * 预付值
     */
    public String prePayNum ;
    /**
     * Bid状态
     */

    public String bidStatus ;
    /**
     * Bid金额
     */

    public String bidAmount ;
    /**
     * 	结算类型，C-现付 P-预付
     */
    public String payType ;
    /**
     * 总售卖成本 （订单结算单原币）
     */

    public String promotionTotalCost ;
    /**
     * 总售卖价格 (协议币)
     */

    public String promotionTotalPrice ;
    /**
     * 	促销详情
     */

    public List<PromotionDetail> promotionDetailList ;
    /**
     * 是否已使用钱包支付
     */
    public boolean IsWalletPay ;
    /**
     * 是否已经买断过了
     */
    public boolean isSettlementBuyout;
    /**
     * 增值服务
     */

    public List<PromotionDetail> optionalItems;

    public class PromotionDetail {
      /**
       * 营销名称
       */
      public String promotionName ;
      /**
       * 营销成本
       */
      public String cost ;
      /**
       *营销价格
       */
      public String price ;
      /**
       *币种
       */
      public String currency ;
    }
  }

  /**
   * Builds a new result on each call and leaves this response unchanged. Data is set on the result
   * even when orderDetails is null or empty; in that case setSettlementDatas is never called.
   */
  public GetBookingStateBatchDetailResult changeRspToOldEntity() {
    GetBookingStateBatchDetailResult result = new GetBookingStateBatchDetailResult();
    GetBookingStateBatchDetailResult.Data d = new GetBookingStateBatchDetailResult.Data();
    d.PageIndex = pageIndex;
    d.PageCount = pageCount;
    d.setDataCount(dataCount);
    // The batch-level int is passed as text, e.g. 12 becomes "12".
    d.setQuantity(String.valueOf(quantity));
    d.setSettlementAmount(settlementAmount);
    d.setBatchName(batchName);

    if (orderDetails != null && orderDetails.size() > 0) {
      List<SettleDataIncome> settleDatas = new ArrayList<>() ;
      // Names differ between the two models: confirmNo goes to HtlConfirmNo, checkInDate and
      // checkOutDate go to BeginDate and EndDate, price goes to Amount, and invoiceNum goes to
      // InvoiceGiftCardAmount.
      for (GetBookingStateBatchDetailResponseType.OrderDetail orderDetail : orderDetails) {
        SettleDataIncome settleDataIncome = new SettleDataIncome();
        settleDataIncome.OrderId = orderDetail.orderId;
        settleDataIncome.SettlementId = orderDetail.settlementId;
        settleDataIncome.ClientName = orderDetail.clientName;
        settleDataIncome.HtlConfirmNo = orderDetail.confirmNo;
        settleDataIncome.RoomName = orderDetail.roomName;
        settleDataIncome.RoomNameEn = orderDetail.roomNameEn;
        settleDataIncome.BeginDate = orderDetail.checkInDate;
        settleDataIncome.EndDate = orderDetail.checkOutDate;
        // The room-night int becomes text, e.g. 3 gives "3".
        settleDataIncome.Quantity = String.valueOf(orderDetail.quantity);
        settleDataIncome.PayType = orderDetail.payType;
        settleDataIncome.Cost = orderDetail.cost;
        settleDataIncome.Amount = orderDetail.price;
        settleDataIncome.InvoiceGiftCardAmount = orderDetail.invoiceNum;
        settleDataIncome.Currency = orderDetail.currency;
        // The same payType code fills both PayType and SettlementPriceType.
        settleDataIncome.SettlementPriceType = orderDetail.payType;
        // 按结算类型取结算价：P 取协议价，C 取预付值
        if("P".equals(orderDetail.payType)){
          settleDataIncome.SettlementPrice = orderDetail.price;
        }else if("C".equals(orderDetail.payType)){
          settleDataIncome.SettlementPrice = orderDetail.prePayNum;
        }
        // If payType is neither P nor C, including null, SettlementPrice is not assigned for this
        // entry.
        settleDatas.add(settleDataIncome);
      }
      d.setSettlementDatas(settleDatas);
    }

    result.setData(d);
    return result;
  }
}
