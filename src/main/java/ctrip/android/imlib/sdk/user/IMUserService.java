package ctrip.android.imlib.sdk.user;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.db.entity.UserInfo;
import ctrip.android.imlib.sdk.model.IMUserInfo;

/**
 * Chat users and the host's contact notes about them (served by IMUserManager).
 */
public interface IMUserService {
    /** The stored user, or null. */
    IMUserInfo userInfo(String userId);

    /** Gets the user from the server, stores it and reports it. */
    void fetchUserInfos(String userId, IMResultCallBack<IMUserInfo> callBack);

    /** Gets the user with the host's contact note from the server, stores both and reports the stored row. */
    void fetchContactsInfo(String userId, IMResultCallBack<UserInfo> callBack);

    /** Stores a changed user (and its contact note); with sync, also tells the server. */
    void updateUserInfo(IMUserInfo userInfo, boolean sync, IMResultCallBack<Object> callBack);

    /** Sets the host's memo name (and note) for a user, on the server and locally. */
    void updateContactsInfo(String userId, String memoName, String description, IMResultCallBack<Object> callBack);
}
