/*
 * Keeps group and member records in local stores and refreshes them by posting the group id to the
 * chat server. Each fetch parses the JSON reply, writes the result into the local store, and then
 * reads the store back. The read-back is what goes to the callback, so a failed request can still
 * report cached data, and a successful one reports exactly what was stored. Both member queries
 * run through one shared path, which only differs in which stored members it reads back.
 */
package ctrip.android.imlib.sdk.manager;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.config.IMUrlConfig;
import ctrip.android.imlib.sdk.db.store.CTChatGroupInfoDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatGroupMemberDbStore;
import ctrip.android.imlib.sdk.group.IMGroupService;
import ctrip.android.imlib.sdk.model.IMGroupInfo;
import ctrip.android.imlib.sdk.model.IMGroupMember;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Group chats and members: stored locally, refreshed from the chat server (group: {groupId, name, avatar,
 * bulletin, bulletinTitle, desc, extend, groupType, memberCount}; member: {uid, userName, nick, avatar,
 * role, joinTime, kickState, weight}).
 */
public class IMGroupManager extends IMManager implements IMGroupService {
    /**
     * Single shared manager, created when the class loads.
     */
    private static final IMGroupManager instance = new IMGroupManager();
    /**
     * Timeout handed to every post request made here.
     */
    private static final int TIMEOUT = 15000;

    public static IMGroupManager instance() {
        return instance;
    }

    @Override
    public void doOnStart() {
    }

    @Override
    public void reset() {
    }

    /**
     * Does nothing when the callback is null, so every method here accepts a null callback.
     */
    private static <T> void report(IMResultCallBack<T> callBack, IMResultCallBack.ErrorCode code, T result, Exception e) {
        if (callBack != null) {
            callBack.onResult(code, result, e);
        }
    }

    @Override
    public IMGroupInfo groupInfoById(String groupId) {
        // Reads only the local store and makes no network call; use fetchGroupInfo to refresh it
        // first.
        return CTChatGroupInfoDbStore.instance().recordForGroupId(groupId);
    }

    @Override
    public IMGroupMember groupMember(String groupId, String userId) {
        return CTChatGroupMemberDbStore.instance().getGrogupMember(groupId, userId);
    }

    @Override
    public void fetchGroupInfo(final String groupId, final IMResultCallBack<IMGroupInfo> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        // The request runs asynchronously, so the callback fires later, after this method has
        // returned.
        IMHttpClientManager.instance().asyncPostRequest(IMUrlConfig.getGroupSettingInfoURL(), params, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception exception) {
                // A null reply or a reply with no "group" object stores nothing, but the cached
                // row is still read back below.
                JSONObject group = result == null ? null : result.optJSONObject("group");
                if (errorCode == ErrorCode.SUCCESS && group != null) {
                    IMGroupInfo info = new IMGroupInfo();
                    // Falls back to the requested id when the reply omits groupId; missing text
                    // fields become "" and missing counts become 0.
                    info.setGroupId(group.optString("groupId", groupId));
                    info.setGroupName(group.optString("name", ""));
                    info.setPortraitUri(group.optString("avatar", ""));
                    info.setBulletin(group.optString("bulletin", ""));
                    info.setBulletinTitle(group.optString("bulletinTitle", ""));
                    info.setDesc(group.optString("desc", ""));
                    info.setExtend(group.optString("extend", ""));
                    info.setGroupType(group.optInt("groupType", 0));
                    info.setMemberCount(group.optInt("memberCount", 0));
                    CTChatGroupInfoDbStore.instance().insertGroupInfo(info);
                }
                // The store is read even when the request failed. For example, if the network
                // fails but the group is cached, the callback gets SUCCESS with the cached info
                // plus the exception; if nothing is cached, it gets FAILED with null.
                IMGroupInfo stored = groupInfoById(groupId);
                report(callBack, stored != null ? ErrorCode.SUCCESS : ErrorCode.FAILED, stored, exception);
            }
        }, TIMEOUT);
    }

    /**
     * limit applies only when activeOnly is true; the other query ignores it.
     */
    private void fetchMembers(final String groupId, final boolean activeOnly, final int limit, final IMResultCallBack<ArrayList<IMGroupMember>> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        IMHttpClientManager.instance().asyncPostRequest(IMUrlConfig.getGroupMembersUrl(), params, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception exception) {
                JSONArray array = result == null ? null : result.optJSONArray("members");
                if (errorCode == ErrorCode.SUCCESS && array != null) {
                    List<IMGroupMember> members = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.optJSONObject(i);
                        // Array entries that are not JSON objects are skipped.
                        if (item == null) {
                            continue;
                        }
                        IMGroupMember member = new IMGroupMember();
                        member.setGroupId(groupId);
                        member.setUserId(item.optString("uid"));
                        member.setUserName(item.optString("userName", ""));
                        member.setNick(item.optString("nick", ""));
                        member.setPortraitUrl(item.optString("avatar", ""));
                        member.setUserRole(item.optInt("role", 0));
                        member.setUserJoinTime(item.optLong("joinTime", 0));
                        // A missing kickState defaults to 1, unlike the other numeric fields,
                        // which default to 0.
                        member.setKickState(item.optInt("kickState", 1));
                        member.setUserWeight(item.optInt("weight", 0));
                        members.add(member);
                    }
                    CTChatGroupMemberDbStore.instance().insertGroupMembers(members);
                }
                // The list is read back from the store rather than taken from the parsed reply.
                List<IMGroupMember> stored = activeOnly
                        ? CTChatGroupMemberDbStore.instance().activityMembersForGroupId(groupId, limit)
                        : CTChatGroupMemberDbStore.instance().allMembersForGroupId(groupId);
                // Copies into an ArrayList to match the callback type; a null store result becomes
                // an empty list.
                ArrayList<IMGroupMember> list = stored == null ? new ArrayList<IMGroupMember>() : new ArrayList<>(stored);
                // FAILED only when the request failed and nothing is cached. A successful reply
                // with zero members still reports SUCCESS with an empty list.
                report(callBack, errorCode == ErrorCode.SUCCESS || !list.isEmpty() ? ErrorCode.SUCCESS : ErrorCode.FAILED, list, exception);
            }
        }, TIMEOUT);
    }

    @Override
    public void fetchGroupActiveMembers(String groupId, int limit, IMResultCallBack<ArrayList<IMGroupMember>> callBack) {
        fetchMembers(groupId, true, limit, callBack);
    }

    @Override
    public void fetchGroupExistedMembers(String groupId, IMResultCallBack<ArrayList<IMGroupMember>> callBack) {
        // The -1 is never used, because activeOnly is false.
        fetchMembers(groupId, false, -1, callBack);
    }
}
