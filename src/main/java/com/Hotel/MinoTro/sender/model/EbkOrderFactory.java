/*
 * Static helpers behind the order screens. They format money amounts with an optional currency
 * prefix, and map order type and status codes to string, drawable and style resources. They also
 * split a stay into calendar rows of dates, build breakfast and cancellation-policy text, copy
 * query results into list entities, and send order operations. The class holds no state of its
 * own; it reads the application context and the current activity from EbkAppGlobal. Each order
 * action takes that activity, sometimes asks for confirmation in a dialog first, and sends a
 * request through the EbkSender singleton. On success it posts an EbkOrderEvent so that
 * subscribers on the event bus can react.
 */
package com.Hotel.MinoTro.sender.model;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

import com.Hotel.MinoTro.sender.EbkSender;
import com.Hotel.MinoTro.sender.EbkSenderCallback;
import com.Hotel.MinoTro.sender.model.entity.EbkTagItem;
import com.Hotel.MinoTro.sender.model.entity.order.OrderConfirmEntity;
import com.Hotel.MinoTro.sender.model.entity.order.OrderDetailEntity;
import com.Hotel.MinoTro.sender.model.entity.order.OrderListEntity;
import com.Hotel.MinoTro.sender.model.entity.order.OrderProcessEnum;
import com.Hotel.MinoTro.sender.model.entity.order.OrderSourceType;
import com.Hotel.MinoTro.sender.model.entity.order.OrderStatusType;
import com.Hotel.MinoTro.sender.model.request.order.AcceptAutoConfirmOrderRequest;
import com.Hotel.MinoTro.sender.model.request.order.ConfirmCreditOrderRequest;
import com.Hotel.MinoTro.sender.model.request.order.OrderOperateRequest;
import com.Hotel.MinoTro.sender.model.request.order.SaveAuditInfoRequest;
import com.Hotel.MinoTro.sender.model.request.order.SetOrderRoomNoStatusRequest;
import com.Hotel.MinoTro.sender.model.response.order.AcceptAutoConfirmOrderResponse;
import com.Hotel.MinoTro.sender.model.response.order.ConfirmCreditOrderResponse;
import com.Hotel.MinoTro.sender.model.response.order.SetOrderRoomNoStatusResponse;
import com.android.common.app.EbkBaseActivity;
import com.android.common.app.rx.bus.EbkEventBus;
import com.android.common.dialog.app.EbkDialogCallBackContainer;
import com.android.common.dialog.model.EbkDialogType;
import com.android.common.utils.NumberUtils;
import com.android.common.utils.ResourceUtils;
import com.android.common.utils.StringUtils;
import com.android.common.utils.time.TimeUtils;
import com.android.common.utils.toast.ToastUtils;
import com.annimon.stream.Stream;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.aphone.manager.EbkConstantValues;
import com.ctrip.minotro.common.model.OrderInfo;
import com.ctrip.minotro.common.model.OrderQueryResult;
import com.ctrip.minotro.common.model.event.EbkOrderEvent;
import com.ctrip.minotro.common.storage.EbkConfigure;
import com.ebkMSK.app.R;
import com.orhanobut.logger.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Every member is static, so callers use the class directly and no instance is ever built.
 */
public class EbkOrderFactory {
    //region 费用相关
    public static String reformatAmount(String input){
        // A null or blank amount is treated as zero and formatted through the BigDecimal overload.
        // Text that BigDecimal cannot parse, such as "abc", is returned unchanged rather than
        // failing.
        if(StringUtils.isNullOrWhiteSpace(input)){
            return reformatAmount(new BigDecimal(0));
        }
        try{
            return reformatAmount(new BigDecimal(input));
        }catch (Exception ignored){
            return input;
        }
    }
    /**
     * A null value returns the literal "0" without going through NumberUtils, so its text may
     * differ from what a zero BigDecimal produces.
     */
    public static String reformatAmount(BigDecimal input){
        if(input == null){
            return "0";
        }
        return NumberUtils.formatMoneyForDecimal(input);
    }
    /**
     * Same as the four-argument overload with no scale, so the amount keeps whatever scale it
     * already has.
     */
    public static String formatterAmountForDecimal(Context context, String currencyCode, BigDecimal input){
        return formatterAmountForDecimal(context, currencyCode, input, null);
    }
    /**
     * The value is rescaled only when scaleDepth is positive; null or zero leaves it alone.
     * stripTrailingZeros plus toPlainString turns 12.500 into "12.5" and keeps 100 as "100" rather
     * than exponent form. A null amount is passed on as null, which formatterAmount then shows as
     * 0.
     */
    public static String formatterAmountForDecimal(Context context, String currencyCode, BigDecimal input, Integer scaleDepth){
        BigDecimal resultBD = input;
        if(resultBD != null && scaleDepth != null && scaleDepth > 0){
            resultBD = NumberUtils.setScale(resultBD, scaleDepth);
        }

        return formatterAmount(context, currencyCode, resultBD != null ? resultBD.stripTrailingZeros().toPlainString() : null);
    }
    public static String formatterAmount(Context context, String currencyCode, String input){
        //当成0处理
        if(StringUtils.isNullOrWhiteSpace(input)){
            // A missing amount is shown as zero, so the result is never empty text.
            input = "0";
        }

        // Without a currency code the bare amount is returned, with no leading separator.
        if(StringUtils.isNullOrWhiteSpace(currencyCode)){
            return input;
        }
        // The code and amount are joined by the blank string resource; for example "USD" and
        // "12.5" become the code, that separator, then the amount.
        return currencyCode + ResourceUtils.getString(context,R.string.blank," ") + input;
    }
    //endregion

