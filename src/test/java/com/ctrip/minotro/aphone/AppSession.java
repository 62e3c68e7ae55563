package com.ctrip.minotro.aphone;

import android.content.Context;

import com.ctrip.minotro.aphone.manager.ActivityStack;
import com.ctrip.minotro.aphone.ui.home.SignedIn;
import com.ctrip.minotro.common.storage.Storage;

import org.robolectric.RuntimeEnvironment;

/** Test steps: a session ended, or opened as the login screen opens it (SignedIn). */
public final class AppSession {

    private AppSession() {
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
    public static void login(String user, String pwd) {
        signedOut();
        SignedIn.as(user, pwd);
    }
}
