package ctrip.android.imlib.sdk.conversation;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.manager.IMConversationManager;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.sdk.manager.IMManager;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.utils.LogUtils;

import java.util.List;

/**
 * Brings conversations and their latest messages up to date from the chat server, e.g. when the app comes
 * back to the foreground or the network returns. One sync runs at a time.
 */
public class IMConversationSyncManager extends IMManager {
    public static final int SYNC_IDLE = 0;
    public static final int SYNC_RUNNING = 1;

    private static final IMConversationSyncManager instance = new IMConversationSyncManager();
    private volatile boolean syncing;

    public static IMConversationSyncManager instance() {
        return instance;
    }

    @Override
    public void doOnStart() {
    }

    @Override
    public void reset() {
        syncing = false;
    }

    /** Syncs all conversations; reason says why (for the log); the callback hears the conversations. */
    public void syncAllConversationsInfoAndMessages(int reason, final IMResultCallBack<List<IMConversation>> callBack) {
        if (!IMLoginManager.instance().isLogined()) {
            if (callBack != null) {
                callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
            }
            return;
        }
        synchronized (this) {
            if (syncing) {
                LogUtils.d("IMConversationSync", "sync already running, reason " + reason);
                if (callBack != null) {
                    callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
                }
                return;
            }
            syncing = true;
        }
        IMConversationManager.instance().setSyncStatus(SYNC_RUNNING);
        IMConversationManager.instance().fetchConversationList(0, true, new IMResultCallBack<List<IMConversation>>() {
            @Override
            public void onResult(ErrorCode errorCode, List<IMConversation> result, Exception exception) {
                syncing = false;
                IMConversationManager.instance().setSyncStatus(SYNC_IDLE);
                if (callBack != null) {
                    callBack.onResult(errorCode, result, exception);
                }
            }
        });
    }
}