    @StringRes
    public static int getOrderTypeStringRes(String formType){
        // changeNull is applied before the switch because a switch on a null String throws.
        // Matching is case-sensitive, so "n" falls to the default, unlike the status helpers
        // below, which use equalsIgnoreCase. The S and T codes share the default with every
        // unknown code.
        switch (StringUtils.changeNull(formType)){
            case "N":
                return R.string.order_type_new;
            case "M":
                return R.string.order_type_modify;
            case "D":
                return R.string.order_type_delay;
            case "C":
                return R.string.cancel;

            case "S":
            case "T":
            default:
                return R.string.order_type_s;
        }
    }
    /**
     * Uses the same code set and the same case-sensitive matching as getOrderTypeStringRes, so a
     * type label and its background stay paired; a change to one switch should be mirrored in the
     * other.
     */
    @DrawableRes
    public static int getOrderTypeBackgroundRes(String formType){
        switch (StringUtils.changeNull(formType)){
            case "N":
                return R.drawable.tag_order_type_new_bg;
            case "M":
                return R.drawable.tag_order_type_modify_bg;
            case "D":
                return R.drawable.tag_order_type_delay_bg;
            case "C":
                return R.drawable.tag_order_type_cancel_bg;

            case "S":
            case "T":
            default:
                return R.drawable.tag_order_type_invalid_bg;
        }
    }

    /**
     * Lists each night's date from arrival up to but not including departure, in rows of at most
     * column entries. The day count uses integer division, so a stay of 10 days at 7 columns
     * yields rows of 7 and 3 dates, and a remainder under a full day is dropped.
     */
    public static List<List<String>> createCalendarList(long arrivalMillisecondUnix, long departureMillisecondUnix, final int column){
        final List<List<String>> calendarDateRowList = new ArrayList<>();

        //离店日期须晚于入住日期，且列数须大于0
        if(departureMillisecondUnix <= arrivalMillisecondUnix || column <= 0){
            // Returns an empty list when departure is not after arrival or the column count is not
            // positive. The empty list is also the result when the gap is under one day, because
            // the range below is then empty.
            return calendarDateRowList;
        }
        // Stream.range excludes its end, so for a gap of n days rowNum runs 0 to n-1, and the
        // departure day itself is never added.
        Stream.range(0L, (departureMillisecondUnix - arrivalMillisecondUnix) / 86400000L)
                .forEach(rowNum -> {
                    // Despite its name, rowNum is the day offset from arrival, not a row index;
                    // each step adds one day in milliseconds.
                    long millisecondUnix = rowNum * 86400000L + arrivalMillisecondUnix;
                    if (rowNum == 0) {//添加第一行
                        //[[1]]
                        calendarDateRowList.add(new ArrayList<>());
                    }
                    // Dates are always appended to the last row, which is created on the first day
                    // and replaced whenever it reaches column entries.
                    List<String> dateList = calendarDateRowList.get(calendarDateRowList.size() - 1);
                    //当前行填满
                    if (dateList.size() == column) {//新增新行
                        //[[1,2,3,4,5,6,7],[8]]
                        calendarDateRowList.add(new ArrayList<>());
                        // Switches to the new row so the current date goes into it, not into the
                        // row that was just filled.
                        dateList = calendarDateRowList.get(calendarDateRowList.size() - 1);

                    }
                    //当前行未填满
                    dateList.add(TimeUtils.formatMilliseconds(millisecondUnix,"yyyy-MM-dd"));
                });
        // Each date is formatted as yyyy-MM-dd by TimeUtils, so rows hold text, not timestamps.
        return calendarDateRowList;
    }
    /**
     * Turns a breakfast count into display text, preferring a caller-supplied label array over the
     * built-in one.
     */
    public static String reformatRoomPriceBreakFastInfo(String[] breakfastInfoArray, Integer pricebreakfast) {
        String pricebreakfastStr ="";
        // A null count means no breakfast text at all, so an empty string is returned.
        if(pricebreakfast == null){
            pricebreakfastStr="";
        }else {
            //客户端已经做过容灾处理
            if (breakfastInfoArray == null || breakfastInfoArray.length <= 0) {
                // A null or empty array is replaced by the default array from the app resources,
                // so the lookup below always has a table.
                breakfastInfoArray = EbkAppGlobal.getApplicationContext().getResources().getStringArray(R.array.orderDetail_RoomPriceBreakFastInfoArr);
            }
            // A count that indexes the array uses that entry directly; for example 1 picks
            // breakfastInfoArray[1].
            if (pricebreakfast >= 0 && pricebreakfast < breakfastInfoArray.length) {
                pricebreakfastStr = breakfastInfoArray[pricebreakfast];
            } else if (pricebreakfast > 0 && pricebreakfast < 10) {
                // Counts from 1 to 9 that fall outside the array are written as a Chinese numeral
                // inside the breakfast template. For example, 5 with a three-entry array goes
                // through here.
                String number = StringUtils.convertNumeral2ChineseNum(pricebreakfast);
                pricebreakfastStr = EbkAppGlobal.getApplicationContext().getString(R.string.orderDetail_RoomPriceBreakFastInfo_arg, number);
            } else {
                // Anything else, such as a negative count or 12 past the array, is put into the
                // same template as plain decimal digits.
                pricebreakfastStr = EbkAppGlobal.getApplicationContext().getString(R.string.orderDetail_RoomPriceBreakFastInfo_arg, String.valueOf(pricebreakfast));
            }
        }
        return pricebreakfastStr;
    }

