/*
 * Keeps group profile rows keyed by conversation ID and converts them to and from IMGroupInfo
 * models. Callers reach a single shared instance through instance(); reads use the readable
 * database and writes use the writable one, both supplied by CTChatDbStoreTool. Both insert paths
 * build a row with insertionRecordForGroupInfo and pass it to insertGroupInfoWithEntity, which
 * updates the row that matches the conversation ID or inserts a new one. Lookups turn rows back
 * into models with groupInfoWithEntity. Database exceptions are caught and printed, so callers see
 * null or simply no change.
 */
package ctrip.android.imlib.sdk.db.store;

import android.text.TextUtils;

import ctrip.android.imlib.sdk.db.dao.GroupInfoDao;
import ctrip.android.imlib.sdk.db.entity.GroupInfo;
import ctrip.android.imlib.sdk.model.IMGroupInfo;

import java.util.ArrayList;
import java.util.List;

public class CTChatGroupInfoDbStore extends CTChatDbStoreTool {

    /**
     * Marked volatile so the double-checked locking in instance() never hands another thread a
     * reference to an object that is not fully constructed.
     */
    private static volatile CTChatGroupInfoDbStore groupInfoDbStore = null;
    public static CTChatGroupInfoDbStore instance() {
        if (groupInfoDbStore == null) {
            synchronized (CTChatGroupInfoDbStore.class) {
                if (groupInfoDbStore == null) {
                    groupInfoDbStore = new CTChatGroupInfoDbStore();
                }
            }
        }
        return groupInfoDbStore;
    }

    /**
     * Returns null when there is no group ID, and insertGroupInfoWithEntity then does nothing with
     * it. Field names differ between model and row: groupId becomes ConversationID, portraitUri
     * becomes GroupAvatar and desc becomes Summary.
     */
    private GroupInfo insertionRecordForGroupInfo(IMGroupInfo groupInfo) {
        if (groupInfo == null || TextUtils.isEmpty(groupInfo.getGroupId())) {
            return null;
        }
        GroupInfo record = new GroupInfo();
        record.setConversationID(groupInfo.getGroupId());
        record.setGroupAvatar(groupInfo.getPortraitUri());
        record.setBulletin(groupInfo.getBulletin());
        record.setBulletinTitle(groupInfo.getBulletinTitle());
        record.setExtend(groupInfo.getExtend());
        record.setGroupName(groupInfo.getGroupName());
        record.setGroupType(groupInfo.getGroupType());
        record.setMemberCount(groupInfo.getMemberCount());
        record.setSummary(groupInfo.getDesc());
        return record;
    }

