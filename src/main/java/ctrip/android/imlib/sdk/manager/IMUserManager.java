/*
 * Serves chat user and contact records from local stores and refreshes them from the chat server.
 * Each fetch posts the user id, stores what the JSON reply holds, then reads the store back and
 * reports that to the callback, so cached data survives a failed request. Updates write the user
 * locally first. When asked to sync, they push the memo name to the server, and only after the
 * server accepts it is the change mirrored into the local contact store. All server calls are
 * asynchronous, and every callback may be null.
 */
package ctrip.android.imlib.sdk.manager;

import android.text.TextUtils;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.config.IMUrlConfig;
import ctrip.android.imlib.sdk.constant.GenderType;
import ctrip.android.imlib.sdk.db.entity.ContactInfo;
import ctrip.android.imlib.sdk.db.entity.UserInfo;
import ctrip.android.imlib.sdk.db.store.CTChatUserInfoDbStore;
import ctrip.android.imlib.sdk.db.store.IMContactInfoDbStore;
import ctrip.android.imlib.sdk.model.IMUserInfo;
import ctrip.android.imlib.sdk.user.IMUserService;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Chat users: stored locally, refreshed from the chat server (user: {uid, nick, avatar, gender, age,
 * location, bizType, extend}; contact: {uid, nick, avatar, memoName}).
 */
public class IMUserManager extends IMManager implements IMUserService {
    /**
     * Single shared manager, created when the class loads.
     */
    private static final IMUserManager instance = new IMUserManager();
    private static final int TIMEOUT = 15000;

    public static IMUserManager instance() {
        return instance;
    }

    @Override
    public void doOnStart() {
    }

    @Override
    public void reset() {
    }

    /**
     * Skips a null callback, so callers need not pass one.
     */
    private static <T> void report(IMResultCallBack<T> callBack, IMResultCallBack.ErrorCode code, T result, Exception e) {
        if (callBack != null) {
            callBack.onResult(code, result, e);
        }
    }

    /**
     * Missing fields get neutral defaults; uid has no explicit default, so org.json's optString
     * yields "" when it is absent.
     */
    private static IMUserInfo userFromJson(JSONObject json) {
        IMUserInfo user = new IMUserInfo();
        user.setUserID(json.optString("uid"));
        user.setNick(json.optString("nick", ""));
        user.setPortraitUrl(json.optString("avatar", ""));
        // Only gender 1 maps to FEMALE; 0, a missing value or any other number maps to MALE.
        user.setGender(json.optInt("gender", 0) == 1 ? GenderType.FEMALE : GenderType.MALE);
        user.setAge(json.optInt("age", 0));
        user.setLocation(json.optString("location", ""));
        user.setBizType(json.optInt("bizType", 0));
        user.setExtend(json.optString("extend", ""));
        return user;
    }

    @Override
    public IMUserInfo userInfo(String userId) {
        // A null or empty id returns null without querying the store.
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        return CTChatUserInfoDbStore.instance().userForID(userId);
    }

    @Override
    public void fetchUserInfos(final String userId, final IMResultCallBack<IMUserInfo> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        IMHttpClientManager.instance().asyncPostRequest(IMUrlConfig.getUserInfoUrl(), params, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception exception) {
                JSONObject user = result == null ? null : result.optJSONObject("user");
                // Nothing is stored if the request failed or the reply lacks a "user" object.
                if (errorCode == ErrorCode.SUCCESS && user != null) {
                    CTChatUserInfoDbStore.instance().insertUserInfo(userFromJson(user));
                }
                // The cached record decides the outcome. A failed request with a cached user still
                // reports SUCCESS, passing the exception along.
                IMUserInfo stored = userInfo(userId);
                report(callBack, stored != null ? ErrorCode.SUCCESS : ErrorCode.FAILED, stored, exception);
            }
        }, TIMEOUT);
    }

    @Override
    public void fetchContactsInfo(final String userId, final IMResultCallBack<UserInfo> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        IMHttpClientManager.instance().asyncPostRequest(IMUrlConfig.getContactUrl(), params, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception exception) {
                // The "user" and "contact" parts are optional and stored independently of each
                // other.
                if (errorCode == ErrorCode.SUCCESS && result != null) {
                    JSONObject user = result.optJSONObject("user");
                    if (user != null) {
                        CTChatUserInfoDbStore.instance().insertUserInfo(userFromJson(user));
                    }
                    JSONObject contact = result.optJSONObject("contact");
                    if (contact != null) {
                        ContactInfo info = new ContactInfo();
                        // Falls back to the requested id when the contact object has no uid.
                        info.setContactId(contact.optString("uid", userId));
                        info.setNickName(contact.optString("nick", ""));
                        info.setAvatar(contact.optString("avatar", ""));
                        info.setMemoName(contact.optString("memoName", ""));
                        IMContactInfoDbStore.instance().insertContactInfo(info);
                    }
                }
                // Success depends only on a stored user row; a contact saved without a user row
                // still reports FAILED.
                UserInfo stored = CTChatUserInfoDbStore.instance().userInfoForID(userId);
                report(callBack, stored != null ? ErrorCode.SUCCESS : ErrorCode.FAILED, stored, exception);
            }
        }, TIMEOUT);
    }

    @Override
    public void updateUserInfo(IMUserInfo userInfo, boolean sync, IMResultCallBack<Object> callBack) {
        // Reports FAILED with no exception and writes nothing.
        if (userInfo == null) {
            report(callBack, IMResultCallBack.ErrorCode.FAILED, null, null);
            return;
        }
        // The local write happens first, whether or not sync is requested.
        boolean ok = CTChatUserInfoDbStore.instance().insertUserInfo(userInfo);
        // When syncing, the callback gets the server's result instead of the local write's, and no
        // description is sent.
        if (sync && userInfo.getContactInfo() != null) {
            ContactInfo contact = userInfo.getContactInfo();
            updateContactsInfo(userInfo.getUserID(), contact.getMemoName(), null, callBack);
            return;
        }
        report(callBack, ok ? IMResultCallBack.ErrorCode.SUCCESS : IMResultCallBack.ErrorCode.FAILED, null, null);
    }

    @Override
    public void updateContactsInfo(final String userId, final String memoName, String description, final IMResultCallBack<Object> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("memoName", memoName);
        // description is sent only when non-null, while memoName is always put, even when it is
        // null.
        if (description != null) {
            params.put("description", description);
        }
        IMHttpClientManager.instance().asyncPostRequest(IMUrlConfig.updateContactUrl(), params, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception exception) {
                // A failed request leaves the local contact untouched.
                if (errorCode == ErrorCode.SUCCESS) {
                    ContactInfo contact = IMContactInfoDbStore.instance().contactInfoForId(userId);
                    // With no stored contact yet, a new one is created and seeded with the nick
                    // and avatar of the cached user, if one exists.
                    if (contact == null) {
                        contact = new ContactInfo();
                        contact.setContactId(userId);
                        IMUserInfo user = userInfo(userId);
                        if (user != null) {
                            contact.setNickName(user.getNick());
                            contact.setAvatar(user.getPortraitUrl());
                        }
                    }
                    // The memo name overwrites any existing one, even on a contact that was
                    // already stored.
                    contact.setMemoName(memoName);
                    IMContactInfoDbStore.instance().insertContactInfo(contact);
                }
                // Passes the server's error code and raw JSON reply through unchanged.
                report(callBack, errorCode, (Object) result, exception);
            }
        }, TIMEOUT);
    }
}