    /**
     * 创建Tag Item
     */
    public static List<EbkTagItem> createOrderTag(OrderDetailEntity orderDetailEntity, boolean isTransparent) {
        // Delegates to EbkTagFactory, so tag rules live there; this method only keeps the old
        // entry point.
        return EbkTagFactory.createOrderTag(orderDetailEntity,isTransparent);
    }

    /**
     * 各个请求的处理
     */
    public static Integer createSpecialRequest(boolean secondFloor,boolean nonSmoking,boolean highFloor,
                                               boolean quiet,boolean sightSeeingFloor,boolean largeBed){
        // Each flag adds one binary digit in argument order, so secondFloor becomes the most
        // significant of six bits.
        StringBuilder sb = new StringBuilder();
        sb.append(secondFloor?"1":"0");
        sb.append(nonSmoking?"1":"0");
        sb.append(highFloor?"1":"0");
        sb.append(quiet?"1":"0");
        sb.append(sightSeeingFloor?"1":"0");
        sb.append(largeBed?"1":"0");
        Logger.d(sb.toString());
        // The digit string is read as base 2. For example, only secondFloor set gives "100000",
        // which is 32, and nonSmoking plus largeBed gives "010001", which is 17. All false gives 0
        // and all true gives 63.
        return Integer.valueOf(sb.toString(), 2);
    }

    //region 读取字符串状态类
    /**
     * 获取普通的订单类型的状态的文案
     */
    public static String getOrderStatusStr(@NonNull Context context, int formStatus) {
        String status;
        // Only the four status constants have text; every other code returns an empty string,
        // never null.
        switch (formStatus) {
            case EbkConstantValues.ORDER_STATUS_UNPROCESSED:
                status = context.getString(R.string.orderDetail_StatusUnprocessed);
                break;
            case EbkConstantValues.ORDER_STATUS_READE_UNPROCESSED:
                status = context.getString(R.string.orderDetail_StatusReadUnprocessed);
                break;
            case EbkConstantValues.ORDER_STATUS_CONFIRM:
                status = context.getString(R.string.orderDetail_StatusConfirm);
                break;
            case EbkConstantValues.ORDER_STATUS_REJECTED:
                status = context.getString(R.string.orderDetail_StatusRejected);
                break;
            // Unlisted codes fall here, so callers can show the result without a null check.
            default:
                status = "";
        }
        return status;
    }

