/*
 * Looks up one member of a chat group by user id and always answers through the callback when one
 * is given. It reports failure at once when either id is empty or the chat SDK has not started. It
 * hands back the locally stored member when there is one. Otherwise it fetches the group's
 * existing members from the SDK and scans them for the id.
 */
package ctrip.android.ebooking.chat;

import android.text.TextUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.group.IMGroupService;
import ctrip.android.imlib.sdk.model.IMGroupMember;

import java.util.ArrayList;

/**
 * Group members for the message lists (e.g. the guest of a host-guest group).
 */
public class EbkChatGroupHelper {

    /** A member of a group: the stored one at once when known, else after fetching the group's members. */
    public static void fetchGroupMember(final String userId, final String groupId, final IMResultCallBack<IMGroupMember> callBack) {
        // Each early return still calls the callback, so a caller waiting on it gets an answer
        // even for unusable input.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(groupId) || !IMSDK.isInited()) {
            if (callBack != null) {
                callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
            }
            return;
        }
        IMGroupMember stored = IMSDK.getService(IMGroupService.class).groupMember(groupId, userId);
        if (stored != null) {
            if (callBack != null) {
                callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, stored, null);
            }
            return;
        }
        IMSDK.getService(IMGroupService.class).fetchGroupExistedMembers(groupId, new IMResultCallBack<ArrayList<IMGroupMember>>() {
            @Override
            public void onResult(ErrorCode errorCode, ArrayList<IMGroupMember> result, Exception exception) {
                IMGroupMember found = null;
                if (result != null) {
                    for (IMGroupMember member : result) {
                        // Ids are compared ignoring case, null entries are skipped, and the first
                        // match wins.
                        if (member != null && userId.equalsIgnoreCase(member.getUserId())) {
                            found = member;
                            break;
                        }
                    }
                }
                if (callBack != null) {
                    // A fetch that succeeds but does not include the user reports FAILED with a
                    // null member, and the SDK's exception, if any, is passed on unchanged.
                    callBack.onResult(found != null ? ErrorCode.SUCCESS : ErrorCode.FAILED, found, exception);
                }
            }
        });
    }
}
