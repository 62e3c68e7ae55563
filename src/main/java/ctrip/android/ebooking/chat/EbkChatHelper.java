package ctrip.android.ebooking.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import ctrip.android.ebooking.chat.notification.EbkChatNotificationHelper;
import ctrip.android.ebooking.chat.sender.model.ImSessionInfo;
import ctrip.android.ebooking.chat.util.EbkChatStorage;
import ctrip.android.imkit.viewmodel.ChatListModel;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.config.IMSDKOptions;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.EnvType;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.ubt.CtripActionLogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's entry to chat: starts the chat SDK for the signed-in host (its account is the host's chat uid,
 * its token the session auth), opens chats, signs out.
 */
public class EbkChatHelper {
    private static final String CHAT_APP_ID = "ebkMSK";
    private static final String KIT_PACKAGE = "ctrip.android.imkit";
    private static final String CHAT_SCREEN = KIT_PACKAGE + ".ChatActivity";
    private static final int PAGE_CHAT_SINGLE = 2;
    private static final int PAGE_CHAT_GROUP = 3;

    private static volatile String imBaseUrl = "";
    private static volatile String imBaseUrl2 = "";

    /** The app API server's chat base url (set by initIM). */
    public static String getImBaseUrl() {
        return imBaseUrl;
    }

    /**
     * Starts the chat SDK: environment, the chat server (its host is the IM base url's host), and the login
     * of the stored host when there is one.
     */
    public static void initIM(Context context, EnvType envType, String baseUrl, String baseUrl2) {
        // ebk.chat.host (a setting) points chat at another server, e.g. http://127.0.0.1:8080/
        imBaseUrl = System.getProperty("ebk.chat.host", baseUrl == null ? "" : baseUrl);
        imBaseUrl2 = baseUrl2 == null ? "" : baseUrl2;
        IMSDKOptions options = new IMSDKOptions();
        options.envType = envType;
        options.enableLog = envType != EnvType.PRD;
        String host = Uri.parse(imBaseUrl).getHost();
        if (!TextUtils.isEmpty(host)) {
            options.ENV_HOST_FAT_FOR_OPENIM = host;
            options.ENV_HOST_UAT_FOR_OPENIM = host;
            options.ENV_HOST_PRD_FOR_OPENIM = host;
        }
        IMLoginInfo loginInfo = storedLoginInfo();
        if (!IMSDK.isInited()) {
            IMSDK.init(context, loginInfo, CHAT_APP_ID, options);
        } else {
            IMSDK.setSDKOptions(options);
            if (loginInfo != null) {
                IMLoginManager.instance().updateLoginInfo(loginInfo);
            }
        }
    }

    /**
     * Signs the stored host in to chat when the SDK runs and another account (or token) is signed in, e.g.
     * after the host logged in to the app once the SDK had started.
     */
    public static void loginIfNeeded() {
        loginIfNeeded(null);
    }