    public static String getOrderStatusStr(OrderInfo orderInfo){
        // Returns null for a null order. FormStatus is parsed with -1 as the default, so a missing
        // or non-numeric status counts as below 100 and is shown as unprocessed.
        if(orderInfo == null)
            return null;

        //未处理
        if(NumberUtils.parseInt(orderInfo.FormStatus, -1) < 100){
            return ResourceUtils.getString(EbkAppGlobal.getApplicationContext(),R.string.order_StatusUnProcess);
        //新单和改单已确认/已拒绝
        }else if(("N".equalsIgnoreCase(orderInfo.FormType) || "M".equalsIgnoreCase(orderInfo.FormType) || "D".equalsIgnoreCase(orderInfo.FormType)) && String.valueOf(EbkConstantValues.ORDER_STATUS_CONFIRM).equals(orderInfo.FormStatus)){
            // New, modify and delay forms share one label per outcome. FormType is matched
            // ignoring case, but FormStatus must equal the constant's decimal text exactly.
            return ResourceUtils.getString(EbkAppGlobal.getApplicationContext(),R.string.order_StatusConfirm);
        }else if(("N".equalsIgnoreCase(orderInfo.FormType) || "M".equalsIgnoreCase(orderInfo.FormType) || "D".equalsIgnoreCase(orderInfo.FormType)) && String.valueOf(EbkConstantValues.ORDER_STATUS_REJECTED).equals(orderInfo.FormStatus)){
            return ResourceUtils.getString(EbkAppGlobal.getApplicationContext(),R.string.order_StatusReject);
        //取消单已确认/未确认
        }else if("C".equalsIgnoreCase(orderInfo.FormType) && String.valueOf(EbkConstantValues.ORDER_STATUS_CONFIRM).equals(orderInfo.FormStatus)) {
            // For cancellation forms, a confirmed status means the cancellation went through and a
            // rejected one means it did not, so the labels differ from those of the other types.
            return ResourceUtils.getString(EbkAppGlobal.getApplicationContext(),R.string.order_StatusCancel);
        }else if("C".equalsIgnoreCase(orderInfo.FormType) && String.valueOf(EbkConstantValues.ORDER_STATUS_REJECTED).equals(orderInfo.FormStatus)){
            return ResourceUtils.getString(EbkAppGlobal.getApplicationContext(),R.string.order_StatusNonCancel);
        }
        // A status of 100 or more that matches neither constant, or any form type outside N, M, D
        // and C, ends here with null.
        return null;
    }
    /**
     * Builds the same kind of label from a list entity. It prefers the typed status and falls back
     * to the numeric code plus order type.
     */
    public static String getOrderStatusStrForEntity(OrderListEntity itemEntity){
        if(itemEntity == null)
            return null;
        // A set status type other than Unknown is used alone. Its eight listed values each have a
        // label, and any other value drops out to the null at the end without trying the numeric
        // fallback.
        if(itemEntity.orderStatusType != null && itemEntity.orderStatusType != OrderStatusType.Unknown){
            //未处理
            if(itemEntity.orderStatusType == OrderStatusType.Pending){
                return ResourceUtils.getString(EbkAppGlobal.getApplicationContext(),R.string.order_StatusUnProcess);
            }
            //已确认
            else if(itemEntity.orderStatusType == OrderStatusType.Receipt){
                return ResourceUtils.getString(EbkAppGlobal.getApplicationContext(),R.string.order_StatusConfirm);
            }
            //已拒绝
            else if(itemEntity.orderStatusType == OrderStatusType.Refused){
                return ResourceUtils.getString(EbkAppGlobal.getApplicationContext(),R.string.order_StatusReject);
            }
            //已取消
            else if(itemEntity.orderStatusType == OrderStatusType.Canceled){
                return ResourceUtils.getString(EbkAppGlobal.getApplicationContext(),R.string.order_StatusCancel);
            }
            //已变更
            else if(itemEntity.orderStatusType == OrderStatusType.Changed){
                return ResourceUtils.getString(EbkAppGlobal.getApplicationContext(),R.string.order_status_changed);
            }
            //全部入住
            else if(itemEntity.orderStatusType == OrderStatusType.CheckIn){
                return ResourceUtils.getString(EbkAppGlobal.getApplicationContext(),R.string.order_status_checkin);
            }
            //部分入住
            else if(itemEntity.orderStatusType == OrderStatusType.PartCheckIn){
                return ResourceUtils.getString(EbkAppGlobal.getApplicationContext(),R.string.order_status_partcheckin);
            }
            //未入住
            else if(itemEntity.orderStatusType == OrderStatusType.Noshow){
                return ResourceUtils.getString(EbkAppGlobal.getApplicationContext(),R.string.order_status_noshow);
            }
        }
        else {
            //未处理
            if (itemEntity.orderStatus < 100) {
                // The fallback repeats the rules of getOrderStatusStr(OrderInfo) with the numeric
                // orderStatus already parsed, so both paths label legacy orders the same way.
                return ResourceUtils.getString(EbkAppGlobal.getApplicationContext(), R.string.order_StatusUnProcess);
                //新单和改单已确认/已拒绝
            } else if (("N".equalsIgnoreCase(itemEntity.orderType) || "M".equalsIgnoreCase(itemEntity.orderType) || "D".equalsIgnoreCase(itemEntity.orderType)) && EbkConstantValues.ORDER_STATUS_CONFIRM == itemEntity.orderStatus) {
                return ResourceUtils.getString(EbkAppGlobal.getApplicationContext(), R.string.order_StatusConfirm);
            } else if (("N".equalsIgnoreCase(itemEntity.orderType) || "M".equalsIgnoreCase(itemEntity.orderType) || "D".equalsIgnoreCase(itemEntity.orderType)) && EbkConstantValues.ORDER_STATUS_REJECTED == itemEntity.orderStatus) {
                return ResourceUtils.getString(EbkAppGlobal.getApplicationContext(), R.string.order_StatusReject);
                //取消单已确认/未确认
            } else if ("C".equalsIgnoreCase(itemEntity.orderType) && EbkConstantValues.ORDER_STATUS_CONFIRM == itemEntity.orderStatus) {
                return ResourceUtils.getString(EbkAppGlobal.getApplicationContext(), R.string.order_StatusCancel);
            } else if ("C".equalsIgnoreCase(itemEntity.orderType) && EbkConstantValues.ORDER_STATUS_REJECTED == itemEntity.orderStatus) {
                return ResourceUtils.getString(EbkAppGlobal.getApplicationContext(), R.string.order_StatusNonCancel);
            }
        }
        // Reached when the typed status has no label or the numeric fallback matches no rule.
        return null;
    }
    //endregion

