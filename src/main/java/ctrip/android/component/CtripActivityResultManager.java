/*
 * Keeps one shared instance that starts the system contact picker or the overlay-permission
 * settings screen for a CtripBaseActivity and routes the returning result to the listeners
 * registered for that request. getContactPhone and getOverlayPermission add a listener under the
 * instance lock and then start the activity. onActivityResult, which the activity's shadow
 * forwards here, matches the request code, reads the picked contact's name, phone and first email,
 * and calls the listeners. The listener lists are cleared after callbacks run or when a pick is
 * cancelled, so a caller must register again for every request.
 */
package ctrip.android.component;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.utils.ContactsUtil;
import ctrip.android.component.dialog.CtripDialogExchangeModel;
import ctrip.android.component.dialog.CtripDialogManager;
import ctrip.android.component.dialog.CtripDialogType;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 从通讯录获取联系人电话管理类
 * @ClassName: CtripActivityResultManager 
 * @Package: ctrip.android.component 
 */
public class CtripActivityResultManager {
	private static CtripActivityResultManager ctripActivityResultManager;
	/**
	 * 获取电话号码
	 */
	public static final int GET_CONTACT_PHONE = 1;
	/**
	 * 悬浮窗
	 */
	public static final int GET_OVERLAY_PREFIX = 8195;
	/**
	 * 获取活体检测数据
	 */
	public static final int LIVE_NESS_DATA = 32771;

	/**
	 * Created lazily on first use; the method is synchronized so concurrent first calls still
	 * build a single instance whose listener lists all callers share.
	 */
	public static synchronized CtripActivityResultManager getInstance() {
		if (null == ctripActivityResultManager) {
			ctripActivityResultManager = new CtripActivityResultManager();
		}
		return ctripActivityResultManager;
	}

	public boolean onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {

		// Overlay listeners run whatever the result code, because the settings screen gives no
		// result to check; this request code then reaches the else branch below and returns false.
		if (requestCode == GET_OVERLAY_PREFIX) {
			callBackOveray();
		}
		// Returns true only for a contact pick that came back RESULT_OK. A cancelled pick returns
		// false and clears the contact listeners without calling them.
		if (resultCode == Activity.RESULT_OK &&
				requestCode == GET_CONTACT_PHONE) {
			// 取得联系人的内容
			Uri result = data.getData();
			// A pick with no contact URI returns true without calling or clearing the listeners,
			// so they stay registered.
			if(result == null){
				return true;
			}
			// Index 0 is used as the id for the name and phone lookups, index 1 for the email
			// lookup. Any exception, a short array included, is logged and the listeners are
			// cleared without being called.
			long[] GCPid =
					ContactsUtil.getCurrentContacterIdV2(activity, result);
			try{
				String mName = ContactsUtil.
						getContactsNameV2(activity,String.valueOf(GCPid[0]));
				String phone = ContactsUtil.
						getContactPhoneNumberV2(activity, String.valueOf(GCPid[0]));
				List<ContactsUtil.Email> emails = ContactsUtil.
						getContacterEmails(activity, GCPid[1]);
				String mMail = "";
				// Only the first email is passed on; with no emails the listeners get an empty
				// string.
				if(emails != null && !emails.isEmpty()){
					mMail = emails.get(0).DATA;
				}
				callBackContactPhone(mName,phone,mMail);
			}catch(Exception ex){
				LogUtil.d("error when parse contact",ex);
				clearContactPhoneListeners();
			}
			return true;
		}else{
			if (requestCode == GET_CONTACT_PHONE) {
				clearContactPhoneListeners();
			}
			return false;
		}
	}

	public void callBackContactPhone(String name, String phone, String mail) {

		// Each listener gets the phone with "+86" removed and every whitespace, '|' and '-'
		// stripped, e.g. "+86 138-0000-0000" becomes "13800000000". With a null phone no listener
		// runs, but the list is still cleared.
		if (phone != null) {
			for (CtripGetContactPhoneListener listener : getContactPhoneListeners) {
				phone = phone.replace("+86", "");
				phone = phone.replaceAll("[\\s|-]", "");
				listener.readContactPhone(name, phone, mail);
			}
		}
		clearContactPhoneListeners();
	}

	private synchronized void clearContactPhoneListeners() {
		getContactPhoneListeners.clear();
	}
	
	public void callBackOveray(){
		for (CtripGetOverlayListener listener : overlayListeners) {
			listener.overlayCallback();
		}
		synchronized (this) {
			overlayListeners.clear();
		}
	}

	/**
	 * Filled by getContactPhone and emptied after each contact result, whether it was delivered or
	 * cancelled.
	 */
	private ArrayList<CtripGetContactPhoneListener> getContactPhoneListeners =
			new ArrayList<CtripGetContactPhoneListener>();

	private ArrayList<CtripGetOverlayListener> overlayListeners =
			new ArrayList<CtripGetOverlayListener>();

	public void getOverlayPermission(Activity activity, CtripGetOverlayListener listener){
		// Activities that are not CtripBaseActivity are ignored and no listener is added.
		if (activity != null && activity instanceof CtripBaseActivity) {
			synchronized (this) {
				overlayListeners.add(listener);
			}
			Intent intent = new Intent(
					"android.settings.action.MANAGE_OVERLAY_PERMISSION",
					Uri.parse("package:" + activity.getPackageName()));
			activity.startActivityForResult(intent, GET_OVERLAY_PREFIX);
		}
	}

	/**
	 * 获取电话号码
	 * @param activity
	 * @param listener
	 */
	public void getContactPhone(Activity activity,
			CtripGetContactPhoneListener listener) {
		if (activity != null && activity instanceof CtripBaseActivity) {
			synchronized (this) {
				getContactPhoneListeners.add(listener);
			}
			// The listener is added before the picker starts, so if either exception below is
			// caught, it stays registered until a later contact result clears it.
			try {
				Intent intent = new Intent(Intent.ACTION_PICK,
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
				activity.startActivityForResult(intent, GET_CONTACT_PHONE);
			}catch (ActivityNotFoundException e){
				// Without an app to handle the pick, a single-button dialog that cannot be
				// dismissed with back is shown instead.
				CtripDialogExchangeModel exchangeModel =
						new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
								CtripDialogType.SINGLE, "CONTACT_ERROR").setBackable(false)
						.setSpaceable(true)
						.setDialogContext("您的手机没有安装联系人应用！")
						.creat();
				CtripDialogManager.showDialogFragment(((CtripBaseActivity) activity).getSupportFragmentManager(),
						exchangeModel, null, (CtripBaseActivity) activity);
			}catch (SecurityException e2){
				e2.printStackTrace();
			}
		}
	}

	public interface CtripGetOverlayListener{
		void overlayCallback();
	}

	/**
	 * Receives the contact name, the normalized phone and the first email or an empty string.
	 */
	public interface CtripGetContactPhoneListener {
		/**
		 * 回调方法
		 * @param name 返回姓名
		 * @param phone 返回电话号码
		 */
		void readContactPhone(String name,String phone,String email);
	}


}
