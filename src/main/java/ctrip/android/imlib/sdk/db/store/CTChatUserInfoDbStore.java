/*
 * Stores chat user profiles in a local table keyed by user ID and reads them back as IMUserInfo
 * models. A write goes from IMUserInfo through insertionRecordForUserInfo, which builds the entity
 * and unpacks the extend JSON, to insertUserInfoWithEntity, which updates the matching row or
 * inserts a new one; contact data goes to IMContactInfoDbStore. A read queries by the normalized
 * ID, and userInfoWithEntity then rebuilds the model, repacks the extend JSON and attaches a
 * contact record. Exceptions are caught and printed, so a failure reaches callers only as null or
 * as no change.
 */
package ctrip.android.imlib.sdk.db.store;

import android.text.TextUtils;

import ctrip.android.imlib.sdk.constant.GenderType;
import ctrip.android.imlib.sdk.db.dao.UserInfoDao;
import ctrip.android.imlib.sdk.db.entity.ContactInfo;
import ctrip.android.imlib.sdk.db.entity.UserInfo;
import ctrip.android.imlib.sdk.model.IMUserInfo;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.util.List;

import org.json.JSONObject;

public class CTChatUserInfoDbStore extends CTChatDbStoreTool {
	/**
	 * Volatile so that the double-checked locking in instance() never hands out a half-built
	 * object to another thread.
	 */
	private static volatile CTChatUserInfoDbStore userInfoDbStore = null;

	public static CTChatUserInfoDbStore instance(){
		if(userInfoDbStore==null){
			synchronized (CTChatUserInfoDbStore.class) {
				if(userInfoDbStore==null){
					userInfoDbStore = new CTChatUserInfoDbStore();
				}
			}
		}
		return userInfoDbStore;
	}
	