    //region 取消政策描述
    public static String getCancelPolicyDesc(boolean isOversea,OrderDetailEntity entity) {
        // A blank policy gives empty text, so callers can hide the policy row on an empty result.
        if (StringUtils.isNullOrWhiteSpace(entity.cancelPolicy)) {
            return "";
        }
        Context context = EbkAppGlobal.getApplicationContext();
        // Without an application context no string resource can be read, so empty text is returned
        // instead.
        if (context == null) {
            return "";
        }
        // Each result joins two parts with ", ": the cancellation rule, then the guarantee scope
        // (first night, whole stay or peak dates). The NOCANCEL codes ignore isOversea.
        if ("NOCANCEL_FIRST".equals(entity.cancelPolicy)) {
            return context.getString(R.string.orderDetail_CancelPolicy_NO_CANCEL) + ", " + context.getString(R.string.orderDetail_CancelPolicy_GuaranteeFirst);
        } else if ("NOCANCEL_ALL".equals(entity.cancelPolicy)) {
            return context.getString(R.string.orderDetail_CancelPolicy_NO_CANCEL) + ", " + context.getString(R.string.orderDetail_CancelPolicy_GuaranteeAll);
        } else if ("NOCANCEL_PEAK".equals(entity.cancelPolicy)) {
            return context.getString(R.string.orderDetail_CancelPolicy_NO_CANCEL) + ", " + context.getString(R.string.orderDetail_CancelPolicy_GuaranteePeak,StringUtils.changeNull( entity.guaranteeDate));
        } else if ("LIMITCANCEL_FIRST".equals(entity.cancelPolicy)) {
            // The LIMITCANCEL codes put lastCancelTime into the overseas or the domestic template;
            // lastCancelTime is passed without changeNull, unlike guaranteeDate.
            if(isOversea) {
                return context.getString(R.string.orderDetail_CancelPolicy_LIMIT_CANCEL_OverseasHotel, entity.lastCancelTime) + ", " + context.getString(R.string.orderDetail_CancelPolicy_GuaranteeFirst);
            }else{
                return context.getString(R.string.orderDetail_CancelPolicy_LIMIT_CANCEL, entity.lastCancelTime) + ", " + context.getString(R.string.orderDetail_CancelPolicy_GuaranteeFirst);
            }
        } else if ("LIMITCANCEL_ALL".equals(entity.cancelPolicy)) {
            if(isOversea) {
                return context.getString(R.string.orderDetail_CancelPolicy_LIMIT_CANCEL_OverseasHotel, entity.lastCancelTime) + ", " + context.getString(R.string.orderDetail_CancelPolicy_GuaranteeAll);
            }else{
                return context.getString(R.string.orderDetail_CancelPolicy_LIMIT_CANCEL, entity.lastCancelTime) + ", " + context.getString(R.string.orderDetail_CancelPolicy_GuaranteeAll);
            }
        } else if ("LIMITCANCEL_PEAK".equals(entity.cancelPolicy)) {
            if(isOversea) {
                return context.getString(R.string.orderDetail_CancelPolicy_LIMIT_CANCEL_OverseasHotel, entity.lastCancelTime) + ", " + context.getString(R.string.orderDetail_CancelPolicy_GuaranteePeak, StringUtils.changeNull(entity.guaranteeDate));
            }else{
                return context.getString(R.string.orderDetail_CancelPolicy_LIMIT_CANCEL, entity.lastCancelTime) + ", " + context.getString(R.string.orderDetail_CancelPolicy_GuaranteePeak, StringUtils.changeNull(entity.guaranteeDate));
            }
        }
        // A policy code outside the six listed ones produces empty text.
        return "";
    }
    //endregion

