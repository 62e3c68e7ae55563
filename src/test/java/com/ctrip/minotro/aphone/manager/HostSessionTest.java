/*
 * Tests the stored session, the hotel helpers and the tracking variables against the API server
 * started by TestServers. Before each test, logIn sends a password login, saves the response
 * through Storage in the callback and waits until that is done. choose sends a change-hotel
 * request whose callback stores the chosen hotel. Results arrive on other threads or through the
 * main looper, so every check goes through await, which idles the main looper until the condition
 * holds or 10 s pass.
 */
package com.ctrip.minotro.aphone.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.Hotel.MinoTro.sender.EbkChooseHotelCallback;
import com.Hotel.MinoTro.sender.EbkSender;
import com.Hotel.MinoTro.sender.EbkSenderCallback;
import com.Hotel.MinoTro.sender.EbkSenderHandler;
import com.Hotel.MinoTro.sender.model.entity.LoginModeEnum;
import com.Hotel.MinoTro.sender.model.request.ChangeHotelRequestType;
import com.Hotel.MinoTro.sender.model.request.CheckLoginRequestType;
import com.Hotel.MinoTro.sender.model.response.ChangeHotelResponseType;
import com.Hotel.MinoTro.sender.model.response.CheckLoginResponseType;
import com.android.common.utils.encryption.MyMd5;
import com.ctrip.minotro.aphone.TestServers;
import com.ctrip.minotro.common.model.Hotel;
import com.ctrip.minotro.common.storage.Storage;
import com.ctrip.ubt.mobile.UBTMobileAgent;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import common.android.sender.retrofit2.model.IRetResponse;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * X15: a login is kept in storage and a logout clears it; X16: the hotel helpers report the hotel chosen on the
 * server; X9: usage tracking carries who is working, on which hotel.
 */
@RunWith(RobolectricTestRunner.class)
public class HostSessionTest {
    /**
     * The application context, used for every request and every Storage read in this class.
     */
    private Context ctx;

    @Before
    public void logIn() {
        TestServers.api();
        ctx = RuntimeEnvironment.getApplication();
        CheckLoginRequestType req = new CheckLoginRequestType();
        req.loginMode = LoginModeEnum.Pwd;
        req.username = "hostlin";
        // The server gets the password's MD5, not the plain text.
        req.password = MyMd5.MD5("Sea-view2024");
        // A one-element array lets the anonymous callback set a flag that the enclosing method can
        // poll.
        boolean[] done = {false};
        EbkSender.INSTANCE.checkLogin(ctx, req, new EbkSenderCallback() {
            @Override
            public boolean onSuccess(Context context, @NonNull IRetResponse response) {
                // Saving here is what makes hasLogin, the login name and the sToken read true in
                // the tests.
                Storage.saveLoginResult(context, ((CheckLoginResponseType) response).changeRspToOldEntity(), 0);
                done[0] = true;
                return false;
            }
        });
        await(() -> done[0]);
    }

    @Test
    public void loginIsStoredAndLogoutClearsIt() {
        assertTrue(Storage.hasLogin(ctx));
        assertEquals("hostlin", Storage.getLoginName(ctx));
        assertFalse(EbkSenderHandler.getSToken().isEmpty());
        Storage.logout(ctx);
        // Storage and the sToken are both awaited, as the logout may not clear them in the same
        // step.
        await(() -> !Storage.hasLogin(ctx) && EbkSenderHandler.getSToken().isEmpty());
    }

    @Test
    public void helpersReportTheHotelChosenOnTheServer() {
        choose("310002");
        // the list entry (with its group) is stored last, on the callback's own thread
        await(() -> Storage.getHotel(ctx) != null && "310002".equals(Storage.getHotel(ctx).HotelCode) && Storage.getHotel(ctx).HotelBelongTo != null);
        // The master hotel id is the chosen code 310002 read as a number.
        assertEquals(310002, EbkHotelInfoHelper.getMasterHotelId());
        assertFalse(EbkHotelInfoHelper.isOverseasHotel());
        assertFalse(EbkHotelInfoHelper.isHongKongOrMacaoOrTaiwan());
        List<Hotel> chosen = EbkHotelInfoHelper.getChooseHotels();
        assertEquals(1, chosen.size());
        assertEquals("Old Town Courtyard", chosen.get(0).HotelName);

        assertEquals(List.of("SHT"), EbkHotelInfoHelper.getChooseHotelBelongTo());
        // Asking by group "SHT" returns the one chosen hotel's id, and group "OTHER" matches no
        // chosen hotel.
        assertEquals(List.of(310002), EbkHotelInfoHelper.getChooseHotelIdsForHotelBelongTo("SHT", "SOMEONE"));
        assertTrue(EbkHotelInfoHelper.getChooseHotelsForHotelBelongTo("OTHER").isEmpty());
    }

    @Test
    public void trackingCarriesTheUserAndTheChosenHotel() {
        assertEquals("Lin Mei", UBTMobileAgent.getInstance().getGlobalVars().get("UserName"));
        choose("310001");
        // HotelId changes only after the change-hotel response arrives, so it is awaited before
        // systemcode is read.
        await(() -> "310001".equals(UBTMobileAgent.getInstance().getGlobalVars().get("HotelId")));
        assertEquals(31, UBTMobileAgent.getInstance().getGlobalVars().get("systemcode"));
    }

    private void choose(String code) {
        ChangeHotelRequestType request = new ChangeHotelRequestType();
        // The code string becomes the request's numeric hotelId, and the same string goes to the
        // callback.
        request.hotelId = Integer.valueOf(code);
        EbkSender.INSTANCE.changeHotel(ctx, request, new EbkChooseHotelCallback<ChangeHotelResponseType>(ctx, false, code) { });
    }

    private static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        // Unlike Wait.until, the loop stops quietly at the deadline, and the assertion below
        // checks the condition once more to report the failure.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        assertTrue(condition.getAsBoolean());
    }
}
