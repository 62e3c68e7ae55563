/*
 * Holds commission batches grouped into lists, each list with its own paging, currency, total,
 * token and batch IDs. changeRspToOldEntity turns them into a HotelCommissionBatchListResult. The
 * conversion walks two levels: each HotelComminsionBatchList becomes one Data, and each
 * HotelCommisionBatch inside it becomes one HotelCommissionBatch, keeping the order of both lists.
 * BigDecimal amounts become strings on the way, with null giving an empty string. String fields
 * are passed through unchanged.
 */
package com.Hotel.MinoTro.sender.model.response.settlement;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.ctrip.minotro.common.model.HotelCommissionBatch;
import com.ctrip.minotro.common.model.HotelCommissionBatchListResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GetHotelCommissionBatchListResponseType extends EbkBaseResponse {
  /**
   * These are the top-level groups. The nested field of the same name inside
   * HotelComminsionBatchList is a different type and holds the individual batches.
   */
  public List<HotelComminsionBatchList> bookingCommisionBatchs;
  /**
   * One group. Its paging, totals, token and batch IDs fill one Data, and its nested list fills
   * that Data's batch list.
   */
  public class HotelComminsionBatchList {
    public List<Integer> commissiomBatchIds;
    public String strEndDate;
    public int pageIndex;
    public String currency;
    public int hotelId;
    public int pageCount;
    public String token;
    public int responseStatus;
    public int dataCount;
    public String totalAmount;
    public List<HotelCommisionBatch> bookingCommisionBatchs;
  }

  /**
   * One commission batch. Its BigDecimal amounts are turned into strings during conversion, while
   * unPayAmount and ctripConfirmCommissionAmount already arrive as strings.
   */
  public class HotelCommisionBatch{
    public String department;
    /**
     * A primitive double, so if it is left unset it stays 0.0 and converts to "0.0".
     */
    public double deductRate ;
    /**
     * 已支付金额 decimal
     */
    public BigDecimal paidAmount;
    public int pageIndex ;
    public String companyId ;
    public String currency ;
    public String unPayAmount ;
    /**
     * 扣点 decimal
     */
    public BigDecimal commissionReward ;
    public String paymentStatus ;
    /**
     * 调整总额 decimal
     */
    public BigDecimal adjustAmount ;
    public int dataCount ;
    public int pageCount ;
    /**
     * 酒店id
     */
    public int hotelId;
    public BigDecimal commissionAmount ;
    /**
     * 1表示对账单
     */
    public String isCheckPay ;
    /**
     * 入住间夜 decimal
     */
    public BigDecimal ctripConfirmRoomCount ;
    /**
     * 房间列表 1表示房间 2表示营销类型
     */
    public String departmentTag ;
    /**
     * 是否对账完成
     */
    public boolean isSupplierHasConfirmCommissionAmount ;
    public int batchId;
    public String batchName;
    public String token;
    public String ctripConfirmCommissionAmount ;
  }

  /**
   * When bookingCommisionBatchs is null or empty, setData is never called and the newly
   * constructed result is returned.
   */
  public HotelCommissionBatchListResult changeRspToOldEntity() {
    HotelCommissionBatchListResult result = new HotelCommissionBatchListResult();
    if (bookingCommisionBatchs != null && bookingCommisionBatchs.size() > 0) {
      List<HotelCommissionBatchListResult.Data> dataList = new ArrayList<>();
      for (HotelComminsionBatchList batchList : bookingCommisionBatchs) {
        // Data is an inner class of HotelCommissionBatchListResult, so it is created through this
        // result instance.
        HotelCommissionBatchListResult.Data d = result.new Data();
        d.PageIndex = batchList.pageIndex;
        d.setHotelID(batchList.hotelId);
        d.DataCount = batchList.dataCount;
        d.PageCount = batchList.pageCount;
        d.setCommissiomBatchIDs((ArrayList<Integer>) batchList.commissiomBatchIds);
        d.setCurrency(batchList.currency);
        d.setStrEndDate(batchList.strEndDate);
        d.setResponseStatus(batchList.responseStatus);
        d.setTotalAmount(batchList.totalAmount);
        d.setToken(batchList.token);
        // A group with no batches is still added to dataList; only setBookingCommisionBatchs is
        // skipped.
        if (batchList.bookingCommisionBatchs != null && batchList.bookingCommisionBatchs.size() > 0) {
          List<HotelCommissionBatch> commissionBatches = new ArrayList<>();
          for (HotelCommisionBatch commisionBatch : batchList.bookingCommisionBatchs) {
            HotelCommissionBatch commissionBatch = new HotelCommissionBatch();
            // Each BigDecimal maps null to "" and otherwise to toString, which keeps the scale,
            // e.g. 12.50 gives "12.50".
            commissionBatch.setAdjustAmount(commisionBatch.adjustAmount == null ? "" : commisionBatch.adjustAmount.toString());
            commissionBatch.setBatchId(commisionBatch.batchId);
            commissionBatch.setBatchName(commisionBatch.batchName);
            commissionBatch.setCommissionAmount(commisionBatch.commissionAmount == null ? "" : commisionBatch.commissionAmount.toString());
            commissionBatch.setCommissionReward(commisionBatch.commissionReward == null ? "" : commisionBatch.commissionReward.toString());
            commissionBatch.setCtripConfirmCommissionAmount(commisionBatch.ctripConfirmCommissionAmount);
            commissionBatch.setCtripConfirmRoomCount(commisionBatch.ctripConfirmRoomCount == null ? "" : commisionBatch.ctripConfirmRoomCount.toString());
            commissionBatch.setCurrency(commisionBatch.currency);
            // String.valueOf on the double, e.g. 0.15 gives "0.15".
            commissionBatch.setDeductRate(String.valueOf(commisionBatch.deductRate));
            commissionBatch.setDepartment(commisionBatch.department);
            // Some targets are public fields and others are setters; either way the value is
            // copied unchanged.
            commissionBatch.DepartmentTag = commisionBatch.departmentTag;
            commissionBatch.HotelID = commisionBatch.hotelId;
            commissionBatch.IsCheckPay = commisionBatch.isCheckPay;
            commissionBatch.setSupplierHasConfirmCommissionAmount(commisionBatch.isSupplierHasConfirmCommissionAmount);
            commissionBatch.setPaidAmount(commisionBatch.paidAmount == null ? "" : commisionBatch.paidAmount.toString());
            commissionBatch.setPaymentStatus(commisionBatch.paymentStatus);
            commissionBatch.setUnPayAmount(commisionBatch.unPayAmount);
            commissionBatch.token = commisionBatch.token;
            commissionBatches.add(commissionBatch);
          }
          d.setBookingCommisionBatchs(commissionBatches);
        }
        dataList.add(d);
      }
      result.setData(dataList);
    }
    return result;
  }
}