    //region 订单处理
    public static void orderActionForConfirmNotifyTypeModify(long formID, OrderSourceType orderSourceType){
        // Every order action starts from the activity in the foreground and does nothing if there
        // is none or it is closing, since both the dialogs and the sender need a live activity.
        EbkBaseActivity activity = EbkAppGlobal.currAppActivity();
        if(activity == null || activity.isFinishingOrDestroyed()){
            return;
        }

        // This action and the check-in action only send their request after the user taps the
        // positive button; the request is built inside the click callback.
        EbkDialogCallBackContainer leftRightClickCallBack = new EbkDialogCallBackContainer();
        // The request accepts the form with an empty confirmation entity. The source type is
        // copied so the service can tell where the order came from.
        leftRightClickCallBack.positiveClickCallBack = () -> {
            OrderOperateRequest orderOperateRequest = new OrderOperateRequest();
            orderOperateRequest.formID = formID;
            orderOperateRequest.processType = OrderProcessEnum.Accept;
            orderOperateRequest.orderConfirm = new OrderConfirmEntity();
            orderOperateRequest.orderSourceType = orderSourceType;
            // The activity captured at call time is both the request host and the callback owner.
            // The callback's isDestroy check guards against that activity having closed before the
            // reply.
            EbkSender.INSTANCE.sendOrderOperateService(activity, orderOperateRequest, new EbkSenderCallback<EbkBaseResponse>(activity) {
                @Override
                public boolean onSuccess(Context context, @NonNull EbkBaseResponse response) {
                    // If the owner is gone, the handler returns at once and no event is posted.
                    if(isDestroy()){
                        return false;
                    }
                    // Posting EbkOrderEvent on the bus is how these actions let other subscribed
                    // screens know the order changed; every success handler here posts the same
                    // event.
                    EbkEventBus.post(new EbkOrderEvent(true, true));
                    return false;
                }
            });
        };
        // The string is the dialog's tag. The left button is cancel and the right button triggers
        // the callback above.
        activity.showDialog(leftRightClickCallBack, EbkDialogType.EXCUTE, "EbkOrderActionForConfirmNotifyTypeModifyDialog", activity.getString(R.string.cancel), activity.getString(R.string.ok), null, activity.getString(R.string.order_ActionTips_NotifyTypeModify_ConfirmModifyTips));
    }
    /**
     * Asks for confirmation before recording a check-in, then sends the audit request with the
     * given price.
     */
    public static void orderActionForCheckIn(String orderID, String price) {
        EbkBaseActivity activity = EbkAppGlobal.currAppActivity();
        if(activity == null || activity.isFinishingOrDestroyed()){
            return;
        }

        EbkDialogCallBackContainer leftRightClickCallBack = new EbkDialogCallBackContainer();
        leftRightClickCallBack.positiveClickCallBack = () -> {
            SaveAuditInfoRequest request = new SaveAuditInfoRequest();
            // The order ID arrives as text and is parsed by NumberUtils.parseLong; the price is
            // sent as the raw string.
            request.orderId = NumberUtils.parseLong(orderID);
            request.payment = price;
            EbkSender.INSTANCE.sendSaveAuditCheckInService(activity, request, new EbkSenderCallback<EbkBaseResponse>(activity) {
                @Override
                public boolean onSuccess(Context context, @NonNull EbkBaseResponse simpleResultResponse) {
                    if (isDestroy()) {
                        return false;
                    }
                    EbkEventBus.post(new EbkOrderEvent(true, true));
                    return false;
                }
            });
        };
        activity.showDialog(leftRightClickCallBack, EbkDialogType.EXCUTE, "EbkOrderActionForCheckInDialog", activity.getString(R.string.cancel), activity.getString(R.string.order_ActionTips_CheckIn_Ok), null,activity.getString(R.string.order_ActionTips_CheckIn));
    }
    /**
     * Sends the same accept request as the modify-notification action, but immediately and with no
     * dialog, and shows a success toast before posting the event.
     */
    public static void orderActionForConfirmPhone(long formID, OrderSourceType orderSourceType){
        EbkBaseActivity activity = EbkAppGlobal.currAppActivity();
        if(activity == null || activity.isFinishingOrDestroyed()){
            return;
        }

        // The fields match the request built in orderActionForConfirmNotifyTypeModify; keep the
        // two in step if the accept request changes.
        OrderOperateRequest orderOperateRequest = new OrderOperateRequest();
        orderOperateRequest.formID = formID;
        orderOperateRequest.processType = OrderProcessEnum.Accept;
        orderOperateRequest.orderConfirm = new OrderConfirmEntity();
        orderOperateRequest.orderSourceType = orderSourceType;
        EbkSender.INSTANCE.sendOrderOperateService(activity, orderOperateRequest, new EbkSenderCallback<EbkBaseResponse>(activity) {
            @Override
            public boolean onSuccess(Context context, @NonNull EbkBaseResponse response) {
                if(isDestroy()){
                    return false;
                }
                ToastUtils.show(activity, R.string.order_ActionTips_PhoneConfirm_Successful);
                EbkEventBus.post(new EbkOrderEvent(true, true));
                return false;
            }
        });
    }
    /**
     * Confirms a credit order immediately. The form, order and credit IDs go straight into the
     * request constructor and are not checked here.
     */
    public static void orderActionForConfirmCredit(Long formID, Long orderID, Long creditID){
        EbkBaseActivity activity = EbkAppGlobal.currAppActivity();
        if(activity == null || activity.isFinishingOrDestroyed()){
            return;
        }

        // The boxed Long IDs are passed through unchanged, so null values reach
        // ConfirmCreditOrderRequest as they are.
        ConfirmCreditOrderRequest request = new ConfirmCreditOrderRequest(formID, orderID, creditID);
        EbkSender.INSTANCE.sendConfirmCreditOrderService(activity, request, new EbkSenderCallback<ConfirmCreditOrderResponse>(activity) {
            @Override
            public boolean onSuccess(Context context, @NonNull ConfirmCreditOrderResponse baseScenarioResponse) {
                if (isDestroy()) {
                    return false;
                }
                ToastUtils.show(activity, R.string.order_ActionTips_Credit_Successful);
                EbkEventBus.post(new EbkOrderEvent(true, true));
                return false;
            }
        });
    }
    /**
     * Marks an order's room number as set and shows the room number in the success toast.
     */
    public static void orderActionForConfirmOnlineChooseRoom(String roomNo, Long orderID){
        EbkBaseActivity activity = EbkAppGlobal.currAppActivity();
        if(activity == null || activity.isFinishingOrDestroyed()) {
            return;
        }

        // The request carries only the order ID; roomNo is used only to fill the success toast.
        SetOrderRoomNoStatusRequest request = new SetOrderRoomNoStatusRequest(orderID);
        EbkSender.INSTANCE.sendSetOrderRoomNoStatusService(activity, request, new EbkSenderCallback<SetOrderRoomNoStatusResponse>(activity) {
            @Override
            public boolean onSuccess(Context context, @NonNull SetOrderRoomNoStatusResponse baseScenarioResponse) {
                if (isDestroy()) {
                    return false;
                }
                // The toast text comes from a template filled with an empty string and the room
                // number.
                ToastUtils.show(activity, ResourceUtils.getString(activity, R.string.order_ActionTips_SetOrderRoomNoStatus_Successful,"", roomNo));
                EbkEventBus.post(new EbkOrderEvent(true, true));
                return false;
            }
        });
    }
    /**
     * Accepts an auto-confirmed order right away, with no dialog, and reports success with a toast
     * and the refresh event.
     */
    public static void orderActionForAutoConfirmed(Long orderID){
        EbkBaseActivity activity = EbkAppGlobal.currAppActivity();
        if(activity == null || activity.isFinishingOrDestroyed()) {
            return;
        }

        // Only the order ID is sent; the response body is not read, only its arrival matters.
        AcceptAutoConfirmOrderRequest request = new AcceptAutoConfirmOrderRequest(orderID);
        EbkSender.INSTANCE.sendAcceptAutoConfirmOrderService(activity, request, new EbkSenderCallback<AcceptAutoConfirmOrderResponse>(activity) {
            @Override
            public boolean onSuccess(Context context, @NonNull AcceptAutoConfirmOrderResponse baseScenarioResponse) {
                if (isDestroy()) {
                    return false;
                }
                ToastUtils.show(activity, R.string.order_ActionTips_AcceptAutoConfirmOrder_Successful);
                EbkEventBus.post(new EbkOrderEvent(true, true));
                return false;
            }
        });
    }

