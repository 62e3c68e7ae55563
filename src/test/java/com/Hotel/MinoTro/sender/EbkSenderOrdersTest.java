/*
 * Drives EbkSender's calls under Robolectric against the test API server, each test first signing
 * in as one of two hosts. Every call goes through answer, which waits for the callback to hand
 * over a response or an exception. send then casts that answer to the type the caller assigns,
 * refused asserts a server-side rejection and returns its code, and order reads the server's
 * stored orders to check what a write changed. Several tests reuse one request object across
 * calls, and some later checks depend on earlier calls in the same test having run first.
 */
package com.Hotel.MinoTro.sender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.annotation.NonNull;

import com.Hotel.MinoTro.sender.model.GetOrderContactNumberRequest;
import com.Hotel.MinoTro.sender.model.GetOrderContactNumberResponse;
import com.Hotel.MinoTro.sender.model.entity.audit.OrderAuditRequestModel;
import com.Hotel.MinoTro.sender.model.entity.order.OrderEvaluationTaskInfo;
import com.Hotel.MinoTro.sender.model.entity.order.OrderProcessEnum;
import com.Hotel.MinoTro.sender.model.entity.order.QueryOrderStatus;
import com.Hotel.MinoTro.sender.model.request.audit.AuditOrder4APPRequest;
import com.Hotel.MinoTro.sender.model.request.audit.GetHotelAuditOrder4APPRequest;
import com.Hotel.MinoTro.sender.model.request.audit.GetHotelPreAuditedOrder4APPRequest;
import com.Hotel.MinoTro.sender.model.request.order.ActOrderEvaluationRequest;
import com.Hotel.MinoTro.sender.model.request.order.ChangeBookingNoForAppRequest;
import com.Hotel.MinoTro.sender.model.request.order.GetOrderDetailRequest;
import com.Hotel.MinoTro.sender.model.request.order.GetRefuseOrderOptionRequest;
import com.Hotel.MinoTro.sender.model.request.order.OrderOperateRequest;
import com.Hotel.MinoTro.sender.model.request.order.QueryOrderEvaluationRequest;
import com.Hotel.MinoTro.sender.model.request.order.QueryOrderListRequest;
import com.Hotel.MinoTro.sender.model.request.order.SaveAuditInfoRequest;
import com.Hotel.MinoTro.sender.model.request.settlement.ApplyWithdrawForAppRequest;
import com.Hotel.MinoTro.sender.model.request.settlement.ConfirmFGBillRequestType;
import com.Hotel.MinoTro.sender.model.request.settlement.GetBankAccountInfoRequest;
import com.Hotel.MinoTro.sender.model.request.settlement.GetBookingStateBatchDetailRequestType;
import com.Hotel.MinoTro.sender.model.request.settlement.GetHotelCommissionBatchListRequestType;
import com.Hotel.MinoTro.sender.model.request.settlement.GetHotelCommissionDetailRequestType;
import com.Hotel.MinoTro.sender.model.request.settlement.GetQuickPayOrderRoomPriceRequest;
import com.Hotel.MinoTro.sender.model.request.settlement.SearchOnlinePayRequestType;
import com.Hotel.MinoTro.sender.model.response.GetNoticeResponseType;
import com.Hotel.MinoTro.sender.model.response.audit.GetHotelAuditOrder4APPResponse;
import com.Hotel.MinoTro.sender.model.response.audit.GetHotelPreAuditedOrder4APPResponse;
import com.Hotel.MinoTro.sender.model.response.order.GetOrderDetailResponse;
import com.Hotel.MinoTro.sender.model.response.order.GetOrderFullRoomCalendarResponse;
import com.Hotel.MinoTro.sender.model.response.order.GetOrderLogResponse;
import com.Hotel.MinoTro.sender.model.response.order.GetRefuseOrderOptionResponse;
import com.Hotel.MinoTro.sender.model.response.order.QueryOrderEvaluationResponse;
import com.Hotel.MinoTro.sender.model.response.order.QueryOrderListResponse;
import com.Hotel.MinoTro.sender.model.response.settlement.ApplyWithdrawForAppResponse;
import com.Hotel.MinoTro.sender.model.response.settlement.GetBankAccountInfoResponse;
import com.Hotel.MinoTro.sender.model.response.settlement.GetBookingStateBatchDetailResponseType;
import com.Hotel.MinoTro.sender.model.response.settlement.GetHotelCommissionBatchListResponseType;
import com.Hotel.MinoTro.sender.model.response.settlement.GetHotelCommissionDetailResponseType;
import com.Hotel.MinoTro.sender.model.response.settlement.GetPaymentTypeResponse;
import com.Hotel.MinoTro.sender.model.response.settlement.GetQuickPayBankAccountInfoResponse;
import com.Hotel.MinoTro.sender.model.response.settlement.GetQuickPayInvoiceInfoResponse;
import com.Hotel.MinoTro.sender.model.response.settlement.GetSettlementBoardAmountResponseType;
import com.Hotel.MinoTro.sender.model.response.settlement.SearchOnlinePayResponseType;
import com.Hotel.MinoTro.sender.model.EbkBaseResponseData;
import com.Hotel.MinoTro.sender.model.entity.settlement.DailyPrice;
import com.Hotel.MinoTro.sender.model.entity.settlement.QuickPaySummaryEntity;
import com.ctrip.minotro.aphone.TestServers;
import com.ctrip.minotro.aphone.ui.home.SignedIn;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;

