/*
 * One row of the order list, mostly public fields that list views read directly. getDaysNumber
 * works out the stay length from the arrival and departure strings and caches it, and
 * getButtonList guarantees a non-null action list. Many flags are boxed Booleans, so a missing
 * value stays null and callers must tell null apart from false.
 */
package com.Hotel.MinoTro.sender.model.entity.order;

import com.android.common.utils.NumberUtils;
import com.android.common.utils.time.TimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OrderListEntity implements Serializable {
	public String orderId;
	public long formId;
	public int quantity;
	public String clientName;
	public OrderStatusType orderStatusType;
	public String departure;
	public String arrival;
	public String amount;
	public String currency;
	public String contactNum;
	public String verifyCode; //确认码，用于敲门（房态）
	public String formDate;
	public String departureDateString;		//格式为 yyyy-MM-dd , 展示时 需要重新格式化
	public String arrivalDateString;		// 格式为 yyyy-MM-dd , 展示时 需要重新格式化
	public String formDateOriginal;
	public Long hotel; //hotelId
	public String orderKey;
	public List<OrderActionType> buttonList;
	public String remarks;
	public Boolean isFreeSale;
	public Boolean isPP;

	public Boolean isCreditOrder;

	public Boolean isHastened;

	public Integer riskyType; //（0:正常订单;9带风险标签）
	public Integer notifyType; //		联系方式（1 手机，2邮箱 默认为1手机）

	public Boolean isPreModifyNotify;	//	是否开通预改提醒(true || false)

	public Integer groupOrderType;			//标准团单（ 0成人正常订单团单、1成人团单、2儿童团单、4全部）
	public Boolean isCountDownOrder;		//是否倒计时

	/**
	 * 倒计时时间
	 */
	public Long countDownSeconds;
	/**
	 * 次序
	 */

	public Integer countDownSequence;

	public Boolean isCON;			//是否可越单

	public Boolean isRiskyOrder;			//是否是风险订单

	public Boolean isHoldRoom;

	public String token;		//加密字符串

	public OrderSourceType sourceType; //订单来源

	public String orderType; //订单类型

	public String allinanceName; //订单联盟

	public String confirmOtherWayType; //开启的其它方式

	public Boolean isAutoConfirmed;

	public String roomNo;

	public String roomName;

	public String roomEnName;

	public String liveDays;

	public CtripOrderSourceType ctripSourceType;

	public boolean isShowHotelName; //是否显示酒店名称

	public String hotelName;

	public String hotelEnName;

	public Boolean isUrgent; // 是否紧急标签


	public String outcallTime;

	public Boolean isFullyBookedOrder;          // 是否满房订单

	public Boolean isGuaranteed; // 是否担保

	public String guaranteeType; // 担保类型 CS担保、SI到店支付

	public int orderStatus; //状态


	/**
	 * When liveDays is null, both dates are parsed as GMT and their millisecond difference is
	 * divided by 86,400,000, with negative results clamped to 0. For example, 172,800,000 ms gives
	 * 2. The result is written back into liveDays, so later calls parse that string and ignore any
	 * later change to arrival or departure. If either date fails to parse, the result is 0 and is
	 * cached as "0".
	 */
	public int getDaysNumber(){
		if (this.liveDays == null){
			Calendar arrivalDate = TimeUtils.convertCalendarFromGMTDate(this.arrival);
			Calendar departureDate = TimeUtils.convertCalendarFromGMTDate(this.departure);
			int days = 0;
			if (arrivalDate != null && departureDate != null){
				// Integer division truncates, so a 36-hour gap counts as 1 day.
				int realDays = (int) ((departureDate.getTimeInMillis() - arrivalDate.getTimeInMillis())
						/ (1000 * 60 * 60 * 24));
				days =  realDays < 0 ? 0 : realDays;
			}
			liveDays = String.valueOf(days);
			return days;
		}
		// When liveDays is already set, it is used as given and parsed by NumberUtils.parseInt.
		return NumberUtils.parseInt(liveDays);
	}

	/**
	 * Creates and stores an empty list on first access, so later calls share one instance.
	 */
	public List<OrderActionType> getButtonList(){
		if (buttonList == null){
			buttonList = new ArrayList<>();
		}
		return buttonList;
	}
	

}
