package ctrip.android.imlib.sdk.utils;

import android.content.Context;

import ctrip.android.imlib.sdk.config.IMXmppConfig;
import ctrip.android.imlib.sdk.db.store.CTChatGroupMemberDbStore;
import ctrip.android.imlib.sdk.model.IMGroupMember;

public class XmppUtil {

    public static String buildJid(String UID) {
        return UID + "@" + IMXmppConfig.getXmppDomain();
    }

    public static String parseBareName(String userId) {
        if (userId == null) {
            return null;
        }
        // Uses the last "@", so "u1@d/res" gives "u1". With no "@", or one at position 0, the
        // input comes back unchanged.
        int index = userId.lastIndexOf("@");
        if (index <= 0) {
            return userId;
        }
        return userId.substring(0, index);
    }

    public static String parseBareJid(String userJid) {
        if (userJid == null) {
            return null;
        }
        int index = userJid.lastIndexOf("@");
        // A bare uid gets the configured domain appended; otherwise any resource after the last
        // "/" is dropped, so "u1@d/phone" gives "u1@d".
        if (index <= 0) {
            return userJid + "@" + IMXmppConfig.getXmppDomain();
        }
        int index2 = userJid.lastIndexOf("/");
        if (index2 > 0) {
            return userJid.substring(0, index2);
        }
        return userJid;
    }

    public static String getGroupId(String groupName) {
        // Group JIDs sit on the "muc." subdomain of the XMPP host rather than on the user domain.
        return groupName + "@muc." + IMXmppConfig.getXmppHost();
    }

    public static String parseGroupId(String groupJid) {
        return parseBareName(groupJid);
    }

    public static String parseGroupChatSender(String gId) {
        if (gId == null) {
            return null;
        }
        int index = gId.lastIndexOf("/");
        if (index > 0) {
            return gId.substring(index + 1, gId.length());
        }
        return gId;
    }

    public static String getGroupMessageSenderId(String groupName, String recipientId) {
        // Produces the form that parseGroupChatSender splits back into the recipient id.
        return getGroupId(groupName) + "/" + recipientId;
    }

    public static String getNickNameUserGroupNoUid(Context context, String gid, String senderId) {
        IMGroupMember groupMemberModel = CTChatGroupMemberDbStore.instance().getGrogupMember(senderId, gid);
        // Stays "" when the local store has no record for this sender and group.
        String name = "";
        if (groupMemberModel != null) {
            name = groupMemberModel.getNick();
        }
        return name;
    }
}
