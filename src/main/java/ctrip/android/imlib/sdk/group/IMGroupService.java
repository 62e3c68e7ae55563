package ctrip.android.imlib.sdk.group;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.model.IMGroupInfo;
import ctrip.android.imlib.sdk.model.IMGroupMember;

import java.util.ArrayList;

/**
 * Group chats and their members (served by IMGroupManager).
 */
public interface IMGroupService {
    /** The stored group, or null. */
    IMGroupInfo groupInfoById(String groupId);

    /** The stored member of a group, or null. */
    IMGroupMember groupMember(String groupId, String userId);

    /** Gets the group from the server, stores it and reports it (the stored one when the server fails). */
    void fetchGroupInfo(String groupId, IMResultCallBack<IMGroupInfo> callBack);

    /** Gets the members still in the group, at most limit of them. */
    void fetchGroupActiveMembers(String groupId, int limit, IMResultCallBack<ArrayList<IMGroupMember>> callBack);

    /** Gets all members the group has had (those who left too). */
    void fetchGroupExistedMembers(String groupId, IMResultCallBack<ArrayList<IMGroupMember>> callBack);
}
