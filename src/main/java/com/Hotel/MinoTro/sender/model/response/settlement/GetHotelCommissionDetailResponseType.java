/*
 * Holds one commission batch's per-order settlement lines with paging counts, and
 * changeRspToOldEntity turns them into a GetHotelCommissionBatchDetailResult. The batch name and
 * paging values go into one Data object, and each HotelCommisionDetail becomes one
 * SettleDataExpense in the same order.
 */
package com.Hotel.MinoTro.sender.model.response.settlement;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.ctrip.minotro.common.model.GetHotelCommissionBatchDetailResult;
import com.ctrip.minotro.common.model.SettleDataExpense;

import java.util.ArrayList;
import java.util.List;

public class GetHotelCommissionDetailResponseType extends EbkBaseResponse {
  /**
   * 结算批次名称
   */
  public String batchName;
  public int dataCount;
  public int pageIndex ;
  public int pageCount ;
  public List<HotelCommisionDetail> settleData;

  public class HotelCommisionDetail {
    public long settlementId;
    public long orderId  ;
    public String currency ;
    public String quantity ;
    /**
     * 	结算金额
     */
    public String commissionAmount ;
    public String roomName;
    public String roomNameEn;
  }

  /**
   * Data is set on the result even when settleData is null or empty; in that case
   * setSettleDataList is never called.
   */
  public GetHotelCommissionBatchDetailResult changeRspToOldEntity() {
    GetHotelCommissionBatchDetailResult result = new GetHotelCommissionBatchDetailResult();
    GetHotelCommissionBatchDetailResult.Data d = new GetHotelCommissionBatchDetailResult.Data();
    d.PageIndex = pageIndex;
    d.PageCount = pageCount;
    d.setDataCount(dataCount);
    d.setBatchName(batchName);
    if (settleData != null && settleData.size() >0){
      List<SettleDataExpense> settleDataList = new ArrayList<>();
      for (GetHotelCommissionDetailResponseType.HotelCommisionDetail commisionDetail : settleData) {
        SettleDataExpense settleDataExpense = new SettleDataExpense();
        settleDataExpense.SettlementId = commisionDetail.settlementId;
        // orderId is a long here but text in SettleDataExpense, e.g. 1234567 becomes "1234567".
        // quantity is already a String and is copied unchanged.
        settleDataExpense.OrderId = String.valueOf(commisionDetail.orderId);
        settleDataExpense.Currency = commisionDetail.currency;
        settleDataExpense.Quantity = commisionDetail.quantity;
        settleDataExpense.CommissionAmount = commisionDetail.commissionAmount;
        settleDataExpense.RoomName = commisionDetail.roomName;
        settleDataExpense.RoomNameEn = commisionDetail.roomNameEn;
        settleDataList.add(settleDataExpense);
      }
      d.setSettleDataList(settleDataList);
    }
    result.setData(d);
    return result;
  }
}
