/*
 * Stores contact records keyed by contact ID through a lazily created singleton: insertContactInfo
 * updates the row found by contactInfoForId or else inserts, and contactInfoForId looks up a row
 * by exact ID. Errors are logged at debug level and turned into false or null.
 */
package ctrip.android.imlib.sdk.db.store;

import android.text.TextUtils;

import ctrip.android.imlib.sdk.db.dao.ContactInfoDao;
import ctrip.android.imlib.sdk.db.entity.ContactInfo;
import ctrip.android.imlib.sdk.db.util.CTChatLogger;

public class IMContactInfoDbStore extends CTChatDbStoreTool {
	private static volatile IMContactInfoDbStore contactInfoDbStore = null;
	private CTChatLogger logger=CTChatLogger.getLogger(IMContactInfoDbStore.class);
	public static IMContactInfoDbStore instance(){
		if(contactInfoDbStore==null){
			synchronized (IMContactInfoDbStore.class) {
				if(contactInfoDbStore==null){
					contactInfoDbStore = new IMContactInfoDbStore();
				}
			}
		}
		return contactInfoDbStore;
	}

	/**
	 * Returns false for null, an empty ID or any exception. When a row already exists, its id is
	 * copied onto the argument so update() replaces that row rather than duplicating it.
	 */
	public boolean insertContactInfo(ContactInfo contactInfo){
		if(contactInfo==null || TextUtils.isEmpty(contactInfo.getContactId())) return false;
		try {
			ContactInfoDao contactInfoDao = getOpenWritableDb().getContactInfoDao();
			ContactInfo contactinfoTemp = contactInfoForId(contactInfo.getContactId());
			if (contactinfoTemp != null) {
				contactInfo.setId(contactinfoTemp.getId());
				contactInfoDao.update(contactInfo);
			} else {
				contactInfoDao.insert(contactInfo);
			}
			return true;
		}catch(Exception e){
			logger.d(e.getMessage());
			return false;
		}
	}
	public ContactInfo contactInfoForId(String contactId){
		// Returns null for an empty ID, for no match or for a failed query; the ID is matched
		// exactly as given, with no normalization.
		if(TextUtils.isEmpty(contactId)) return null;
		
		ContactInfo contactinfo = null;
		try {
			ContactInfoDao contactInfoDao = getOpenReadableDb().getContactInfoDao();
			contactinfo = contactInfoDao.queryBuilder()
					.where(ContactInfoDao.Properties.ContactId.eq(contactId))
					.unique();
		} catch (Exception e) {
			logger.d(e.getMessage());
		}
		return contactinfo;
	}
}