    /**
     * Upserts on ConversationID. The existing row is looked up on the readable handle and the
     * change is written on the writable handle.
     */
    public void insertGroupInfoWithEntity(GroupInfo record) {
        if (record == null) {
            return;
        }
        try {
            GroupInfoDao readGroupInfoDao = getOpenReadableDb().getGroupInfoDao();
            GroupInfoDao writeGroupInfoDao = getOpenWritableDb().getGroupInfoDao();
            GroupInfo entity = readGroupInfoDao.queryBuilder().where(GroupInfoDao.Properties.ConversationID.eq(record.getConversationID())).unique();
            if (entity != null) {
                // Reusing the stored primary key makes update() overwrite that row and not add a
                // second one.
                record.setId(entity.getId());
                // The stored group type replaces the incoming one, so only the first insert ever
                // sets a group's type; later upserts leave it unchanged.
                record.setGroupType(entity.getGroupType());
                writeGroupInfoDao.update(record);
            } else {
                writeGroupInfoDao.insert(record);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Elements that are null or have no group ID become null records and are skipped. Exceptions
     * are caught per element, so one failure does not stop the rest of the loop.
     */
    public void insertGroupInfos(List<IMGroupInfo> groupInfos) {
        if (groupInfos == null || groupInfos.size() == 0) {
            return;
        }
        int size = groupInfos.size();
        for (int i = 0; i < size; ++i) {
            IMGroupInfo groupInfo = groupInfos.get(i);
            GroupInfo entity = insertionRecordForGroupInfo(groupInfo);
            insertGroupInfoWithEntity(entity);
        }
    }

    public void insertGroupInfo(IMGroupInfo groupInfo) {
        if (groupInfo == null || TextUtils.isEmpty(groupInfo.getGroupId())) {
            return;
        }
        GroupInfo entity = insertionRecordForGroupInfo(groupInfo);
        insertGroupInfoWithEntity(entity);
    }

    /**
     * Returns true only when a row exists for the group's ID. A null group, an empty ID or a
     * failed query gives false.
     */
    public boolean containGroupInfo(IMGroupInfo groupInfo) {
        if (groupInfo != null && recordForGroupId(groupInfo.getGroupId()) != null) {
            return true;
        }
        return false;
    }

    private IMGroupInfo groupInfoWithEntity(GroupInfo record) {
        if (record == null) {
            return null;
        }
        IMGroupInfo groupInfo = new IMGroupInfo();
        groupInfo.setGroupId(record.getConversationID());
        groupInfo.setPortraitUri(record.getGroupAvatar());
        groupInfo.setBulletin(record.getBulletin());
        groupInfo.setBulletinTitle(record.getBulletinTitle());
        groupInfo.setExtend(record.getExtend());
        groupInfo.setGroupName(record.getGroupName());
        groupInfo.setGroupType(record.getGroupType());
        groupInfo.setMemberCount(record.getMemberCount());
        groupInfo.setDesc(record.getSummary());
        return groupInfo;
    }

    /**
     * Returns null for an empty ID, for no matching row and for a query error, so callers cannot
     * tell these cases apart.
     */
    public IMGroupInfo recordForGroupId(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        try {
            GroupInfo entity = getOpenReadableDb().getGroupInfoDao().queryBuilder().where(GroupInfoDao.Properties.ConversationID.eq(groupId)).unique();
            if (entity != null) {
                return groupInfoWithEntity(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Runs the same query as recordForGroupId but returns the raw database entity without
     * converting it.
     */
    public GroupInfo getGroupInfoByGroupId(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        GroupInfo groupInfo;
        try {
            groupInfo = getOpenReadableDb().getGroupInfoDao().queryBuilder().where(GroupInfoDao.Properties.ConversationID.eq(groupId)).unique();
            if (groupInfo != null) {
                return groupInfo;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * All-or-nothing. The result is a list in input order only when every ID resolves, and the
     * loop stops at the first miss. For example, ["a","b"] with no row for "b" returns null. A
     * null input leaves the list null, so it also returns null, while an empty input returns an
     * empty list.
     */
    public List<IMGroupInfo> recordForGroupIds(List<String> groupIds) {
        List<IMGroupInfo> IMGroupInfoList = null;
        boolean allExist = true;
        try {
            if (groupIds != null) {
                IMGroupInfoList = new ArrayList<IMGroupInfo>();
                int length = groupIds.size();
                for (int i = 0; i < length; ++i) {
                    String groupId = groupIds.get(i);
                    IMGroupInfo groupInfo = recordForGroupId(groupId);
                    if (groupInfo == null) {
                        allExist = false;
                        break;
                    } else {
                        IMGroupInfoList.add(groupInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allExist ? IMGroupInfoList : null;
    }

    /**
     * Converts every stored row. Returns null if the query throws and an empty list when there are
     * no rows.
     */
    public List<IMGroupInfo> allGroupInfos() {
        List<IMGroupInfo> IMGroupInfoList = null;
        try {
            List<GroupInfo> groupInfoList = getOpenReadableDb().getGroupInfoDao().queryBuilder().list();
            if (groupInfoList != null) {
                IMGroupInfoList = new ArrayList<IMGroupInfo>();
                int length = groupInfoList.size();
                for (int i = 0; i < length; ++i) {
                    GroupInfo record = groupInfoList.get(i);
                    IMGroupInfo groupInfo = groupInfoWithEntity(record);
                    IMGroupInfoList.add(groupInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return IMGroupInfoList;
    }

    /**
     * Deletes by conversation ID with a single delete query, without loading the rows first.
     */
    public void deleteInfoForGroupId(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        try {
            getOpenWritableDb().getGroupInfoDao().queryBuilder().where(GroupInfoDao.Properties.ConversationID.eq(groupId)).buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteAllGroupInfos() {
        try {
            getOpenWritableDb().getGroupInfoDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