    @Deprecated
    public static void didActionWithTime(String sDate, String orderId, String datetime, String status, String FormType) {

        Boolean actionable = true;
        String tips = "";
        EbkDialogType dialogType;

        Calendar arrivalDate = TimeUtils.toCalendar(datetime, "yyyy-MM-dd");
        Calendar presentDate = TimeUtils.getLocalCalendar();
        String presentTime = TimeUtils.currentDate("HH:mm");

        Calendar presentTimeCal = TimeUtils.toCalendar(presentTime, "HH:mm");
        Calendar morining = TimeUtils.toCalendar(EbkConfigure.INSTANCE.getOrderMorningTime()+":00", "HH:mm");
        Calendar evening = TimeUtils.toCalendar(EbkConfigure.INSTANCE.getOrderEveningTime()+":00", "HH:mm");

        // 只有在入住日期大于当前日期切符合时间点的情况下才能验证通过
        //=========================================================
        if (presentTimeCal.after(morining) && presentTimeCal.before(evening)&&presentDate.before(arrivalDate)
                && (!status.equals(ResourceUtils.getString(EbkAppGlobal.getApplicationContext(),R.string.order_StatusUnProcess)) || !FormType.equals("N") && !FormType.equals("M") && !FormType.equals("D"))
                && (!status.equals(ResourceUtils.getString(EbkAppGlobal.getApplicationContext(),R.string.order_StatusCancel)))
                && (!status.equals(ResourceUtils.getString(EbkAppGlobal.getApplicationContext(),R.string.order_StatusReject)))
                && (!status.equals(ResourceUtils.getString(EbkAppGlobal.getApplicationContext(),R.string.order_status_changed)))
               ) {
            dialogType = EbkDialogType.EXCUTE;
        } else {
            dialogType = EbkDialogType.SINGLE;
            if (status.equals(ResourceUtils.getString(EbkAppGlobal.getApplicationContext(),R.string.order_StatusUnProcess))
                    && (FormType.equals("N") || FormType.equals("M") || FormType.equals("D"))) {
                actionable = false;
                tips = ResourceUtils.getString(EbkAppGlobal.getApplicationContext(),R.string.uncheck_tips);

            } else if (status.equals(ResourceUtils.getString(EbkAppGlobal.getApplicationContext(),R.string.order_StatusCancel))) {
                actionable = false;
                tips = ResourceUtils.getString(EbkAppGlobal.getApplicationContext(),R.string.cancel_tips);
            }else if(status.equals(ResourceUtils.getString(EbkAppGlobal.getApplicationContext(),R.string.order_StatusReject))) {
                actionable = false;
                tips = ResourceUtils.getString(EbkAppGlobal.getApplicationContext(),R.string.cancel_tips);
            }else if(status.equals(ResourceUtils.getString(EbkAppGlobal.getApplicationContext(),R.string.order_status_changed))){
                actionable = false;
                tips = ResourceUtils.getString(EbkAppGlobal.getApplicationContext(),R.string.cancel_tips);
            }else if (presentDate.after(arrivalDate)) {
                actionable = false;
                tips = ResourceUtils.getString(EbkAppGlobal.getApplicationContext(),R.string.timeout_tips);

            } else if ((presentTimeCal.before(morining) || presentTimeCal
                    .after(evening))) {
                actionable = true;
                tips = ResourceUtils.getString(EbkAppGlobal.getApplicationContext(),R.string.too_late_tips);
            }
        }
    }

