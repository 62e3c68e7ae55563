/*
 * Exercises EbkSender and EbkSenderHandler under Robolectric against the test API server, starting
 * every test signed in as one host. Each call's callback fills an AtomicReference that Wait.until
 * polls, and results are checked both in the parsed reply and in the server's stored accounts,
 * read through account. The last test calls the error display directly and reads the latest toast,
 * then checks that an expired-login code clears the stored token and starts the login screen.
 */
package com.Hotel.MinoTro.sender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.Hotel.MinoTro.sender.model.entity.EbkUserInfoEntity;
import com.Hotel.MinoTro.sender.model.request.GetEbkUserInfoRequestType;
import com.Hotel.MinoTro.sender.model.SetBrowsePageRecordRequest;
import com.Hotel.MinoTro.sender.model.response.GetEbkUserInfoResponseType;
import com.Hotel.MinoTro.sender.model.response.SetEbkUserInfoResponseType;
import com.ctrip.minotro.aphone.AppSession;
import com.ctrip.minotro.aphone.TestServers;
import com.ctrip.minotro.aphone.ui.home.activity.PrivacyPolicyActivity;
import com.ctrip.minotro.aphone.ui.login.LoginActivity;
import com.ctrip.minotro.common.storage.Storage;
import com.ebkMSK.app.R;
import com.google.gson.JsonElement;

import common.android.sender.retrofit2.RetApiException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;
import com.ctrip.minotro.aphone.Wait;

