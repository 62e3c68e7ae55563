package ctrip.android.ebooking.chat.sender.model;

import ctrip.android.ebooking.chat.util.EbkChatStorage;

import java.io.Serializable;

/**
 * The head of a chat request: who asks (uid, auth token, hotel user id), in which language and app version.
 */
public class RequestHeadType implements Serializable {
    private static final long serialVersionUID = 1L;

    public String uid;
    public String auth;
    public String huid;
    public String languageCode;
    public String appVersion;

    /** The head for the signed-in host, from the chat storage. */
    public static RequestHeadType current() {
        RequestHeadType head = new RequestHeadType();
        head.uid = EbkChatStorage.getUid();
        head.auth = EbkChatStorage.getAuth();
        head.huid = EbkChatStorage.getHuId();
        head.languageCode = EbkChatStorage.getLanguageCode();
        head.appVersion = EbkChatStorage.getAppVersion();
        return head;
    }
}
