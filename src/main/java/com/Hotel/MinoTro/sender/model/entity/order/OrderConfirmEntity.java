/*
 * Request body for confirming or rejecting an order. A Gson built to exclude fields without
 * @Expose writes only the annotated fields, so it leaves out OrderRightsInfo. String fields start
 * as "" rather than null. The two list getters create empty lists on first access, so callers can
 * add to them directly.
 */
package com.Hotel.MinoTro.sender.model.entity.order;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderConfirmEntity implements Serializable {

	private static final long serialVersionUID = 2728991138311960512L;

	@Expose
	public String bookingno = "";  // 基地订单号
	@Expose
	public String confirmRemark	 = "";	//通过或拒绝原因说明
	@Expose
	public String confirmor 	  = "";	//确认人姓名
	@Expose
	public Integer specialRequest;//特殊要求（1：维护好房；2：加早餐） 针对确认通过
	@Expose
	public Integer refuseType;	//	拒绝原因
	@Expose
	public List<String> refuseOrderDate;	//	房量不足时选择的日期
	@Expose
	public Integer priceOffset;// 	需更改的每天房价的价格值。若有该参数，则以此参数为为准，增 减原有val 房价； 若未有该参数，则以新的房价替换原有房价; 
	/**
	 * A primitive int, so it defaults to 0 and always has a value, unlike the nullable Integer
	 * refuseType.
	 */
	@Expose
	public int newRefuseType;//	新的拒绝原因
	@Expose
	public String newConfirmRemark = "";//	新的通过或拒绝原因说明 
	@Expose
	public Boolean isLastOrder; //		是否为操作本订单后订单列表不再新增订单了 
	@Expose
	public Boolean isAutoConfirm;//	通知客户端是否下次继续自动接单, 若选择false，则关闭自动待确认 
	
	//风险订单确认：风险订单确认接口把风控告知的继承下来（如果告知了）。
	public List<OrderRightsVM> OrderRightsInfo;

	/**
	 * 风险订单确认接口
	 * @return
	 */
	public List<OrderRightsVM> getOrderRightsInfo(){
		// Creates the list once and keeps it, so every call returns the same instance and items
		// added through it stay on this entity.
		if (OrderRightsInfo == null){
			OrderRightsInfo = new ArrayList<>();
		}
		return OrderRightsInfo;
	}

	/**
	 *  房量不足时选择的日期
	 * @return
	 */
	public List<String> getRefuseOrderDate(){
		if (refuseOrderDate == null){
			refuseOrderDate = new ArrayList<>();
		}
		return refuseOrderDate;
	}
}