    /**
     * Copies each order from a query result into a list entity for the given source type. Order is
     * kept, and a new list is returned each time.
     */
    public static List<OrderListEntity> convertOrderListEntity(OrderQueryResult orderQueryResult, OrderSourceType orderSourceType){
        if(orderQueryResult == null){
            return new ArrayList<>();
        }

        // A null result gives an empty list rather than null, and null entries inside the order
        // list are skipped.
        return Stream.of(orderQueryResult.getOrderList())
                .filter(orderInfo -> orderInfo != null)
                .map(orderInfo -> {
                    OrderListEntity itemEntity = new OrderListEntity();
                    itemEntity.formId = orderInfo.FormID;
                    itemEntity.sourceType = orderSourceType;
                    itemEntity.orderId = orderInfo.OrderID;
                    itemEntity.orderType = orderInfo.FormType;
                    // FormStatus is parsed here with the one-argument parseInt, so
                    // getOrderStatusStrForEntity later works from this number when no typed status
                    // is set.
                    itemEntity.orderStatus = NumberUtils.parseInt(orderInfo.FormStatus);
                    itemEntity.roomName = orderInfo.RoomName;
                    itemEntity.roomEnName = orderInfo.RoomEName;
                    itemEntity.isUrgent = orderInfo.isUrgency();
                    itemEntity.quantity = orderInfo.Quantity;
                    //入住
                    itemEntity.arrivalDateString = orderInfo.Arrival;
                    itemEntity.departureDateString = orderInfo.Departure;
                    itemEntity.arrival = orderInfo.Arrival;
                    itemEntity.departure = orderInfo.Departure;
                    // liveDays holds the night count as text, taken from the order's own day
                    // calculation rather than from the arrival and departure strings.
                    itemEntity.liveDays = String.valueOf(orderInfo.getDaysNumber());

                    itemEntity.clientName = orderInfo.ClientName;
                    itemEntity.hotel = orderInfo.Hotel;
                    itemEntity.hotelName = orderInfo.HotelName;
                    itemEntity.hotelEnName = orderInfo.HotelEName;
                    itemEntity.isShowHotelName = true;
                    // The guaranteed flag is true only when IsGuaranteed equals 1; any other
                    // value, including 0, counts as not guaranteed.
                    itemEntity.isGuaranteed = (orderInfo.IsGuaranteed == 1);
                    itemEntity.isHoldRoom = orderInfo.isHoldRoom();
                    itemEntity.isPP = orderInfo.isPrepay();

                    itemEntity.currency = orderInfo.PaymentTermCurrency;
                    // A missing amount stays null so formatters downstream can treat it as zero;
                    // otherwise BigDecimal.toString is used.
                    itemEntity.amount = orderInfo.PaymentTermAmount != null ? orderInfo.PaymentTermAmount.toString() : null;

                    itemEntity.remarks = orderInfo.Remarks;
                    itemEntity.isFreeSale = orderInfo.IsFreeSale;
                    itemEntity.isCreditOrder = orderInfo.IsCreditOrder;
                    itemEntity.contactNum = orderInfo.Tel;
                    itemEntity.verifyCode = orderInfo.TelCaptcha;
                    return itemEntity;
                })
                .toList();
    }

    /**
     * Maps a channel key to its icon; the result 0 means no icon, and callers must check for it
     * before using it as a resource.
     */
    public static @DrawableRes
    int getOrderChannelIcon(String fromOrder) {
        if (fromOrder == null)
            return 0;
        // Only the three listed keys match, case-sensitively; null and every other key return 0.
        int resource = 0;
        switch (fromOrder) {
            case "ctrip":
                resource = R.mipmap.icon_ctrip;
                break;
            case "qunar":
                resource = R.mipmap.icon_qunar;
                break;
            case "elong":
                resource = R.mipmap.icon_ly;
                break;
        }

        return resource;
    }

    /**
     * Turns a null currency into an empty string so it can be joined into text safely.
     */
    public static String getCurrency(String currency) {
        if (currency == null) {
            return "";
        }
        return currency;
    }

    //endregion


    /**
     * 获取订单标签的背景
     */

    public static @DrawableRes
    int getOrderTagBackgroundRes(int type, boolean isChangedStatus) {
        // Tag type codes 0 to 5 each pick a background, and any other code keeps this white
        // default.
        @DrawableRes int nRes = R.drawable.tag_icon_bg__white;
        // For codes 1, 2 and 3, a changed order uses the transparent variant. Codes 0, 4 and 5
        // ignore isChangedStatus, and code 0 shares its drawable with an unchanged code 3.
        switch (type) {
            case 0:
                nRes = R.drawable.tag_icon_bg_urgency_white;
                break;
            case 1:
                nRes = isChangedStatus ? R.drawable.tag_icon_bg_holdroom_tran : R.drawable.tag_icon_bg_holdroom_white;
                break;
            case 2:
                nRes = isChangedStatus ? R.drawable.tag_icon_bg_payment_pp_tran : R.drawable.tag_icon_bg_payment_pp;
                break;
            case 3:
                nRes = isChangedStatus ? R.drawable.tag_icon_bg_urgency_tran : R.drawable.tag_icon_bg_urgency_white;
                break;
            case 4:
                nRes = R.drawable.tag_icon_bg_freesale_white;
                break;
            case 5:
                nRes = R.drawable.tag_icon_bg_credit;
                break;
        }
        return nRes;
    }

    /**
     * Uses the same type codes and changed-status rule as getOrderTagBackgroundRes, so a tag's
     * style and background should be chosen with the same arguments; unknown codes get the base
     * order tag style.
     */
    public static @StyleRes
    int getOrderTagStyleRes(int type, boolean isChangedStatus) {
        @StyleRes int nRes = R.style.TagIconStyle_Order;
        switch (type) {
            case 0:
                nRes = R.style.TagIconStyle_Order_Guaranteed;
                break;
            case 1:
                nRes = isChangedStatus ? R.style.TagIconStyle_Order_HoldRoom_Tran : R.style.TagIconStyle_Order_HoldRoom;
                break;
            case 2:
                nRes = isChangedStatus ? R.style.TagIconStyle_Order_PaymentPP_Tran : R.style.TagIconStyle_Order_PaymentPP;
                break;
            case 3:
                nRes = isChangedStatus ? R.style.TagIconStyle_Order_Urgency_Tran : R.style.TagIconStyle_Order_Urgency;
                break;
            case 4:
                nRes = R.style.TagIconStyle_Order_FreeSale;
                break;
            case 5:
                nRes = R.style.TagIconStyle_Order_Credit;
                break;
        }

        return nRes;
    }

    /**
     * Chooses the prepay payment label when isPrepay is true and the other payment label when it
     * is false.
     */
    public static @StringRes
    int getPaymentStringRes(boolean isPrepay) {
        return isPrepay ? R.string.orderPayment_PP : R.string.orderPayment_FG;
    }
}
