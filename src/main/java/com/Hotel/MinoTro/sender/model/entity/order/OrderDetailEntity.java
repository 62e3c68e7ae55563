/*
 * Holds the full detail of one order: identifiers, dates, flags, amounts kept as strings, and
 * nested lists of room prices, add-ons, promotions, history and change log. Most members are plain
 * public fields. The getters for add-ons, history, room prices and invoice replace a null with an
 * empty instance and store it, so callers can iterate without null checks and later calls return
 * the same object. getAddOptionalTotalPrice builds on getAddOptionals to total the add-on prices
 * together with a currency.
 */
package com.Hotel.MinoTro.sender.model.entity.order;

import android.util.Pair;

import com.android.common.utils.ArithUtils;
import com.android.common.utils.StringUtils;
import com.annimon.stream.Stream;

import common.android.sender.retrofit2.lang.RetGMTCalendar;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailEntity implements Serializable {
	private static final long serialVersionUID = -5184507409930731417L;
	public String orderID;
	public long formID;
	public String formDateStr;
	public String bookingNO;
	public String orderDateStr;
	/**
	 * actions, promotionList, ladderDeductPolicy, changes and rightsInfo have no lazy getter, so
	 * they can be null and need a check before use.
	 */
	public List<OrderActionType> actions;
	public Integer notifyType;
	public int orderStatus;
	public int persons;
	public boolean isFreeSale;
	public Integer showType;
	public boolean WholeOrderDiscount; //是否全单折扣
	public String ctripRemarks; //平台备注
	public String newCtripRemark; //拒绝返回的平台备注
	public boolean isPP;
	public boolean isFG2PP; //FG转PP: true真是PP标签，false表示非PP标签
	public boolean isVip;
	public String currency;
	public String allinanceName;
	public boolean isBookingInvoice;
	public String paymentTerm;
	public String roomNo;
	public String roomName;
	public String roomEnName;
	/**
	 * These amounts are strings, not numbers; any arithmetic on them needs an explicit parse.
	 */
	public String totalPrice; //总价
	public String totalCost; //成本
	public String originTotalPrice; //总价 原价
	public String originTotalCost; //成本 原价


	/**
	 * 平台返回打印定金提示内容
	 */
	public String cashpledge;

	public String guidedPrice;

	
	public String amount; //总金额
	public String originAmount; //总金额  原价

	public String vipInfoDescription; //VIP相关的描述
	public String vipInfoDescriptionEn;

	public boolean isResend; //是否是喇叭单
	
	public String quantity; // 几间房
	public String departure; //离店
	public String arrival; //入住
	public String cancelPolicy; //取消政策
	public String lastCancelTime;
	public String guaranteeDate;
	public String guaranteeType; //保证类型
	public String ctripOrHotelGuaranteeType; // 平台保证类型，包括担保或供应酒店自有担保

	//欢迎词
	public String giftInfo;
	
	public String clientName;
	public RetGMTCalendar orderDate;	//订单生成时间
	public RetGMTCalendar formDate; //订单入单时间
	public ContactInfo contactInfo;
	public String remarks; //备注
	public List<OrderRoomPriceV2> orderRoomPrices;
	
	//附加项
	public List<OptionalItem> addOptionals;
	public List<PromotionFee> promotionList;

	public List<LadderDeductPolicy>ladderDeductPolicy;


	/**
	 * 平台订单来源类型
	 */
	public CtripOrderSourceType ctripSourceType;

	/**
	 * 紧急标签
	 */
	public boolean isUrgent;

	/**
	 * 是待确认订单
	 */
	public boolean isLastOrderConfirm ;

	/**
	 * 信用住标签
	 */
	public boolean isCreditOrder;

	/**
	 * 是满房订单
	 */
	public boolean isFullyBookedOrder;

	public String confirmName; //确认人

	public String confirmremarks; //确认备注

	/**
	 * 是否提前入住需要付房费
	 */
	public boolean isNeedArrivalEarlyPay;
	
	/**
	 * 平台订单是否已保证到店
	 */
	public boolean isGuaranteed;
	
	public boolean isShowPCC;

	public boolean isShowVCC; //虚拟卡是否显示

	/**
	 * Boxed Booleans such as this one can be null as well as true or false, so they must not be
	 * unboxed without a null check.
	 */
	public Boolean isOpenVcc; //是否开通了虚拟卡服务

	/**
	 * 超低房量标签标签(待确认订单详情页：同意/拒绝扣减库存 )
	 */
	public Boolean isHighRiskOrder;

	public Boolean isRiskyOrder;

	/**
	 * 取消订单后是否能发短信标志
	 */
	public boolean isCanSendSms;

	/**
	 * 入住日期距离今天超过30天标签
	 */
	public boolean isHoldRoom;

	public boolean needConfirmCreditOrder;//是否需要对信用住消息进行确认

	public String receiveType;

	public String arrivalEarlyAndLatestTime;

	public long refOrderFormID; //原订单ID

	public long refOrderID;//换房后关联订单的id

	public long refByOrderFormID;//如果是被换的订单，里面显示原订单id

	public long refByOrderID;//如果是被换的订单，里面显示原订单id

	public String bedRemarks; //床型备注

	public String supplierName; // 供应商名字

	public String commonRemark; // 通用备注，暂时只在Tripadvisor来源显示

	public OrderSourceType sourceType; //订单来源

	public String promotionInfo; //优惠内容信息

	public String promotionInfoEn;

	public String orderType; //订单类型

	/**
	 * 确认预订时使用的方式
	 */
	public String confirmOtherWayType;

	/**
	 * 是否在线选房
	 */
	public Boolean isOnlineRoomChooseOrder;

	public String arrivalWay;
	
	public String hotelName;

	public String hotelEnName;

	public boolean isDomesticOrder;

	/**
	 * 需要确认的在线选房订单
	 */
	public Boolean needConfirmOnlineRoomChooseOrder;


	/**
	 * 确认预订时使用的方式为是否是自动确认
	 */
	public Boolean isAutoConfirmed;

	public long hotelID; //酒店ID
	public List<EbkOrderHistoryGroupModel> historys; //往日预定历史

	public List<ChangeItem> changes; //订单日志

	public Integer cityId;

	public List<RightsInfo> rightsInfo;


	/**
	 * 附加项金额
	 */
	public Pair<String, BigDecimal> getAddOptionalTotalPrice(){
		// A one-element array serves as a mutable holder because the lambda below can only capture
		// effectively final locals. It ends up holding the currency of the last item, in list
		// order, that has a non-blank currency, or "" if no item has one.
		final String[] cur = {""};
		// Items with a blank totalPrice are dropped first, so they add neither a currency nor an
		// amount.
		List<BigDecimal> pl = Stream.of(getAddOptionals())
				.filter(decimal -> !StringUtils.isNullOrWhiteSpace(decimal.totalPrice))
				.map(opt -> {
					if (!StringUtils.isNullOrWhiteSpace(opt.currency)){
						cur[0] = opt.currency;
					}
					// An unparsable price counts as 0 instead of failing the whole total. For
					// example, prices "10.5", "abc" and "4" become the amounts 10.5, 0 and 4.
					try {
						return new BigDecimal(opt.totalPrice);
					}catch (Exception e){
						return new BigDecimal("0");
					}

				}).toList();
		// Currencies are not compared; every amount goes into one number under the single currency
		// label collected above.
		return Pair.create(cur[0], ArithUtils.addForBigDecimalList(pl));
	}

	/**
	 * Replaces a null list with a new empty one and stores it, so getAddOptionalTotalPrice and
	 * display code never see null.
	 */
	public List<OptionalItem> getAddOptionals(){
		if (addOptionals == null){
			addOptionals = new ArrayList<>();
		}
		return addOptionals;
	}

	public List<EbkOrderHistoryGroupModel> getHistorys(){
		if (this.historys == null){
			this.historys = new ArrayList<>();
		}
		return historys;
	}
	public List<OrderRoomPriceV2> getOrderRoomPrices() {
		if (this.orderRoomPrices == null){
			this.orderRoomPrices = new ArrayList<>();
		}
		return orderRoomPrices;
	}

	/**
	 * Never returns null; the first call stores a new InvoiceInfo in the field below.
	 */
	public InvoiceInfo getInvoice(){
		if (this.invoice == null){
			this.invoice = new InvoiceInfo();
		}
		return this.invoice;
	}

	public InvoiceInfo invoice;

}
