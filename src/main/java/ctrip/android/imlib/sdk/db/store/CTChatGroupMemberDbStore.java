/*
 * Keeps group member rows keyed by conversation ID plus a lowercased user ID, and converts them to
 * and from IMGroupMember models. Inserts build a row with insertionRecordForGroupMember and upsert
 * it in insertGroupMemberWithEntity, which also saves the member's attached contact info through
 * IMContactInfoDbStore. Reads go through assembleIMGroupMemberList or groupMemberWithEntity, which
 * attach contact info looked up by user ID. When no contact is stored, they build one from the
 * member's own fields. User IDs are lowercased both when written and when queried, so IDs that
 * differ only in case map to one row. Database errors are caught and printed, and callers get
 * null, zero or an empty result.
 */
package ctrip.android.imlib.sdk.db.store;

import android.text.TextUtils;

import ctrip.android.imlib.sdk.db.dao.GroupMemberDao;
import ctrip.android.imlib.sdk.db.entity.ContactInfo;
import ctrip.android.imlib.sdk.db.entity.GroupMember;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CTChatGroupMemberDbStore extends CTChatDbStoreTool {


	/**
	 * Marked volatile so the double-checked locking in instance() never publishes a partly
	 * constructed store.
	 */
	private static volatile CTChatGroupMemberDbStore groupMemberDbStore = null;
	public static CTChatGroupMemberDbStore instance() {
		if (groupMemberDbStore == null) {
			synchronized (CTChatGroupMemberDbStore.class) {
				if (groupMemberDbStore == null) {
					groupMemberDbStore = new CTChatGroupMemberDbStore();
				}
			}
		}
		return groupMemberDbStore;
	}

	/**
	 * Needs both a group ID and a user ID, otherwise it returns null and the upsert skips it. The
	 * user ID is lowercased, so "AbC" and "abc" both resolve to the stored key "abc".
	 */
	private GroupMember insertionRecordForGroupMember(IMGroupMember groupMember) {
		if (groupMember == null || TextUtils.isEmpty(groupMember.getGroupId()) || TextUtils.isEmpty(groupMember.getUserId())) {
			return null;
		}
		String userId = StringUtil.toLowerCase(groupMember.getUserId());
		GroupMember record = new GroupMember();
		record.setConversationID(groupMember.getGroupId());
		record.setExtend(groupMember.getExtend());
		record.setChatBg(groupMember.getChatBackGround());
		record.setIsShowName(groupMember.getShowMemberName());
		record.setIsTop(groupMember.getIsTop());
		record.setKickState(groupMember.getKickState());
		record.setNickName(groupMember.getNick());
		record.setShield(groupMember.getMsgBlock());
		record.setUserAvatar(groupMember.getPortraitUrl());
		record.setUserId(userId);
		record.setUserJoinTime(groupMember.getUserJoinTime());
		record.setUserRole(groupMember.getUserRole());
		record.setUserWeight(groupMember.getUserWeight());
		return record;
	}

	/**
	 * Upserts on the pair of conversation ID and lowercased user ID. Unlike the group info store,
	 * every field of the incoming row replaces the stored values.
	 */
	public void insertGroupMemberWithEntity(GroupMember model) {
		if (model == null) {
			return;
		}
		// Read before the try so that the finally block can still save the contact even if the
		// member write throws.
		ContactInfo info = model.getContactInfo();

		try {
			String userId = StringUtil.toLowerCase(model.getUserId());
			GroupMemberDao readGroupMemberDao = getOpenReadableDb().getGroupMemberDao();
			GroupMemberDao writeGroupMemberDao = getOpenWritableDb().getGroupMemberDao();
			GroupMember entity = readGroupMemberDao.queryBuilder().where(GroupMemberDao.Properties.ConversationID.eq(model.getConversationID())
						,GroupMemberDao.Properties.UserId.eq(userId)).unique();
			if (entity != null) {
				// Copying the stored primary key makes update() overwrite the matched row and not
				// insert a duplicate.
				model.setId(entity.getId());
				writeGroupMemberDao.update(model);
			} else {
				writeGroupMemberDao.insert(model);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs whether the member upsert succeeded or failed.
			IMContactInfoDbStore.instance().insertContactInfo(info);
		}	
	}

	/**
	 * Each element is converted and upserted on its own; elements without a group ID or user ID
	 * are skipped.
	 */
	public void insertGroupMembers(List<IMGroupMember> groupMember) {
		if (groupMember != null && groupMember.size() != 0) {
			int size = groupMember.size();
			for (int i = 0; i < size; ++i) {
				GroupMember entity = insertionRecordForGroupMember(groupMember.get(i));
				insertGroupMemberWithEntity(entity);
			}
		} 
	}

	/**
	 * Only checks the group ID here. A missing user ID is rejected by
	 * insertionRecordForGroupMember, which returns null.
	 */
	public void insertGroupMember(IMGroupMember groupMember) {
		if (groupMember == null || TextUtils.isEmpty(groupMember.getGroupId())) {
			return;
		}
		GroupMember groupMemberEntity = insertionRecordForGroupMember(groupMember);
		insertGroupMemberWithEntity(groupMemberEntity);
	}

	private IMGroupMember groupMemberWithEntity(GroupMember record) {
		if (record == null) {
			return null;
		}
		IMGroupMember groupMember = new IMGroupMember();
		groupMember.setGroupId(record.getConversationID());
		groupMember.setExtend(record.getExtend());
		groupMember.setChatBackGround(record.getChatBg());
		groupMember.setShowMemberName(record.getIsShowName());
		groupMember.setIsTop(record.getIsTop());
		groupMember.setKickState(record.getKickState());
		groupMember.setNick(record.getNickName());
		groupMember.setMsgBlock(record.getShield());
		groupMember.setPortraitUrl(record.getUserAvatar());
		groupMember.setUserId(record.getUserId());
		groupMember.setUserJoinTime(record.getUserJoinTime());
		groupMember.setUserRole(record.getUserRole());
		groupMember.setUserWeight(record.getUserWeight());
		// User name is copied from the row, but insertionRecordForGroupMember never sets it, so it
		// holds only what other writers stored.
		groupMember.setUserName(record.getUserName());

		// Looked up with the lowercased user ID read from the row, matching how IDs are stored.
		ContactInfo contactInfo = IMContactInfoDbStore.instance().contactInfoForId(groupMember.getUserId());

		if (contactInfo == null) {
			contactInfo = new ContactInfo();
			contactInfo.setContactId(groupMember.getUserId());
			contactInfo.setNickName(groupMember.getUserName());
			contactInfo.setAvatar(groupMember.getPortraitUrl());
		}

		groupMember.setContactInfo(contactInfo);

		return groupMember;
	}

	/**
	 * Returns members ordered by UserWeight, highest first. Returns null for an empty ID or a
	 * query error, and an empty list when the group has no members.
	 */
	public List<IMGroupMember> allMembersForGroupId(String groupId) {
		if (TextUtils.isEmpty(groupId)) {
			return null;
		}
		List<IMGroupMember> groupInfoList = null;
		try {
			GroupMemberDao groupMemberDao = getOpenReadableDb().getGroupMemberDao();
			List<GroupMember> groupMemeberList = groupMemberDao.queryBuilder().where(GroupMemberDao.Properties.ConversationID.eq(groupId)).orderDesc(GroupMemberDao.Properties.UserWeight).list();
			groupInfoList = assembleIMGroupMemberList(groupMemeberList);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}		
		return groupInfoList;
	}

	/**
	 * Only rows with KickState 1 are returned, ordered by weight descending. A limit above zero
	 * caps the result: limit 5 gives the five heaviest members. Zero or a negative limit returns
	 * them all.
	 */
	public List<IMGroupMember> activityMembersForGroupId(String groupId, int limit) {
		if (TextUtils.isEmpty(groupId)) {
			return null;
		}
		List<IMGroupMember> groupInfoList;
		try {
			GroupMemberDao groupMemberDao = getOpenReadableDb().getGroupMemberDao();
			List<GroupMember> groupMemeberList;
			if (limit > 0) {
				groupMemeberList = groupMemberDao.queryBuilder().where(GroupMemberDao.Properties.ConversationID.eq(groupId) ,GroupMemberDao.Properties.KickState.eq(1)).orderDesc(GroupMemberDao.Properties.UserWeight).limit(limit).list();
			} else {
				groupMemeberList = groupMemberDao.queryBuilder().where(GroupMemberDao.Properties.ConversationID.eq(groupId) ,GroupMemberDao.Properties.KickState.eq(1)).orderDesc(GroupMemberDao.Properties.UserWeight).list();
			}
			groupInfoList = assembleIMGroupMemberList(groupMemeberList);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return groupInfoList;
	}

	public List<IMGroupMember> allGroupMembers() {
		List<IMGroupMember> groupInfoList;
		try {
			GroupMemberDao groupMemberDao = getOpenReadableDb().getGroupMemberDao();
			List<GroupMember> groupMemeberList = groupMemberDao.queryBuilder().orderDesc(GroupMemberDao.Properties.UserWeight).list();
			groupInfoList = assembleIMGroupMemberList(groupMemeberList);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return groupInfoList;
	}

	/**
	 * Skips null rows. Returns null only when the input list itself is null.
	 */
	private List<IMGroupMember> assembleIMGroupMemberList(List<GroupMember> groupMemeberList) {
		List<IMGroupMember> groupInfoList = null;
		if (groupMemeberList != null) {
			groupInfoList = new ArrayList<IMGroupMember>();
			int length = groupMemeberList.size();
			for (int i = 0; i < length; ++i) {
				GroupMember record = groupMemeberList.get(i);
				if (record != null) {
					IMGroupMember groupMember = groupMemberWithEntity(record);
					groupInfoList.add(groupMember);
				}
			}
		}
		return groupInfoList;
	}

	/**
	 * Lowercases the user ID to match the stored key, so the lookup ignores case.
	 */
	public IMGroupMember getGrogupMember(String groupId, String userId) {
		if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(userId)) {
			return null;
		}
		IMGroupMember groupMemeber = null;
		try {
			String linkId2 = StringUtil.toLowerCase(userId);
			GroupMemberDao groupMemberDao = getOpenReadableDb().getGroupMemberDao();
			GroupMember record = groupMemberDao.queryBuilder().where(GroupMemberDao.Properties.ConversationID.eq(groupId)
						,GroupMemberDao.Properties.UserId.eq(linkId2)).limit(1).unique();
			if (record != null) {
				groupMemeber = groupMemberWithEntity(record);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return groupMemeber;
	}

	/**
	 * Returns one member holding the given role. When several share the role, no ordering is
	 * applied, so which one is returned is not fixed.
	 */
	public IMGroupMember getGrogupMemberForRole(String groupId, int role) {
		if (TextUtils.isEmpty(groupId)) {
			return null;
		}
		IMGroupMember groupMemeber = null;
		try {
			GroupMemberDao groupMemberDao = getOpenReadableDb().getGroupMemberDao();
			GroupMember record = groupMemberDao.queryBuilder().where(GroupMemberDao.Properties.ConversationID.eq(groupId)
						,GroupMemberDao.Properties.UserRole.eq(role)).limit(1).unique();
			if (record != null) {
				groupMemeber = groupMemberWithEntity(record);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return groupMemeber;
	}

	/**
	 * Has no empty-ID guard. Returns the count of rows in the group, or 0 if the query throws.
	 */
	public long memberCountForGroupId(String groupId) {
		long count = 0;
		try {
			GroupMemberDao groupMemberDao = getOpenReadableDb().getGroupMemberDao();
			count = groupMemberDao.queryBuilder().where(GroupMemberDao.Properties.ConversationID.eq(groupId)).count();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * Unlike the activity queries, this applies no ordering and no kick-state filter, and passes
	 * the limit straight to the query. Returns null on error.
	 */
	public List<IMGroupMember> memberForGroupIdAndLimit(String groupId,int limit) {
		if (TextUtils.isEmpty(groupId)) {
			return null;
		}
		List<IMGroupMember> groupInfoList = null;
		try {
			List<GroupMember> groupMemeberList = getOpenReadableDb().getGroupMemberDao().queryBuilder().where(GroupMemberDao.Properties.ConversationID.eq(groupId)).limit(limit).list();
			if (groupMemeberList != null) {
				groupInfoList = new ArrayList<IMGroupMember>();
				int length = groupMemeberList.size();
				for (int i = 0; i < length; ++i) {
					GroupMember record = groupMemeberList.get(i);
					if (record != null) {
						IMGroupMember groupMember = groupMemberWithEntity(record);
						groupInfoList.add(groupMember);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return groupInfoList;
	}

	public void deleteInfoForGroupId(String groupId) {
		if (TextUtils.isEmpty(groupId)) {
			return;
		}
		try {
			GroupMemberDao groupMemberDao = getOpenWritableDb().getGroupMemberDao();
			// Removes every member of the group in one delete query.
			groupMemberDao.queryBuilder().where(GroupMemberDao.Properties.ConversationID.eq(groupId)).buildDelete().executeDeleteWithoutDetachingEntities();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void deleteAllGroupMembers() {
		try {
			getOpenWritableDb().getGroupMemberDao().deleteAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lowercases the user ID so that the delete hits the same row the upsert wrote.
	 */
	public void deleteMemberForGroupId(String groupId, String userId) {
		if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(userId)) {
			return;
		}
		try {
			String userId2 = StringUtil.toLowerCase(userId);
			GroupMemberDao groupMemberDao = getOpenWritableDb().getGroupMemberDao();
			groupMemberDao.queryBuilder().where(GroupMemberDao.Properties.ConversationID.eq(groupId),GroupMemberDao.Properties.UserId.eq(userId2)).buildDelete().executeDeleteWithoutDetachingEntities();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Paged form of the active-member query. The offset is applied only when limit is above zero:
	 * limit 20 and offset 40 return the 41st to 60th members by weight. With a non-positive limit,
	 * the offset is ignored and all active members are returned.
	 */
	public List<IMGroupMember> activityMembersForGroupId(String groupId, int limit, int offset) {
		if (TextUtils.isEmpty(groupId)) {
			return null;
		}
		List<IMGroupMember> groupInfoList;
		try {
			GroupMemberDao groupMemberDao = getOpenReadableDb().getGroupMemberDao();
			List<GroupMember> groupMemeberList;
			if (limit > 0) {
				groupMemeberList = groupMemberDao.queryBuilder().where(GroupMemberDao.Properties.ConversationID.eq(groupId), GroupMemberDao.Properties.KickState.eq(1)).orderDesc(GroupMemberDao.Properties.UserWeight).offset(offset).limit(limit).list();
			} else {
				groupMemeberList = groupMemberDao.queryBuilder().where(GroupMemberDao.Properties.ConversationID.eq(groupId), GroupMemberDao.Properties.KickState.eq(1)).orderDesc(GroupMemberDao.Properties.UserWeight).list();
			}
			groupInfoList = assembleIMGroupMemberList(groupMemeberList);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return groupInfoList;
	}

	/**
	 * Returns an empty list, never null, for empty input or a failed query, because the initial
	 * list is kept when the assignment inside the try is skipped.
	 */
	public List<IMGroupMember> searchGroupMembers(String keyword, String groupId) {
		List<IMGroupMember> groupMemeberList = new ArrayList<IMGroupMember>();
		if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(groupId)) {
			return groupMemeberList;
		}
		try {
			// Joins contact info to match members by nick name, skipping kicked-out members
			String str = ", CONTACT_INFO b where b.CONTACT_ID = T.USER_ID COLLATE NOCASE and b.NICK_NAME like ? and T.CONVERSATION_ID = ? and T.KICK_STATE <> 2";
			GroupMemberDao groupMemberDao = getOpenReadableDb().getGroupMemberDao();
			// The keyword is wrapped in % for a substring match. Any % or _ inside the keyword
			// itself also acts as a LIKE wildcard.
			List<GroupMember> groupMembers = groupMemberDao.queryRaw(str, "%" + keyword + "%", groupId);
			groupMemeberList = assembleIMGroupMemberList(groupMembers);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return groupMemeberList;
	}
}
