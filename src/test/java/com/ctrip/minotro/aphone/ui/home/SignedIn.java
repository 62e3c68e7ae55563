package com.ctrip.minotro.aphone.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.Hotel.MinoTro.sender.EbkSender;
import com.Hotel.MinoTro.sender.EbkSenderCallback;
import com.Hotel.MinoTro.sender.model.request.CheckLoginRequestType;
import com.Hotel.MinoTro.sender.model.response.CheckLoginResponseType;
import com.android.common.utils.encryption.MyMd5;
import com.ctrip.minotro.aphone.TestServers;
import com.ctrip.minotro.common.storage.Storage;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Signs in against the API server replacement the way LoginForCTripFragment does (checkLogin, then saveLoginResult). */
public final class SignedIn {

    private SignedIn() {
    }

    public static void as(String loginName, String password) {
        TestServers.api();
        Context app = RuntimeEnvironment.getApplication();
        currentApplicationForARouter();
        CheckLoginRequestType req = new CheckLoginRequestType();
        req.loginMode = com.Hotel.MinoTro.sender.model.entity.LoginModeEnum.Pwd;
        req.username = loginName;
        req.password = MyMd5.MD5(password);
        req.loginToken = "";
        boolean[] done = {false};
        EbkSender.INSTANCE.checkLogin(app, req, new EbkSenderCallback<CheckLoginResponseType>() {
            @Override
            public boolean onSuccess(Context context, CheckLoginResponseType response) {
                Storage.saveLastLoginUser(app, loginName);
                Storage.saveLoginResult(app, response.changeRspToOldEntity(), 0);
                done[0] = true;
                return true;
            }
        });
        idleUntil(() -> done[0]);
    }

    /**
     * ARouter keeps the Application it was first initialised with (its init runs once per JVM), while
     * Robolectric gives each test a new one: navigation by path starts screens from this test's application.
     */
    public static void currentApplicationForARouter() {
        try {
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Idles the main looper until the condition holds (up to 10 s); returns whether it did. */
    public static boolean idleUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) return false;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return true;
    }
}
