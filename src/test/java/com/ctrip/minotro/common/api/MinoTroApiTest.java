/*
 * Calls the legacy API layer against the test API server and checks the decoded replies. It covers
 * a captcha request, then a series of loaders run for one signed-in host, then a promotion-rooms
 * call for a second host. The `load` helper turns the callback-based loaders into a blocking call
 * by storing either the `ApiResult` or the failure code and polling until it is set. Signing in as
 * another host midway shows that replies follow the current session.
 */
package com.ctrip.minotro.common.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.Hotel.MinoTro.sender.model.entity.order.AllOrderListFilterEntity;
import com.ctrip.minotro.aphone.TestServers;
import com.ctrip.minotro.aphone.Wait;
import com.ctrip.minotro.aphone.ui.home.SignedIn;
import com.ctrip.minotro.common.api.loader.AuditOrderSendMessageLoader;
import com.ctrip.minotro.common.api.loader.GetOrderChannelLoader;
import com.ctrip.minotro.common.api.loader.GetOrderCounts;
import com.ctrip.minotro.common.api.loader.GetPromotionRoomsLoader;
import com.ctrip.minotro.common.api.loader.LoaderCallback;
import com.ctrip.minotro.common.api.loader.OrderListSearchLoader;
import com.ctrip.minotro.common.model.ApiResult;
import com.ctrip.minotro.common.model.GetCaptchaResult;
import com.ctrip.minotro.common.model.GetPromotionRoomsResult;
import com.ctrip.minotro.common.model.OrderQueryResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/** X3: the legacy form-post API posts its encrypted parameters and reads the reply (the login captcha, the loaders' calls). */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"rawtypes", "unchecked"})
public class MinoTroApiTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** Starts a loader with a callback and returns its result, or the code it failed with. */
    private static <T> T load(Consumer<LoaderCallback> start) {
        // Holds an `ApiResult` on success or the `Integer` rcode on failure; the unchecked cast on
        // return gives the caller whatever type it assigns to, so a mismatch shows up as a
        // `ClassCastException` at the caller.
        AtomicReference<Object> got = new AtomicReference<>();
        start.accept(new LoaderCallback() {
            @Override
            public void success(ApiResult result) {
                got.set(result);
            }

            @Override
            public boolean fail(int rcode, String resultErrMsg) {
                got.set(rcode);
                return true;
            }
        });
        // Blocks the test thread until one of the two callbacks has stored its value.
        Wait.until(() -> got.get() != null);
        return (T) got.get();
    }

    @Test
    public void theCaptchaCallGetsAPictureOfTheAskedNumberOfDigits() {
        // Starts the test server; the captcha call needs no sign-in.
        TestServers.api();
        GetCaptchaResult result = MinoTroApi.getCaptcha(RuntimeEnvironment.getApplication(), 6);

        assertNotNull(result);
        assertTrue(result.isSuccess());
        // The server is asked for the code it stored under the returned ID, and that code must
        // have the requested 6 digits.
        assertEquals(6, TestServers.api().captchaCode(result.data.CaptchaID).length());
        byte[] png = result.data.CaptchaImage;
        // A non-null bitmap shows the returned bytes decode as an image.
        assertNotNull(BitmapFactory.decodeByteArray(png, 0, png.length));
    }

    @Test
    public void theLoadersAnswerForTheSignedInHostsOrdersAndHotel() {
        SignedIn.as("hostlin", "Sea-view2024");
        // A temporary filter plan that asks only for orders in the `Unprocess` status.
        AllOrderListFilterEntity waiting = new AllOrderListFilterEntity(app);
        waiting.useTemporaryPlan = true;
        waiting.tmpFormStatus = "Unprocess";
        // The first search passes a null filter and the second the waiting filter; the other
        // arguments are the same in both.
        OrderQueryResult all = load(cb -> new OrderListSearchLoader(app, false, cb).execute(true, 0L, 0, null, null));
        OrderQueryResult unprocessed = load(cb -> new OrderListSearchLoader(app, false, cb).execute(true, 0L, 0, null, waiting));
        Integer[] counts = new Integer[1];
        // `GetOrderCounts` answers through a lambda rather than a `LoaderCallback`, so it is
        // awaited separately and only its unprocessed count is kept.
        new GetOrderCounts(app, (unProc, today) -> counts[0] = unProc).execute();
        Wait.until(() -> counts[0] != null);
        assertEquals(3, all.getTotalCount());
        // The unprocessed count must match the filtered list's total, which ties the count call to
        // the search call.
        assertEquals(unprocessed.getTotalCount(), (int) counts[0]);
        assertEquals("Zhang San", unprocessed.getOrderList().get(0).ClientName);
        ApiResult channels = load(cb -> new GetOrderChannelLoader(app, cb).execute());
        ApiResult message = load(cb -> new AuditOrderSendMessageLoader(app, cb).execute(310001, "7200002", "Arrived late"));
        assertTrue(channels.isSuccess() && message.isSuccess());
        // The same call for another order fails with rcode -1, which `load` returns boxed as an
        // `Integer`.
        assertEquals(Integer.valueOf(-1), load(cb -> new AuditOrderSendMessageLoader(app, cb).execute(310003, "7200003", "Arrived late")));
        // Read while the first host is still signed in, for comparison after the switch.
        GetPromotionRoomsResult sea = load(cb -> new GetPromotionRoomsLoader(app, cb).execute());

        // After switching the session, the same loader must return the other hotel's rooms,
        // compared on the last two lines.
        SignedIn.as("hostchen", "Garden#77");
        GetPromotionRoomsResult garden = load(cb -> new GetPromotionRoomsLoader(app, cb).execute());
        assertEquals(41001, sea.getData().get(0).BasicRoomTypeId);
        assertEquals(43001, garden.getData().get(0).BasicRoomTypeId);
    }
}