/**
 * X1 the Retrofit sender framework, X2 the app server's API client, S8 silent re-login on an expired token, and the
 * messages EbkSenderHandler gives for error codes; against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class EbkSenderTest {

    /**
     * The Robolectric application, used as the Context for every call.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Each test begins with a live session for this host, so calls carry it unless a test
        // removes it.
        AppSession.login("hostlin", "Sea-view2024");
    }

    /**
     * Finds an account in the server's snapshot by login name; reading the snapshot again after a
     * call shows what that call changed.
     */
    private static JsonElement account(String login) {
        for (JsonElement e : TestServers.api().snapshot().getAsJsonArray("accounts")) {
            if (login.equals(e.getAsJsonObject().get("loginName").getAsString())) return e;
        }
        throw new AssertionError(login);
    }

    @Test
    public void aCallCarriesTheSessionAndItsReplyIsParsedOrTurnedIntoAnError() throws Exception {
        // Filled by whichever callback fires; the same callback and reference serve the second
        // call after being reset to null.
        AtomicReference<Object> got = new AtomicReference<>();
        EbkSenderCallback<GetEbkUserInfoResponseType> callback = new EbkSenderCallback<GetEbkUserInfoResponseType>() {
            @Override
            public boolean onSuccess(Context context, @NonNull GetEbkUserInfoResponseType response) {
                got.set(response);
                return false;
            }

            @Override
            public boolean onFail(Context context, RetApiException e) {
                got.set(e);
                return true;
            }
        };
        EbkSender.INSTANCE.getEbkUserInfo(app, new GetEbkUserInfoRequestType(), callback);
        Wait.until(() -> got.get() != null);
        // The name parsed from the reply must equal the one the server stores for this account.
        assertEquals(account("hostlin").getAsJsonObject().get("userName").getAsString(),
                ((GetEbkUserInfoResponseType) got.get()).getUserInfo().userName);

        // without a session the server's result code reaches the callback as the exception's code
        AppSession.signedOut();
        got.set(null);
        EbkSender.INSTANCE.getEbkUserInfo(app, new GetEbkUserInfoRequestType(), callback);
        Wait.until(() -> got.get() != null);
        // The same code 100 yields the login-expired message in errorCodesGiveTheirMessages.
        assertEquals("100", ((RetApiException) got.get()).code);
        assertTrue(((RetApiException) got.get()).isRspCode);
    }

    @Test
    public void aWriteChangesTheServersState() throws Exception {
        // as the personal center does: the profile the server gave, with one field changed
        AtomicReference<EbkUserInfoEntity> profile = new AtomicReference<>();
        // Only onSuccess sets profile, so a failed read leaves it null and the test stops at the
        // wait.
        EbkSender.INSTANCE.getEbkUserInfo(app, new GetEbkUserInfoRequestType(), new EbkSenderCallback<GetEbkUserInfoResponseType>() {
            @Override
            public boolean onSuccess(Context context, @NonNull GetEbkUserInfoResponseType response) {
                profile.set(response.getUserInfo());
                return false;
            }
        });
        Wait.until(() -> profile.get() != null);
        EbkUserInfoEntity info = profile.get();
        // The whole profile is sent back with one field edited, so the stored mobile number must
        // stay as it was.
        info.department = "Owner";
        AtomicReference<Boolean> done = new AtomicReference<>();
        EbkSender.INSTANCE.setEbkUserInfo(app, info, false, new EbkSenderCallback<SetEbkUserInfoResponseType>() {
            @Override
            public boolean onSuccess(Context context, @NonNull SetEbkUserInfoResponseType response) {
                done.set(true);
                return false;
            }
        });
        Wait.until(() -> done.get() != null);
        assertEquals("Owner", account("hostlin").getAsJsonObject().get("department").getAsString());
        assertEquals("13800000001", account("hostlin").getAsJsonObject().get("mobile").getAsString());
    }

    @Test
    public void anExpiredSessionLogsInAgainWithTheStoredTokenAndReplaysTheCall() throws Exception {
        // A hotel is chosen and the current token saved before the server expires its sessions, so
        // the token after the replay can be compared with it.
        Storage.setChooseHotelCode(app, "310001");
        String before = Storage.getSToken();
        // The server now rejects the current session, so the next call must log in again by
        // itself.
        TestServers.api().expireSessions();

        SetBrowsePageRecordRequest request = new SetBrowsePageRecordRequest(7);
        AtomicReference<Boolean> succeeded = new AtomicReference<>();
        EbkSender.INSTANCE.setBrowsePageRecord(app, request, new EbkSenderCallback<EbkBaseResponse>() {
            @Override
            public boolean onSuccess(Context context, @NonNull EbkBaseResponse response) {
                succeeded.set(true);
                return false;
            }

            @Override
            public boolean onFail(Context context, RetApiException e) {
                succeeded.set(false);
                return true;
            }
        });

        Wait.until(() -> succeeded.get() != null);
        assertTrue(succeeded.get());
        // The browse record stored on the account shows the replayed call reached the server.
        assertTrue(account("hostlin").getAsJsonObject().has("browseRecords"));
        // A different token shows a new login happened rather than the old session being reused.
        assertNotEquals(before, Storage.getSToken());
        assertTrue(Storage.hasSenderToken(app));
    }

    @Test
    public void errorCodesGiveTheirMessages() throws Exception {
        // Code 8194 with an empty message maps to the network-error string.
        EbkSenderHandler.showRetApiException(app, null, new RetApiException("8194", ""), false);
        assertEquals(app.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());

        // the server's own message is shown as it is; another failure's message gets the method's code
        RetApiException server = new RetApiException("-2", "The reply is empty");
        server.isRspCode = true;
        server.sendMethodCode = "3101";
        EbkSenderHandler.showRetApiException(app, null, server, false);
        assertEquals("The reply is empty", ShadowToast.getTextOfLatestToast());
        RetApiException http = new RetApiException("8198", "HTTP 404");
        http.sendMethodCode = "3101";
        EbkSenderHandler.showRetApiException(app, null, http, false);
        assertEquals("HTTP 404\ncode: 3101", ShadowToast.getTextOfLatestToast());

        // Code 8192 maps to the server-error string.
        EbkSenderHandler.showRetApiException(app, null, new RetApiException("8192", ""), false);
        assertEquals(app.getString(R.string.error_server), ShadowToast.getTextOfLatestToast());

        // an expired login: the session is cleared and the login screen opens
        Activity screen = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        EbkSenderHandler.showRetApiException(app, null, new RetApiException("100", "expired"), false);
        assertEquals(app.getString(R.string.login_outdate), ShadowToast.getTextOfLatestToast());
        // The token may be cleared after the call returns, so the check waits for it.
        Wait.until(() -> !Storage.hasSenderToken(app));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
