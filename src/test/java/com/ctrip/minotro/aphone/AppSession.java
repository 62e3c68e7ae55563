package com.ctrip.minotro.aphone;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.Hotel.MinoTro.sender.EbkSender;
import com.Hotel.MinoTro.sender.EbkSenderCallback;
import com.Hotel.MinoTro.sender.model.entity.LoginModeEnum;
import com.Hotel.MinoTro.sender.model.request.CheckLoginRequestType;
import com.Hotel.MinoTro.sender.model.response.CheckLoginResponseType;
import com.android.common.utils.encryption.MyMd5;
import com.ctrip.minotro.aphone.manager.ActivityStack;
import com.ctrip.minotro.common.storage.Storage;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test steps: a session opened as the login screen opens it (EbkSender.checkLogin, Storage.saveLoginResult). */
public final class AppSession {

    private AppSession() {
    }

    /** Idles the main looper until the condition holds (up to 10 s of real time); fails otherwise. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** Ends any stored session (locally) and forgets the screens of earlier tests, so a test starts signed out. */
    public static void signedOut() {
        for (android.app.Activity a : ActivityStack.Instance().all()) ActivityStack.Instance().remove(a);
        Context app = RuntimeEnvironment.getApplication();
        Storage.setSenderToken(app, null);
        Storage.setSToken(null);
        Storage.setChooseHotelCode(app, null);
    }

    /** Logs in with name and password against the server replacement and stores the session. */
    public static void login(String user, String pwd) throws InterruptedException {
        TestServers.api();
        signedOut();
        Context app = RuntimeEnvironment.getApplication();
        CheckLoginRequestType request = new CheckLoginRequestType();
        request.loginMode = LoginModeEnum.Pwd;
        request.username = user;
        request.password = MyMd5.MD5(pwd);
        EbkSender.INSTANCE.checkLogin(app, request, new EbkSenderCallback<CheckLoginResponseType>() {
            @Override
            public boolean onSuccess(Context context, @NonNull CheckLoginResponseType response) {
                Storage.saveLoginResult(app, response.changeRspToOldEntity(), 0);
                return false;
            }
        });
        await("login", () -> Storage.hasSenderToken(app));
    }
}
