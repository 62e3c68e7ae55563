package ctrip.android.imkit.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import ctrip.android.imlib.sdk.utils.BaseContextUtil;

/**
 * Remembers which group notice (bulletin) the host closed, so the same notice is not shown again.
 */
public class ChatGroupManager {
    private static final String FILE_NAME = "imkit_group_notice";
    private static final ChatGroupManager instance = new ChatGroupManager();

    public static ChatGroupManager instance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return BaseContextUtil.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static String key(String groupId) {
        return groupId == null ? "" : groupId.toLowerCase();
    }

    /** Whether a group's notice should show: it is not empty and not the one the host closed. */
    public boolean needShowGroupNotice(String groupId, String bulletin) {
        if (TextUtils.isEmpty(bulletin)) {
            return false;
        }
        String closed = prefs().getString(key(groupId), null);
        return !TextUtils.equals(closed, bulletin);
    }

    /** Records a group's notice as closed (or, with closed false, forgets it). */
    public void saveGroupNotice(String groupId, String bulletin, boolean closed) {
        SharedPreferences.Editor editor = prefs().edit();
        if (closed) {
            editor.putString(key(groupId), bulletin);
        } else {
            editor.remove(key(groupId));
        }
        editor.apply();
    }
}
