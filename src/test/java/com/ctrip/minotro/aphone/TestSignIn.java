package com.ctrip.minotro.aphone;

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
import com.ctrip.minotro.common.storage.Storage;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * Signs in against the API server replacement as the login screen does (checkLogin with the password's
 * MD5, then Storage.saveLoginResult), and waits on the main looper.
 */
public final class TestSignIn {

    private TestSignIn() {
    }

    public static void as(String user, String password) {
        TestServers.api();
        Context context = RuntimeEnvironment.getApplication();
        CheckLoginRequestType request = new CheckLoginRequestType();
        request.loginMode = LoginModeEnum.Pwd;
        request.username = user;
        request.password = MyMd5.MD5(password);
        request.loginToken = "";
        AtomicBoolean done = new AtomicBoolean();
        EbkSender.INSTANCE.checkLogin(context, request, new EbkSenderCallback<CheckLoginResponseType>() {
            @Override
            public boolean onSuccess(Context c, @NonNull CheckLoginResponseType response) {
                Storage.saveLoginResult(c, response.changeRspToOldEntity(), 0);
                done.set(true);
                return true;
            }
        });
        if (!idleUntil(done::get)) throw new IllegalStateException("sign-in did not answer");
    }

    /** Idles the main looper until the condition holds, up to 10 s; returns whether it held. */
    public static boolean idleUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) return false;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return true;
    }
}