	/**
	 * Returns null for an empty ID. Otherwise it copies the plain fields and reads the extend
	 * string as a JSON object: "type" is copied whenever the key exists (optInt gives 0 for a
	 * non-int), while "home" and "extend" are copied only when non-empty. For example,
	 * {"type":2,"home":""} sets userType 2 and leaves home unset. Malformed JSON is caught, and
	 * the entity is returned without those three fields.
	 */
	private UserInfo insertionRecordForUserInfo(IMUserInfo userInfo){
		if(TextUtils.isEmpty(userInfo.getUserID())) return null;
		
		final String userIdFinal = StringUtil.toLowerCase(userInfo.getUserID());
		// A null gender is stored as 0, which userInfoWithEntity later reads back as MALE.
		final Integer gender = Integer.valueOf(userInfo.getGender() == null ? 0 : userInfo.getGender().getValue());
		UserInfo userInfoEntity = new UserInfo();
		userInfoEntity.setUserID(userIdFinal);
		userInfoEntity.setAge(userInfo.getAge());
		userInfoEntity.setAvatar(userInfo.getPortraitUrl());
		// bizID is always written as 0 on this path, whatever the model holds.
		userInfoEntity.setBizID(0);
		userInfoEntity.setBizType(userInfo.getBizType());
		userInfoEntity.setGender(gender.intValue());
		userInfoEntity.setLcoation(userInfo.getLocation());
		userInfoEntity.setNickName(userInfo.getNick());
		if(!TextUtils.isEmpty(userInfo.getExtend())){
			try {
				JSONObject extendObject = new JSONObject(userInfo.getExtend());
				if(extendObject.has("type")){
					int type = extendObject.optInt("type", 0);
					userInfoEntity.setUserType(type);
				}
				if(extendObject.has("home") && !TextUtils.isEmpty(extendObject.optString("home", ""))){
					userInfoEntity.setHome(extendObject.optString("home", ""));
				}
				if(extendObject.has("extend") && !TextUtils.isEmpty(extendObject.optString("extend", ""))){
					userInfoEntity.setExtend(extendObject.optString("extend", ""));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return userInfoEntity;
	}

	/**
	 * Upsert by user ID: the lookup decides between update and insert.
	 */
	private void insertUserInfoWithEntity(UserInfo userInfoEntity){
		if(userInfoEntity==null) return;
		
		try {
			// The ID is normalized with the same call the read methods use, so stored keys and
			// query keys match; this also changes the caller's entity.
			final String userIdFinal =StringUtil.toLowerCase(  userInfoEntity.getUserID());
			userInfoEntity.setUserID(userIdFinal);
			UserInfo user = getOpenReadableDb().getUserInfoDao().queryBuilder().where(UserInfoDao.Properties.UserID.eq(userIdFinal)).unique();
			UserInfoDao userInfoDao = getOpenWritableDb().getUserInfoDao();
			if (user != null) {// 已有记录，则是更新
				// Copying the existing row's id makes update() overwrite that row instead of
				// adding a second row for the same user ID.
				userInfoEntity.setId(user.getId());
				userInfoDao.update(userInfoEntity);
			} else {// 无记录，则是插入
				userInfoDao.insert(userInfoEntity);
			}
		} catch (Exception e) {
			// Any failure is only printed, so callers cannot tell whether the row was written.
			e.printStackTrace();
		}
	
	}
	
	/**
	 * A null or empty list does nothing. Entries with an empty ID become null entities, which
	 * insertUserInfoWithEntity skips. Unlike insertUserInfo, this path writes no contact info.
	 */
	public void insertUserInfos(final List<IMUserInfo> userInfoList){
		if(userInfoList==null || userInfoList.size() == 0) return ;
		for (int i = 0,count= userInfoList.size(); i < count; i++) {
			final UserInfo userInfoEntity = insertionRecordForUserInfo(userInfoList.get(i));
			insertUserInfoWithEntity(userInfoEntity);
		}
	}
	
	public boolean insertUserInfo(IMUserInfo userInfo) {
		// False only for an empty ID; true is returned even when the database write failed,
		// because those errors are swallowed.
		if(TextUtils.isEmpty(userInfo.getUserID())) return false;
		final UserInfo userInfoEntity = insertionRecordForUserInfo(userInfo);
		insertUserInfoWithEntity(userInfoEntity);
		if (userInfo.getContactInfo() != null) {// 联系人信息不为空，则插入
			IMContactInfoDbStore.instance().insertContactInfo(userInfo.getContactInfo());
		}
		return true;
	}

    public boolean insertUserInfo(UserInfo userInfo) {
        // The entity is stored as given, apart from ID normalization, and its attached contact is
        // upserted too.
        if(TextUtils.isEmpty(userInfo.getUserID())) return false;
        insertUserInfoWithEntity(userInfo);
        if (userInfo.getContactInfo() != null) {// 联系人信息不为空，则插入
            IMContactInfoDbStore.instance().insertContactInfo(userInfo.getContactInfo());
        }
        return true;
    }

	/**
	 * Goes through the full model conversion, contact lookup included, just to test for existence.
	 */
	public boolean containUser(String userId) {
		// 检查是否存在userinfo
		return userForID(userId) != null;
	}
	
	/**
	 * 获取userinfo 如果没有，就返回null
	 * @param userInfo
	 */
	public IMUserInfo recordForUser(IMUserInfo userInfo){
		if(userInfo==null || TextUtils.isEmpty(userInfo.getUserID())) return null;
		
		try {
			final String userIdFinal =StringUtil.toLowerCase(  userInfo.getUserID());
			// Queries with the same normalized key the write path stores.
			UserInfo userInfoQuery = getOpenReadableDb().getUserInfoDao().queryBuilder().where(UserInfoDao.Properties.UserID.eq(userIdFinal)).unique();
			if(userInfoQuery!=null){
				return userInfoWithEntity(userInfoQuery);
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	
	}

	/**
	 * 获取userinfo 如果没有就为空
	 * @param userId
	 */
	public IMUserInfo userForID(String userId) {
		// Null is returned for an empty ID, a missing row or any query error.
		if(TextUtils.isEmpty(userId)) return null;
		
		try {
			final String userIdFinal =StringUtil.toLowerCase(  userId);
			UserInfo userInfoQuery = getOpenReadableDb().getUserInfoDao().queryBuilder().where(UserInfoDao.Properties.UserID.eq(userIdFinal)).unique();
			if(userInfoQuery!=null){
				return userInfoWithEntity(userInfoQuery);
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 获取存储的userinfoEntity 如果没有就为空
	 * @param userId
	 */
	public UserInfo userInfoForID(String userId) {
		if(TextUtils.isEmpty(userId)) return null;
		
		try {
			final String userIdFinal =StringUtil.toLowerCase(  userId);
			UserInfo userInfo = getOpenReadableDb().getUserInfoDao().queryBuilder().where(UserInfoDao.Properties.UserID.eq(userIdFinal)).unique();
			if(userInfo!=null){
				ContactInfo contactInfo = IMContactInfoDbStore.instance().contactInfoForId(userId);
				// When no contact is stored, one is built from the user's nickname and avatar and
				// attached but not saved.
				if(contactInfo==null){
					contactInfo = new ContactInfo();
					contactInfo.setContactId(userInfo.getUserID());
					contactInfo.setNickName(userInfo.getNickName());
					contactInfo.setAvatar(userInfo.getAvatar());
					userInfo.setContactInfo(contactInfo);
				}else{
					userInfo.setContactInfo(contactInfo);
				}
			}
			return userInfo;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * entity转成userinfo
	 * @param entity
	 */
	private IMUserInfo userInfoWithEntity(UserInfo entity) {
		// Returns null for a null entity. Gender 0 maps to MALE and any other value to FEMALE, so
		// a stored 1 or 2 both come back as FEMALE.
		if(entity==null) return null;
		
		IMUserInfo userInfo = new IMUserInfo();
		userInfo.setUserID(entity.getUserID());
		userInfo.setAge(entity.getAge());
		userInfo.setPortraitUrl(entity.getAvatar());
		userInfo.setBizType(entity.getBizType());
		userInfo.setGender(entity.getGender()==0 ? GenderType.MALE : GenderType.FEMALE);
		userInfo.setLocation(entity.getLcoation());
		userInfo.setNick(entity.getNickName());
		try {
            // The extend string is rebuilt as JSON from three columns; JSONObject.put with a null
            // value leaves that key out, so userType 2, home null, extend "x" gives
            // {"type":2,"extend":"x"}.
            JSONObject extendObj = new JSONObject();
            extendObj.put("type",entity.getUserType());
            extendObj.put("home", entity.getHome());
            extendObj.put("extend", entity.getExtend());
			userInfo.setExtend(extendObj.toString());
		}catch(Exception e){

		}

		// A missing contact is replaced by one built from the entity's nickname and avatar; it is
		// not persisted.
		ContactInfo contactinfo = IMContactInfoDbStore.instance().contactInfoForId(entity.getUserID());
		if(contactinfo==null){
			contactinfo = new ContactInfo();
			contactinfo.setContactId(entity.getUserID());
			contactinfo.setNickName(entity.getNickName());
			contactinfo.setAvatar(entity.getAvatar());
		}
		userInfo.setContactInfo(contactinfo);
		return userInfo;
	}
	
}