import common.android.sender.retrofit2.RetApiException;
import common.android.sender.retrofit2.model.IRetResponse;
import com.ctrip.minotro.aphone.Wait;

/** O8–O15: the order, audit, settlement and notice calls of EbkSender, answered by the API server replacement. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"rawtypes", "unchecked"})
public class EbkSenderOrdersTest {

    /** Makes one call through EbkSender (given the context and callback) and returns its answer, or the error it ended in. */
    private static Object answer(BiConsumer<Context, EbkSenderCallback> call) {
        // Holds whichever answer arrives first; an AtomicReference lets a value set by the
        // callback's thread be seen by the thread that waits.
        AtomicReference<Object> got = new AtomicReference<>();
        // The Robolectric application serves as the Context for every call.
        call.accept(RuntimeEnvironment.getApplication(), new EbkSenderCallback() {
            @Override
            public boolean onSuccess(Context context, @NonNull IRetResponse response) {
                got.set(response);
                return true;
            }

            @Override
            public boolean onFail(Context context, RetApiException e) {
                got.set(e);
                return true;
            }
        });
        // Blocks until either callback has stored its argument; onSuccess receives a non-null
        // response, so any answer ends the wait.
        Wait.until(() -> got.get() != null);
        return got.get();
    }

    // Unchecked cast to whatever type the caller assigns to, so a RetApiException where a response
    // was expected fails as a ClassCastException at that assignment; where the result is
    // discarded, T is Object, nothing is cast, and a failure shows only through the assertions
    // that follow.
    private static <T> T send(BiConsumer<Context, EbkSenderCallback> call) {
        return (T) answer(call);
    }

    /** The code of the server's refusal of the call. */
    private static String refused(BiConsumer<Context, EbkSenderCallback> call) {
        Object got = answer(call);
        // Passes only for a RetApiException flagged isRspCode, the kind carrying the server's own
        // result code; the message shows whatever arrived instead, for example a parsed response.
        assertTrue(String.valueOf(got), got instanceof RetApiException && ((RetApiException) got).isRspCode);
        return ((RetApiException) got).code;
    }

    private static JsonObject order(long formId) {
        // Linear scan of the orders array in the server's snapshot, read afresh on each call so it
        // shows the effect of the calls made before it.
        for (JsonElement e : TestServers.api().snapshot().getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("formId").getAsLong() == formId) return e.getAsJsonObject();
        }
        // An unknown formId fails the test here instead of returning null.
        throw new AssertionError("no order " + formId);
    }

    /** O8 */
    @Test
    public void refusingAnOrder() {
        // The signed-in host decides which orders and hotels the server answers for, so each test
        // signs in itself.
        SignedIn.as("hostchen", "Garden#77");
        OrderOperateRequest request = new OrderOperateRequest();
        request.formID = 8200003;
        // A rejection with refuse type 2 and a remark; the server must store the remark on the
        // order exactly as given.
        request.processType = OrderProcessEnum.Reject;
        request.orderConfirm.refuseType = 2;
        request.orderConfirm.confirmRemark = "Full on those nights";

        // The reply is not inspected; the outcome is read from the server's stored order below.
        send((c, cb) -> EbkSender.INSTANCE.sendOrderOperateService(c, request, cb));

        assertEquals("Refused", order(8200003).get("status").getAsString());
        assertEquals("Full on those nights", order(8200003).get("remark").getAsString());
    }

    /** O9 */
    @Test
    public void checkInAuditOfAConfirmedOrder() {
        SignedIn.as("hostlin", "Sea-view2024");
        SaveAuditInfoRequest request = new SaveAuditInfoRequest();
        // The request names order id 7200002 while the check reads the order with formId 8200002,
        // so the server's order record has to link the two ids.
        request.orderId = 7200002L;
        request.payment = "Cash";

        send((c, cb) -> EbkSender.INSTANCE.sendSaveAuditCheckInService(c, request, cb));

        JsonObject checkIn = order(8200002).getAsJsonObject("checkIn");
        assertEquals("Cash", checkIn.get("payment").getAsString());
        // source is never set on this request, yet the stored check-in must read android.
        assertEquals("android", checkIn.get("source").getAsString());
    }

    /** O10 */
    @Test
    public void settlementBoardSumsTheConfirmedOrders() {
        SignedIn.as("hostlin", "Sea-view2024");

        // Takes no request object; the answer depends only on the signed-in host.
        GetSettlementBoardAmountResponseType answer = send((c, cb) -> EbkSender.INSTANCE.getSettlementBoardAmount(c, cb));

        GetSettlementBoardAmountResponseType.OtherCurrencyAmount pp = answer.ppCurrencyAmountList.get(0);
        // Amounts come back as strings with two decimals, so they are compared as text.
        assertEquals("420.00", pp.amount);
        assertEquals(7200002, (int) pp.batchIds.get(0));
    }

    /** O11: list, detail, log, contact number, refusal options, full-room calendar, booking number, evaluation, payment type. */
    @Test
    public void orderCallsAnswerFromTheHostsOrders() {
        SignedIn.as("hostlin", "Sea-view2024");
        QueryOrderListRequest list = new QueryOrderListRequest();
        // Client name and the Accepted status filter together; exactly one of the host's orders
        // must match both.
        list.getOrderQueryCondition().clientName = "zhao";
        list.getOrderQueryCondition().queryOrderStatus = QueryOrderStatus.Accepted;
        QueryOrderListResponse found = send((c, cb) -> EbkSender.INSTANCE.sendQueryOrderListService(c, list, cb));
        assertEquals(1, found.total);
        assertEquals("Courtyard room", found.orderList.get(0).roomName);
        GetOrderDetailResponse zhang = send((c, cb) -> EbkSender.INSTANCE.sendGetOrderDetailService(c, new GetOrderDetailRequest(8200001), cb));
        GetOrderDetailResponse zhao = send((c, cb) -> EbkSender.INSTANCE.sendGetOrderDetailService(c, new GetOrderDetailRequest(8200004), cb));
        assertEquals("Zhang San", zhang.detail.clientName);
        assertEquals("OT-5501", zhao.detail.bookingNO);
        // Order 8200003 is the one refusingAnOrder handles under the other host, so asking for it
        // here is refused with code -1.
        assertEquals("-1", refused((c, cb) -> EbkSender.INSTANCE.sendGetOrderDetailService(c, new GetOrderDetailRequest(8200003), cb)));
        // The contact number request takes an order id as a string, 7200004, not a formId.
        GetOrderContactNumberResponse contact = send((c, cb) -> EbkSender.INSTANCE.getOrderContactNumber(c, new GetOrderContactNumberRequest("7200004"), cb));
        assertEquals("13811110004", contact.getOrderContactInfo().getContactInfo().getTel());

        ChangeBookingNoForAppRequest change = new ChangeBookingNoForAppRequest();
        change.formId = 8200004;
        change.bookingNo = "OT-7788";
        // Must run before the log request below, whose second entry has to carry the new booking
        // number.
        send((c, cb) -> EbkSender.INSTANCE.sendChangeBookingNoService(c, change, cb));
        // The same request object is reused with only formId changed; for 8200001 the change is
        // refused with -2.
        change.formId = 8200001;
        assertEquals("-2", refused((c, cb) -> EbkSender.INSTANCE.sendChangeBookingNoService(c, change, cb)));
        // The log lists the booking first and then the booking-number change made above.
        GetOrderLogResponse log = send((c, cb) -> EbkSender.INSTANCE.sendGetOrderLogService(c, 8200004, cb));
        assertEquals("New booking", log.logs.get(0).orderDescription);
        assertEquals("OT-7788", log.logs.get(1).remarks);

        // One order awaiting a reply and one confirmed: only the first lets the host close the
        // room.
        GetOrderFullRoomCalendarResponse waiting = send((c, cb) -> EbkSender.INSTANCE.sendGetOrderFullRoomCalendarService(c, 8200001, cb));
        GetOrderFullRoomCalendarResponse confirmed = send((c, cb) -> EbkSender.INSTANCE.sendGetOrderFullRoomCalendarService(c, 8200004, cb));
        assertEquals("2026-12-24", waiting.fullRoomCalendar.get(0).day);
        assertTrue(waiting.isCanCloseRoom);
        assertEquals(2, confirmed.fullRoomCalendar.size());
        assertFalse(confirmed.isCanCloseRoom);
        GetRefuseOrderOptionRequest reasons = new GetRefuseOrderOptionRequest();
        // Only isGuarantee is set; every other field keeps its default.
        reasons.isGuarantee = true;
        GetRefuseOrderOptionResponse options = send((c, cb) -> EbkSender.INSTANCE.sendGetRefuseOrderOptionService(c, reasons, cb));
        assertEquals(2, options.options.get(1).refuseId);

        QueryOrderEvaluationResponse question = send((c, cb) -> EbkSender.INSTANCE.queryOrderEvaluation(c, new QueryOrderEvaluationRequest(), cb));
        assertEquals(701, question.taskInfo.taskId);
        ActOrderEvaluationRequest act = new ActOrderEvaluationRequest();
        // The task info from the query is passed back unchanged, tying the score to task 701.
        act.taskInfo = question.taskInfo;
        act.score = 4;
        send((c, cb) -> EbkSender.INSTANCE.actOrderEvaluation(c, act, cb));
        // Sending the same task again is refused with -2, so a task takes only one score.
        assertEquals("-2", refused((c, cb) -> EbkSender.INSTANCE.actOrderEvaluation(c, act, cb)));
        // Payment type takes no request object.
        GetPaymentTypeResponse payment = send((c, cb) -> EbkSender.INSTANCE.getPaymentType(c, cb));
        assertEquals(1, (int) payment.paymentTypeModels.get(0).paymentType);
    }

    /** O12: the orders to audit per hotel, the pre-audited ones, an audit. */
    @Test
    public void auditCallsListAndAuditTheHotelsOrders() {
        SignedIn.as("hostlin", "Sea-view2024");
        // The check-in is saved first so that order 7200004 is pre-audited before the list for
        // hotel 310002 is read, where its status must be I.
        SaveAuditInfoRequest checkIn = new SaveAuditInfoRequest();
        checkIn.orderId = 7200004L;
        send((c, cb) -> EbkSender.INSTANCE.sendSaveAuditCheckInService(c, checkIn, cb));
        GetHotelPreAuditedOrder4APPRequest pre = new GetHotelPreAuditedOrder4APPRequest();
        pre.hotelIds = Arrays.asList(310002);
        GetHotelPreAuditedOrder4APPResponse preAudited = send((c, cb) -> EbkSender.INSTANCE.sendGetHotelPreAuditedOrder4APPService(c, pre, cb));
        assertEquals("I", preAudited.items.get(0).auditStatus);

        // Audits the same order with a room number and a recheck value; sending the identical
        // audit again is refused with -2.
        OrderAuditRequestModel model = new OrderAuditRequestModel();
        model.orderId = 7200004;
        model.roomNo = "102";
        model.reCheck = "O";
        AuditOrder4APPRequest audit = new AuditOrder4APPRequest();
        audit.orderModel = model;
        send((c, cb) -> EbkSender.INSTANCE.sendAuditOrder4APPService(c, audit, cb));
        assertEquals("-2", refused((c, cb) -> EbkSender.INSTANCE.sendAuditOrder4APPService(c, audit, cb)));
        // One request object serves three lookups; only hotelIds changes between them, and each
        // call sends the value it holds at that moment, so 310002 and 310001 are answered while
        // 310003 is refused with -1.
        GetHotelAuditOrder4APPRequest all = new GetHotelAuditOrder4APPRequest(20);
        all.auditStatus = 0;
        all.hotelIds = Arrays.asList(310002);
        GetHotelAuditOrder4APPResponse second = send((c, cb) -> EbkSender.INSTANCE.sendGetHotelAuditOrder4APPService(c, all, cb));
        assertEquals("102", second.items.get(0).roomNo);
        assertEquals("F", second.items.get(0).auditStatus);
        all.hotelIds = Arrays.asList(310001);
        GetHotelAuditOrder4APPResponse first = send((c, cb) -> EbkSender.INSTANCE.sendGetHotelAuditOrder4APPService(c, all, cb));
        assertEquals(7200002, first.items.get(0).orderId);
        all.hotelIds = Arrays.asList(310003);
        assertEquals("-1", refused((c, cb) -> EbkSender.INSTANCE.sendGetHotelAuditOrder4APPService(c, all, cb)));
    }

    /** O13: commission and booking-state bills, bank account, withdrawal, online payment, FG bill confirmation. */
    @Test
    public void billCallsAnswerFromTheHotelsBills() {
        SignedIn.as("hostlin", "Sea-view2024");
        // An empty request object returns the signed-in host's commission batches.
        GetHotelCommissionBatchListResponseType bills = send((c, cb) -> EbkSender.INSTANCE.sendGetHotelCommissionBatchListService(c, new GetHotelCommissionBatchListRequestType(), cb));
        assertEquals("42.00", bills.bookingCommisionBatchs.get(0).totalAmount);
        GetHotelCommissionDetailRequestType commission = new GetHotelCommissionDetailRequestType();
        commission.batchId = 5101;
        GetHotelCommissionDetailResponseType detail = send((c, cb) -> EbkSender.INSTANCE.sendGetHotelCommissionDetailService(c, commission, cb));
        assertEquals(7200002, detail.settleData.get(0).orderId);
        // The same request object with batch 5102 instead of 5101 is refused with -1.
        commission.batchId = 5102;
        assertEquals("-1", refused((c, cb) -> EbkSender.INSTANCE.sendGetHotelCommissionDetailService(c, commission, cb)));
        GetBookingStateBatchDetailRequestType booking = new GetBookingStateBatchDetailRequestType();
        booking.batchId = 5201;
        GetBookingStateBatchDetailResponseType paid = send((c, cb) -> EbkSender.INSTANCE.sendGetBookingStateBatchDetailService(c, booking, cb));
        assertEquals("378.00", paid.settlementAmount);

        GetBankAccountInfoResponse sea = send((c, cb) -> EbkSender.INSTANCE.sendGetBankAccountInfoService(c, new GetBankAccountInfoRequest("310001"), cb));
        GetBankAccountInfoResponse town = send((c, cb) -> EbkSender.INSTANCE.sendGetBankAccountInfoService(c, new GetBankAccountInfoRequest("310002"), cb));
        assertEquals("Lin Mei", sea.hotelBankAccountInfo.accountName);
        assertEquals("1", town.bankAccountStatus);
        ApplyWithdrawForAppRequest withdraw = new ApplyWithdrawForAppRequest();
        withdraw.batchId = 5201;
        // Withdrawal from batch 5201 answers with enabledWithdraw false, and the repeat is refused
        // with -2, so a batch is withdrawn only once.
        ApplyWithdrawForAppResponse done = send((c, cb) -> EbkSender.INSTANCE.sendApplyWithdrawForAppService(c, withdraw, cb));
        assertFalse(done.enabledWithdraw);
        assertEquals("-2", refused((c, cb) -> EbkSender.INSTANCE.sendApplyWithdrawForAppService(c, withdraw, cb)));

        SearchOnlinePayRequestType online = new SearchOnlinePayRequestType();
        // Batch ids go in as a list through the setter; only batch 5101's payment status is
        // checked.
        online.setCommissionBatchIdList(Arrays.asList(5101));
        SearchOnlinePayResponseType status = send((c, cb) -> EbkSender.INSTANCE.sendSearchOnlinePayService(c, online, cb));
        assertEquals(SearchOnlinePayResponseType.OnlinePayCommissionBatchPaymentStatus.WAIT, status.getData().get(0).getPaymentStatus());
        ConfirmFGBillRequestType confirm = new ConfirmFGBillRequestType();
        confirm.setBatchId(5101);
        // Confirming FG bill 5101 twice: the first call succeeds, the second is refused with -2.
        send((c, cb) -> EbkSender.INSTANCE.sendConfirmFGBillService(c, confirm, cb));
        assertEquals("-2", refused((c, cb) -> EbkSender.INSTANCE.sendConfirmFGBillService(c, confirm, cb)));
    }

    /** O14: quick pay of the signed-in host's hotel: summary, bank accounts, nightly prices, invoices. */
    @Test
    public void quickPayCallsAnswerForTheHostsHotel() {
        // None of the quick-pay calls names a hotel, so the signed-in host decides whose data
        // comes back.
        SignedIn.as("hostchen", "Garden#77");
        EbkBaseResponseData<QuickPaySummaryEntity> summary = send((c, cb) -> EbkSender.INSTANCE.sendGetQuickPaySummaryService(c, cb));
        assertEquals("Chen Wei", summary.data.accountName);
        // The reply holds two separate bank accounts, each with its own bank name.
        GetQuickPayBankAccountInfoResponse accounts = send((c, cb) -> EbkSender.INSTANCE.sendGetQuickPayBankAccountInfoService(c, cb));
        assertEquals("Bank of Beijing", accounts.bankAccountInfo.bankName);
        assertEquals("Bank of Shanghai", accounts.ctripBankAccountInfo.bankName);
        GetQuickPayInvoiceInfoResponse invoice = send((c, cb) -> EbkSender.INSTANCE.sendGetQuickPayInvoiceInfoService(c, cb));
        // toPlainString keeps the two-decimal scale with no exponent, so the amount reads 168.00
        // rather than 168.
        assertEquals("168.00", invoice.hotelToCtripInvoiceAmount.toPlainString());
        GetQuickPayOrderRoomPriceRequest prices = new GetQuickPayOrderRoomPriceRequest();
        prices.orderId = 7200005L;
        EbkBaseResponseData<List<DailyPrice>> nights = send((c, cb) -> EbkSender.INSTANCE.sendGetQuickPayOrderRoomPriceService(c, prices, cb));
        // data holds one DailyPrice per night; index 1 is the second night.
        assertEquals("616.00", nights.data.get(1).cost.toPlainString());
        prices.orderId = 7200002L;
        // Order 7200002 is listed for hotel 310001 under the first host, so asking for it as this
        // host is refused with -1.
        assertEquals("-1", refused((c, cb) -> EbkSender.INSTANCE.sendGetQuickPayOrderRoomPriceService(c, prices, cb)));
    }

    /** O15 */
    @Test
    public void noticesAreAnswered() {
        SignedIn.as("hostlin", "Sea-view2024");

        GetNoticeResponseType notices = send((c, cb) -> EbkSender.INSTANCE.getNotice(c, cb));

        // Only the success flag is checked, not the notice contents.
        assertTrue(notices.isSuccessful());
    }
}
