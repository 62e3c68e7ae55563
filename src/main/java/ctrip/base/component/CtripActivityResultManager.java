/*
 * Routes activity results for the whole app through one shared instance. pickContact and
 * requestOverlayPermission each register a listener and then start a system screen with a fixed
 * request code. When the result comes back, a fragment's onActivityResult passes it to
 * dispatchActivityResult, which matches the code, notifies the waiting listeners and clears them,
 * so every listener is called at most once. Results the manager does not consume go to the general
 * callbacks in the order they were added. Adding and clearing listeners is synchronized on the
 * instance, and the callbacks sit in a copy-on-write list, so adding or removing one during
 * dispatch does not disturb the loop in progress.
 */
package ctrip.base.component;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.utils.ContactsUtil;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CtripActivityResultManager {

    public static final int CONTACT_REQUEST_CODE = 1;
    public static final int EXTRA_REQUEST_CODE = 32771;
    private static CtripActivityResultManager instance;
    public static final int OVERLAY_REQUEST_CODE = 8195;
    private ArrayList<CtripGetContactPhoneListener> contactPhoneListeners = new ArrayList<>();
    private ArrayList<CtripGetOverlayListener> overlayListeners = new ArrayList<>();
    private List<CtripOnActivityResultCallback> activityResultCallbacks
            = new CopyOnWriteArrayList<>();

    public interface CtripGetContactPhoneListener {

        void onContactPicked(String contactPerson, String phoneNumber, String email);
    }

    public interface CtripGetOverlayListener {

        void onOverlayResult();
    }

    public interface CtripOnActivityResultCallback {

        boolean handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    }

    /**
     * Creates the instance lazily on first call; the synchronized static method stops two threads
     * from each building one.
     */
    public static synchronized CtripActivityResultManager getInstance() {
        if (instance == null) {
            instance = new CtripActivityResultManager();
        }
        return instance;
    }

    /**
     * Returns true when the result was consumed and the caller should skip its default handling. A
     * contact pick that succeeds always returns true, even when the contact cannot be read.
     */
    public boolean dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        // There is no early return here, so an overlay result also reaches the callbacks below,
        // whatever its result code.
        if (requestCode == OVERLAY_REQUEST_CODE) {
            notifyOverlayResult();
        }

        // A cancelled pick falls through to the callbacks instead.
        if (resultCode == Activity.RESULT_OK && requestCode == CONTACT_REQUEST_CODE) {
            Uri uri = data.getData();
            // No picked URI: the result counts as handled, but no listener is notified or cleared.
            if (uri == null) {
                return true;
            }
            // The first element of the result is the id used for the name and phone lookups; the
            // second is used for the email lookup.
            long[] result = ContactsUtil.getCurrentContacterIdV2(activity, uri);
            try {
                String contactsNameV2 = ContactsUtil.getContactsNameV2(activity, String.valueOf(result[0]));
                String contactPhoneNumberV2 = ContactsUtil.getContactPhoneNumberV2(activity, String.valueOf(result[0]));
                List<ContactsUtil.Email> emails = ContactsUtil.getContacterEmails(activity, result[1]);
                // Stays empty when the contact has no email; if it has several, only the first is
                // passed on.
                String email = "";
                if (emails != null && !emails.isEmpty()) {
                    email = emails.get(0).DATA;
                }
                notifyContactPicked(contactsNameV2, contactPhoneNumberV2, email);
            } catch (Exception e) {
                LogUtil.d("error when parse contact", e);
                // A failed lookup drops the waiting listeners, so they are not called on a later,
                // unrelated pick.
                clearContactPhoneListeners();
            }
            return true;
        }
        if (requestCode == CONTACT_REQUEST_CODE) {
            // A pick that was cancelled or failed also drops its listeners, so they cannot fire
            // when a later pick succeeds.
            clearContactPhoneListeners();
        }
        // the result of the last registered callback decides
        for (CtripOnActivityResultCallback callback : this.activityResultCallbacks) {
            handled = callback.handleActivityResult(activity, requestCode, resultCode, data);
        }
        return handled;
    }

    public void notifyContactPicked(String name, String phone, String email) {
        if (!(phone == null)) {

            for (CtripGetContactPhoneListener listener : this.contactPhoneListeners) {
                // Drops the "+86" prefix, then every whitespace, '|' and '-' character; for
                // example "+86 123-4567" becomes "1234567".
                phone = phone.replace("+86", "").replaceAll("[\\s|-]", "");
                listener.onContactPicked(name, phone, email);
            }
        }
        // Listeners are cleared even when phone is null and none of them was called.
        clearContactPhoneListeners();
    }

    private synchronized void clearContactPhoneListeners() {
        this.contactPhoneListeners.clear();
    }

    public void notifyOverlayResult() {
        // The list is walked without the lock and only cleared under it, so each listener
        // registered before the result runs once.
        for (CtripGetOverlayListener listener : this.overlayListeners) {
            listener.onOverlayResult();
        }
        synchronized (this) {
            this.overlayListeners.clear();
        }
    }

    public void requestOverlayPermission(Activity activity, CtripGetOverlayListener listener) {
        // Any activity other than a CtripBaseActivity is ignored silently, and the listener is
        // never registered or called.
        if (activity == null || !(activity instanceof CtripBaseActivity)) {
            return;
        }
        synchronized (this) {
            this.overlayListeners.add(listener);
        }
        // Opens the system screen for the overlay permission of this app's own package; the result
        // comes back with OVERLAY_REQUEST_CODE.
        activity.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                Uri.parse("package:" + activity.getPackageName())), OVERLAY_REQUEST_CODE);
    }

    public void pickContact(Activity activity, CtripGetContactPhoneListener listener) {
        if (activity == null || !(activity instanceof CtripBaseActivity)) {
            return;
        }
        // The listener is registered before the picker starts, so it is already in place when the
        // result arrives.
        synchronized (this) {
            this.contactPhoneListeners.add(listener);
        }
        try {
            // Picks from the phone-number data URI, so the URI returned points at a phone entry of
            // the chosen contact.
            activity.startActivityForResult(new Intent("android.intent.action.PICK",
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI), CONTACT_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {

            // No app can handle the pick intent, so a single-button dialog tells the user that no
            // contacts app is installed; the back key cannot dismiss it.
            CtripDialogExchangeModel ctripDialogExchangeModel = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.SINGLE, "CONTACT_ERROR")
                    .setBackable(false)
                    .setSpaceable(true)
                    .setDialogContext("您的手机没有安装联系人应用！")
                    .creat();
            // This cast cannot fail, because the instanceof check at the top of the method returns
            // early for any other activity type.
            CtripBaseActivity baseActivity = (CtripBaseActivity) activity;
            CtripDialogManager.show(baseActivity.getSupportFragmentManager(), ctripDialogExchangeModel, null, baseActivity);
        } catch (SecurityException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Callbacks stay registered until they are removed, unlike the one-shot listeners above.
     */
    public void addActivityResultCallback(CtripOnActivityResultCallback callback) {
        this.activityResultCallbacks.add(callback);
    }

    public void removeActivityResultCallback(CtripOnActivityResultCallback callback) {
        this.activityResultCallbacks.remove(callback);
    }
}
