package ctrip.android.imlib.sdk.manager;

import android.text.TextUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.db.store.CTChatDbStoreTool;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.utils.LogUtils;

/**
 * The chat login: who is signed in. Logging in opens that account's chat database, connects to the chat
 * server, and then tells the SDK's start listeners that the SDK is ready.
 */
public class IMLoginManager extends IMManager implements IMLoginService {
    private static final IMLoginManager instance = new IMLoginManager();

    private volatile IMLoginInfo loginInfo;
    private volatile boolean completedInited;

    public static IMLoginManager instance() {
        return instance;
    }

    @Override
    public void doOnStart() {
    }

    @Override
    public void reset() {
        loginInfo = null;
        completedInited = false;
    }

    /** Signs in with the given account and token and connects; the callback hears whether it connected. */
    public void login(IMLoginInfo info, final IMResultCallBack callBack) {
        if (info == null || !info.valid()) {
            if (callBack != null) {
                callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, new IllegalArgumentException("no account or token"));
            }
            return;
        }
        loginInfo = info;
        CTChatDbStoreTool.useAccount(info.getAccount());
        completedInited = true;
        IMSDK.notifyInitStatusListener();
        // a connection of an earlier login would log in again with that login's account and token
        IMConnectManager.instance().disconnect();
        IMConnectManager.instance().connect(true, new IMResultCallBack() {
            @Override
            public void onResult(ErrorCode errorCode, Object result, Exception exception) {
                LogUtils.d("IMLoginManager", "login connect result = " + errorCode);
                if (callBack != null) {
                    callBack.onResult(errorCode, result, exception);
                }
            }
        });
    }

    /** Takes new login details (e.g. nick and avatar); another account or token signs in anew. */
    public void updateLoginInfo(IMLoginInfo info) {
        if (info == null) {
            return;
        }
        IMLoginInfo old = loginInfo;
        if (old == null || !TextUtils.equals(old.getAccount(), info.getAccount())
                || !TextUtils.equals(old.getToken(), info.getToken())) {
            login(info, null);
        } else {
            loginInfo = info;
        }
    }

    /** Signs out: drops the connection and the login. */
    public void logout() {
        IMConnectManager.instance().disconnect();
        reset();
    }

    public boolean isCompletedInited() {
        return completedInited;
    }

    @Override
    public IMLoginInfo currentLoginInfo() {
        return loginInfo;
    }

    @Override
    public String currentAccount() {
        IMLoginInfo info = loginInfo;
        return info == null ? "" : info.getAccount();
    }

    @Override
    public boolean isLogined() {
        IMLoginInfo info = loginInfo;
        return info != null && info.valid();
    }
}
