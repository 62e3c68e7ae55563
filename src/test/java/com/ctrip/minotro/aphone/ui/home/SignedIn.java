package com.ctrip.minotro.aphone.ui.home;

import android.content.Context;

import com.Hotel.MinoTro.sender.EbkSender;
import com.Hotel.MinoTro.sender.EbkSenderCallback;
import com.Hotel.MinoTro.sender.model.request.CheckLoginRequestType;
import com.Hotel.MinoTro.sender.model.response.CheckLoginResponseType;
import com.android.common.utils.encryption.MyMd5;
import com.ctrip.minotro.aphone.TestServers;
import com.ctrip.minotro.aphone.Wait;
import com.ctrip.minotro.common.storage.Storage;

import org.robolectric.RuntimeEnvironment;

/** Signs in against the API server replacement the way LoginForCTripFragment does (checkLogin, then saveLoginResult). */
public final class SignedIn {

    private SignedIn() {
    }

    /** Returns the server's answer (its session, kept for a later test of the same sandbox). */
    public static CheckLoginResponseType as(String loginName, String password) {
        TestServers.api();
        Context app = RuntimeEnvironment.getApplication();
        currentApplicationForARouter();
        CheckLoginRequestType req = new CheckLoginRequestType();
        req.loginMode = com.Hotel.MinoTro.sender.model.entity.LoginModeEnum.Pwd;
        req.username = loginName;
        req.password = MyMd5.MD5(password);
        req.loginToken = "";
        CheckLoginResponseType[] done = {null};
        EbkSender.INSTANCE.checkLogin(app, req, new EbkSenderCallback<CheckLoginResponseType>() {
            @Override
            public boolean onSuccess(Context context, CheckLoginResponseType response) {
                Storage.saveLastLoginUser(app, loginName);
                Storage.saveLoginResult(app, response.changeRspToOldEntity(), 0);
                done[0] = response;
                return true;
            }
        });
        Wait.until(() -> done[0] != null);
        return done[0];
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

}