    /** As loginIfNeeded(); the callback (may be null) hears when the host is signed in: once a login started here connects, else at once. */
    public static void loginIfNeeded(IMResultCallBack callBack) {
        if (!IMSDK.isInited()) {
            return;
        }
        IMLoginInfo stored = storedLoginInfo();
        if (stored == null) {
            return;
        }
        IMLoginInfo current = IMLoginManager.instance().currentLoginInfo();
        if (current == null || !TextUtils.equals(current.getAccount(), stored.getAccount())
                || !TextUtils.equals(current.getToken(), stored.getToken())) {
            IMLoginManager.instance().login(stored, callBack);
        } else if (callBack != null) {
            callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, null, null);
        }
    }

    /** The chat login of the stored host (uid and auth), or null when signed out. */
    private static IMLoginInfo storedLoginInfo() {
        String uid = EbkChatStorage.getUid();
        String auth = EbkChatStorage.getAuth();
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(auth)) {
            return null;
        }
        IMLoginInfo info = new IMLoginInfo(uid, auth, "");
        info.setNickName(EbkChatStorage.getHotelStaffName());
        return info;
    }

    /** Signs the host out of chat and removes chat notices; the callback (may be null) hears the result. */
    public static void logout(IMResultCallBack<Object> callBack) {
        if (IMSDK.isInited()) {
            IMLoginManager.instance().logout();
        }
        // the host's chat account goes with the login: the next host's is fetched for it
        EbkChatStorage.setUid(null);
        EbkChatNotificationHelper.cancelAll();
        if (callBack != null) {
            callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, null, null);
        }
    }

    private static int parseBizType(String bizType) {
        try {
            return TextUtils.isEmpty(bizType) ? 0 : Integer.parseInt(bizType.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Opens a chat. sessionInfo (may be null) is the guest session it belongs to; fromList says it was opened
     * from a list; threadId and extraJson (may be null) go to the chat page.
     */
    public static void startChatDetail(Context context, String chatId, String title, ConversationType conversationType,
                                       ImSessionInfo sessionInfo, String bizType, boolean fromList,
                                       String threadId, String extraJson) {
        if (TextUtils.isEmpty(chatId)) {
            return;
        }
        loginIfNeeded();
        Bundle bundle = new Bundle();
        bundle.putString("chatTitle", title);
        bundle.putBoolean("chatCurrentAI", false);
        bundle.putBoolean("chatFromList", fromList);
        if (threadId != null) {
            bundle.putString("chatThreadId", threadId);
        }
        if (extraJson != null) {
            bundle.putString("extraJsonStr", extraJson);
        }
        if (sessionInfo != null) {
            bundle.putString("chatSessionId", sessionInfo.sessionId);
            bundle.putString("chatCustomerUid", sessionInfo.customerUid);
        }
        Intent intent = chatIntent(context, chatId, parseBizType(bizType),
                conversationType == null ? ConversationType.GROUP_CHAT : conversationType);
        intent.putExtras(bundle);
        (context != null ? context : BaseContextUtil.getApplicationContext()).startActivity(intent);
    }

    /**
     * The intent of the chat kit's chat screen (ctrip.android.imkit.ChatActivity, opened by name as the kit is
     * its own module): page 2 is a single chat, 3 a group chat; with chatId and chatBizType.
     */
    public static Intent chatIntent(Context context, String chatId, int bizType, ConversationType conversationType) {
        Context base = context != null ? context : BaseContextUtil.getApplicationContext();
        Intent intent = new Intent();
        intent.setClassName(base, CHAT_SCREEN);
        if (!(base instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("goto_page", conversationType == ConversationType.CHAT ? PAGE_CHAT_SINGLE : PAGE_CHAT_GROUP);
        intent.putExtra("chatId", chatId);
        intent.putExtra("chatBizType", bizType);
        return intent;
    }

    /** Opens the group chat of a conversation in the message list. */
    public static void startChatDetail(Context context, ChatListModel chatModel, ImSessionInfo sessionInfo, String bizType, String title) {
        String chatId = chatModel != null ? chatModel.getPartnerId() : sessionInfo != null ? sessionInfo.groupId : null;
        String chatTitle = !TextUtils.isEmpty(title) ? title : chatModel != null ? chatModel.getTitle() : null;
        startChatDetail(context, chatId, chatTitle, ConversationType.GROUP_CHAT, sessionInfo, bizType, true, null, null);
    }

    /** Opens the group chat of a link the server gave (e.g. after contacting a guest). */
    public static void startChatDetailFromOpenUrl(Context context, String groupId, String title, String bizType, String extraJson) {
        startChatDetail(context, groupId, title, ConversationType.GROUP_CHAT, null, bizType, false, null, extraJson);
    }

    /** Logs a chat action (its name is the string resource) with the session it concerns. */
    public static void ubtTrace(int nameResId, String sessionId) {
        Context context = BaseContextUtil.getApplicationContext();
        Map<String, Object> data = new HashMap<>();
        data.put("sessionId", sessionId == null ? "" : sessionId);
        CtripActionLogUtil.logTrace(context.getString(nameResId), data);
    }
}
