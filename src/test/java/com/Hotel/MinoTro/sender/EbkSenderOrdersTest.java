package com.Hotel.MinoTro.sender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.annotation.NonNull;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.Hotel.MinoTro.sender.model.entity.order.OrderProcessEnum;
import com.Hotel.MinoTro.sender.model.request.order.OrderOperateRequest;
import com.Hotel.MinoTro.sender.model.request.order.SaveAuditInfoRequest;
import com.Hotel.MinoTro.sender.model.response.settlement.GetSettlementBoardAmountResponseType;
import com.ctrip.minotro.aphone.TestServers;
import com.ctrip.minotro.aphone.ui.home.SignedIn;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import common.android.sender.retrofit2.model.IRetResponse;
import com.ctrip.minotro.aphone.Wait;

/** O8–O10: the order, audit and settlement calls of EbkSender, answered by the API server replacement. */
@RunWith(RobolectricTestRunner.class)
public class EbkSenderOrdersTest {

    private static <T extends IRetResponse> EbkSenderCallback<T> into(AtomicReference<T> answer) {
        return new EbkSenderCallback<T>() {
            @Override
            public boolean onSuccess(Context context, @NonNull T response) {
                answer.set(response);
                return true;
            }
        };
    }

    private static JsonObject order(long formId) {
        for (JsonElement e : TestServers.api().snapshot().getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("formId").getAsLong() == formId) return e.getAsJsonObject();
        }
        throw new AssertionError("no order " + formId);
    }

    /** O8 */
    @Test
    public void refusingAnOrder() {
        SignedIn.as("hostchen", "Garden#77");
        OrderOperateRequest request = new OrderOperateRequest();
        request.formID = 8200003;
        request.processType = OrderProcessEnum.Reject;
        request.orderConfirm.refuseType = 2;
        request.orderConfirm.confirmRemark = "Full on those nights";
        AtomicReference<EbkBaseResponse> answer = new AtomicReference<>();

        EbkSender.INSTANCE.sendOrderOperateService(RuntimeEnvironment.getApplication(), request, into(answer));

        Wait.until(() -> answer.get() != null);
        assertEquals("Refused", order(8200003).get("status").getAsString());
        assertEquals("Full on those nights", order(8200003).get("remark").getAsString());
    }

    /** O9 */
    @Test
    public void checkInAuditOfAConfirmedOrder() {
        SignedIn.as("hostlin", "Sea-view2024");
        SaveAuditInfoRequest request = new SaveAuditInfoRequest();
        request.orderId = 7200002L;
        request.payment = "Cash";
        AtomicReference<EbkBaseResponse> answer = new AtomicReference<>();

        EbkSender.INSTANCE.sendSaveAuditCheckInService(RuntimeEnvironment.getApplication(), request, into(answer));

        Wait.until(() -> answer.get() != null);
        JsonObject checkIn = order(8200002).getAsJsonObject("checkIn");
        assertEquals("Cash", checkIn.get("payment").getAsString());
        assertEquals("android", checkIn.get("source").getAsString());
    }

    /** O10 */
    @Test
    public void settlementBoardSumsTheConfirmedOrders() {
        SignedIn.as("hostlin", "Sea-view2024");
        AtomicReference<GetSettlementBoardAmountResponseType> answer = new AtomicReference<>();

        EbkSender.INSTANCE.getSettlementBoardAmount(RuntimeEnvironment.getApplication(), into(answer));

        Wait.until(() -> answer.get() != null);
        GetSettlementBoardAmountResponseType.OtherCurrencyAmount pp = answer.get().ppCurrencyAmountList.get(0);
        assertEquals("420.00", pp.amount);
        assertEquals(7200002, (int) pp.batchIds.get(0));
    }
}
