package ctrip.android.imlib.sdk.db.store;

import android.content.Context;

import ctrip.android.imlib.sdk.db.dao.ChatDaoSession;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;

/**
 * Base of the chat stores: the open database of the signed-in chat account. The login switches it
 * (useAccount); until then a default database is used.
 */
public class CTChatDbStoreTool {
    private static ChatDaoSession session;
    private static String sessionAccount;

    /** Switches the stores to the database of an account (opened on first use). */
    public static synchronized void useAccount(String account) {
        String key = account == null ? "" : account.toLowerCase();
        if (session != null && key.equals(sessionAccount)) {
            return;
        }
        session = null;
        sessionAccount = key;
    }

    private static synchronized ChatDaoSession session() {
        if (session == null) {
            Context context = BaseContextUtil.getApplicationContext();
            session = ChatDaoSession.open(context, sessionAccount);
        }
        return session;
    }

    public ChatDaoSession getOpenReadableDb() {
        return session();
    }

    public ChatDaoSession getOpenWritableDb() {
        return session();
    }
}
