package ctrip.android.ebooking.chat;

import android.text.TextUtils;

import ctrip.android.ebooking.chat.util.EbkChatStorage;

import org.json.JSONObject;

/**
 * The app's mobile config as the chat module reads it (kept under "EbkConfig" in the chat storage).
 */
public class EbkChatMobileConfigHelper {
    private static final EbkChatMobileConfigHelper instance = new EbkChatMobileConfigHelper();

    private volatile JSONObject configs = new JSONObject();

    public static EbkChatMobileConfigHelper getInstance() {
        return instance;
    }

    /** Reads the stored config again (after the app fetched a new one). */
    public void setConfigs() {
        JSONObject parsed = new JSONObject();
        Object isShowCompanyIM = EbkChatStorage.getEbkConfig("isShowCompanyIM");
        try {
            if (isShowCompanyIM != null) {
                parsed.put("isShowCompanyIM", isShowCompanyIM);
            }
        } catch (Exception ignored) {
            // a value JSON can't hold is left out
        }
        configs = parsed;
    }

    /** Whether company (guest) chat is shown, as the config says. */
    public boolean isShowCompanyIM() {
        Object value = configs.opt("isShowCompanyIM");
        return value instanceof Boolean ? (Boolean) value : !TextUtils.isEmpty(String.valueOf(value)) && "true".equalsIgnoreCase(String.valueOf(value));
    }
}
