/*
 * Shows and edits the signed-in user's profile: after creation it fetches the user info through
 * EbkSender and fills the account, name, department, mobile, telephone, email and gender rows.
 * Tapping a row opens an edit screen through EbkActivityFactory, passing the current userInfo, and
 * edited values come back as EbkRxBus events whose handlers update both userInfo and the matching
 * label. Gender is picked in a bottom dialog and saved straight away with setEbkUserInfo. The exit
 * button opens a confirmation dialog whose positive tap leads to logout. userInfo is the shared
 * model: click handlers read it, and the load, the subscribers and the gender save write it.
 */
package com.ctrip.minotro.aphone.ui.mine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.OnClick;

import com.Hotel.MinoTro.sender.EbkSender;
import com.Hotel.MinoTro.sender.EbkSenderCallback;
import com.Hotel.MinoTro.sender.EbkSenderHandler;
import com.Hotel.MinoTro.sender.model.entity.EbkUserInfoEntity;
import com.Hotel.MinoTro.sender.model.request.GetEbkUserInfoRequestType;
import com.Hotel.MinoTro.sender.model.response.GetEbkUserInfoResponseType;
import com.Hotel.MinoTro.sender.model.response.SetEbkUserInfoResponseType;
import com.android.common.app.EbkBaseActivity;
import com.android.common.app.annotation.EbkAddTitleBar;
import com.android.common.app.annotation.EbkContentViewRes;
import com.android.common.app.annotation.EbkTitle;
import com.android.common.app.rx.bus.EbkRxBus;
import com.android.common.app.rx.bus.annotation.EbkSubscribe;
import com.android.common.app.rx.bus.annotation.EbkUseRxBus;
import com.android.common.app.rx.bus.event.EbkEventThread;
import com.android.common.dialog.app.EbkHandleDialogFragmentEvent;
import com.android.common.dialog.model.EbkDialogType;
import com.android.common.utils.StringUtils;
import com.ctrip.minotro.aphone.manager.ActivityStack;
import com.ctrip.minotro.aphone.manager.EbkActivityFactory;
import com.ctrip.minotro.aphone.manager.EbkPushManager;
import com.ctrip.minotro.aphone.ui.home.activity.HomeActivity;
import com.ctrip.minotro.common.storage.Storage;
import com.ebkMSK.app.R;
import com.orhanobut.logger.Logger;

import common.android.sender.retrofit2.RetApiException;
import common.android.sender.retrofit2.model.IRetResponse;

import ctrip.android.ebooking.chat.EbkChatHelper;

/**
 * Layout, title and title bar come from the annotations rather than from code here. The class
 * implements EbkHandleDialogFragmentEvent to receive the exit dialog's button taps by tag.
 */
@EbkAddTitleBar
@EbkContentViewRes(R.layout.activity_personal_center)
@EbkTitle(R.string.personal_center)
@EbkUseRxBus
public class PersonalCenterActivity extends EbkBaseActivity implements EbkHandleDialogFragmentEvent {
    public static final short SUBSCRIBE_TAG_NAME = -10;
    public static final short SUBSCRIBE_TAG_ACCOUNT = 0;
    public static final short SUBSCRIBE_TAG_DEPARTMENT = -20;
    public static final short SUBSCRIBE_TAG_MOBILE_PHONE = -30;
    public static final short SUBSCRIBE_TAG_TELEPHONE = -40;
    public static final short SUBSCRIBE_TAG_EMAIL = -50;

    /**
     * Tag passed to showDialogBackable for the exit confirmation; onPositiveBtnClick compares
     * against it to decide whether to log out.
     */
    public static final String TAG_EXIT_APP_QUITE = "exit_app";

    /**
     * The current profile model, replaced wholesale by showUserInfo and patched field by field by
     * the subscribers and the gender save.
     */
    private EbkUserInfoEntity userInfo;
    /**
     * Holds the most recent gender dialog and is overwritten on each tap; it stays null until the
     * first tap, which dismissGenderDialog checks.
     */
    private ChooserGender genderDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts as an empty entity so the click handlers, which read its fields, do not hit null
        // if tapped before the load returns.
        userInfo = new EbkUserInfoEntity();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, so userInfo is already non-null by the time any response handler
        // touches it.
        loadServiceFlow(false);
    }

    @OnClick(value = R.id.personal_account_layout)
    public void onClickChangeAccount() {
        // Edit type 0 with a limit of 20 characters and no "optional" tip; the edit screen also
        // receives userInfo itself.
        PersonalCenterEditCommonActivity.Params.Builder builder = new PersonalCenterEditCommonActivity.Params.Builder();
        builder.setValue(userInfo.loginName)
                .setHint(getString(R.string.personal_center_login))
                .setTip("")
                .setMaxLength(20).setEditType(0);
        EbkActivityFactory.openPersonalCenterEditCommonActivity(this, builder, userInfo);
    }

    @OnClick(value = R.id.personal_name_layout) public void onClickChangeName() {
        PersonalCenterEditCommonActivity.Params.Builder builder = new PersonalCenterEditCommonActivity.Params.Builder();
        builder.setValue(userInfo.userName)
                .setHint(getString(R.string.personal_center_name))
                .setTip("")
                .setMaxLength(20).setEditType(1);
        EbkActivityFactory.openPersonalCenterEditCommonActivity(this, builder, userInfo);
    }

    @OnClick(value = R.id.personal_department_layout)
    public void onClickChangeDepartment() {
        PersonalCenterEditCommonActivity.Params.Builder builder = new PersonalCenterEditCommonActivity.Params.Builder();
        builder.setValue(userInfo.department)
                .setHint(getString(R.string.personal_center_department))
                .setTip("")
                .setMaxLength(20).setEditType(2);
        EbkActivityFactory.openPersonalCenterEditCommonActivity(this, builder, userInfo);
    }

    @OnClick(value = R.id.personal_mobilePhone_layout)
    public void onClickChangeMobilePhone() {
        PersonalCenterEditCommonActivity.Params.Builder builder = new PersonalCenterEditCommonActivity.Params.Builder();
        // Mobile is capped at 11 characters and, like email, allows an empty value, shown by the
        // optional tip; account, name and department do not.
        builder.setValue(userInfo.mobile)
                .setHint(getString(R.string.personal_center_mobilePhone))
                .setTip(getString(R.string.comm_optional))
                .setMaxLength(11).allowEmpty().setEditType(3);
        EbkActivityFactory.openPersonalCenterEditCommonActivity(this, builder, userInfo);
    }

    @OnClick(value = R.id.personal_email_layout)
    public void onClickChangeEMail() {
        PersonalCenterEditCommonActivity.Params.Builder builder = new PersonalCenterEditCommonActivity.Params.Builder();
        // No setMaxLength call here, so the email length limit is whatever the builder defaults
        // to.
        builder.setValue(userInfo.email)
                .setHint(getString(R.string.personal_center_email))
                .setTip(getString(R.string.comm_optional))
                .allowEmpty().setEditType(4);
        EbkActivityFactory.openPersonalCenterEditCommonActivity(this, builder, userInfo);
    }

    @OnClick(value = R.id.personal_password_layout) public void onClickChangePassword() {
        startActivity(PersonalCenterEditPasswordActivity.class);
    }

    @OnClick(value = R.id.personal_telephone_layout) public void onClickChangeTelephone() {
        // Telephone has its own edit screen, which gets the current number and the model instead
        // of a Params builder.
        EbkActivityFactory.openPersonalCenterEditTelephoneActivity(this,
            userInfo.telPhone, userInfo);
    }

    @OnClick(value = R.id.personal_gender_layout) public void onClickChangeGender() {
        // Builds a new dialog on every tap; the field keeps only the latest so the dismiss helpers
        // act on it.
        genderDialog = new ChooserGender(getActivity());
        genderDialog.show();
    }

    @OnClick(value = R.id.exitApp) public void onClickExitApp() {
        // The tag routes the confirm tap back to onPositiveBtnClick; the cancel and exit labels
        // fill the two buttons.
        showDialogBackable(EbkDialogType.EXCUTE, TAG_EXIT_APP_QUITE, getString(R.string.cancel), getString(R.string.exit_login), "", getString(R.string.exit_login_content));
    }

    @EbkSubscribe(code = SUBSCRIBE_TAG_ACCOUNT, tagClass = true, thread = EbkEventThread.MAIN_THREAD)
    public void subscribeUpdateDisplayAccount(String account) {
        // Events can arrive while the screen is closing; the guard skips touching views then.
        if (isFinishing()) return;
        TextView tvAccount = (TextView) findViewById(R.id.personal_account_tv);
        // The model keeps the raw value, including null; only the label goes through
        // StringUtils.changeNull.
        userInfo.loginName = account;
        tvAccount.setText(StringUtils.changeNull(account));
        Logger.d("更新账号(订阅事件) %s", account);
    }

    @EbkSubscribe(code = 22, thread = EbkEventThread.MAIN_THREAD)
    public void subscribeUpdateDisplayName(String name) {
        if (isFinishing()) return;
        TextView tvName = (TextView) findViewById(R.id.personal_name_tv);
        userInfo.userName = name;
        tvName.setText(StringUtils.changeNull(name));
    }

    @EbkSubscribe(code = SUBSCRIBE_TAG_DEPARTMENT, tagClass = true, thread = EbkEventThread.MAIN_THREAD)
    public void subscribeUpdateDisplayDepartment(String department) {
        if (isFinishing()) return;
        TextView tvDepartment = (TextView) findViewById(R.id.personal_department_tv);
        userInfo.department = department;
        tvDepartment.setText(StringUtils.changeNull(department));
    }

    @EbkSubscribe(code = SUBSCRIBE_TAG_MOBILE_PHONE, tagClass = true, thread = EbkEventThread.MAIN_THREAD)
    public void subscribeUpdateDisplayMobilePhone(String mobilePhone) {
        if (isFinishing()) return;
        TextView tvMobilePhone = (TextView) findViewById(R.id.personal_mobilePhone_tv);
        userInfo.mobile = mobilePhone;
        tvMobilePhone.setText(StringUtils.changeNull(mobilePhone));
    }

    @EbkSubscribe(code = SUBSCRIBE_TAG_TELEPHONE, tagClass = true, thread = EbkEventThread.MAIN_THREAD)
    public void subscribeUpdateDisplayTelephone(String telephone) {
        if (isFinishing()) return;
        TextView tvTelephone = (TextView) findViewById(R.id.personal_telephone_tv);
        userInfo.telPhone = telephone;
        tvTelephone.setText(StringUtils.changeNull(telephone));
    }

    @EbkSubscribe(code = SUBSCRIBE_TAG_EMAIL, tagClass = true, thread = EbkEventThread.MAIN_THREAD)
    public void subscribeUpdateDisplayEmail(String email) {
        if (isFinishing()) return;
        TextView tvEmail = (TextView) findViewById(R.id.personal_email_tv);
        userInfo.email = email;
        tvEmail.setText(StringUtils.changeNull(email));
    }

    @Override public void onPositiveBtnClick(String tag) {
        // Only the exit dialog's tag triggers logout; positive taps with any other tag are
        // ignored.
        if (TAG_EXIT_APP_QUITE.equals(tag)) {
            logout();
        }
    }

    /**
     * Negative taps need no handling on this screen.
     */
    @Override public void onNegativeBtnClick(String tag) {

    }

    private void logout() {
        // Clears the stored session first, then stops push, pops HomeActivity from the stack,
        // opens login and logs out of chat, in that order.
        Storage.logoutAndClearSession(getApplication());
        EbkPushManager.stopBaiDuPush();

        ActivityStack.Instance().pop(HomeActivity.class);

        EbkActivityFactory.openLoginActivity(getActivity());
        EbkChatHelper.logout(null);
        // Logs how many activities remain on the stack after the pop.
        Logger.d(ActivityStack.Instance().all().size());

    }

    private void setGenderText(@StringRes int genderResId) {
        ((TextView) findViewById(R.id.personal_gender_tv)).setText(genderResId);
    }

    private void dismissGenderDialog() {
        // Covers taps on cancel or a save before any dialog has been created.
        if (genderDialog == null) return;
        genderDialog.dismiss();
    }

    /**
     * Used after a successful gender save. The dialog was already dismissed when the save started,
     * and dismissing a Dialog that is no longer showing has no effect.
     */
    private void setGenderAndDismiss(@StringRes int genderResId) {
        setGenderText(genderResId);
        dismissGenderDialog();
    }

    private void showUserInfo(EbkUserInfoEntity userInfo) {
        // A null entity or a closing screen leaves the current model and labels untouched.
        if (userInfo == null || isFinishingOrDestroyed()) return;
        // Replaces the reference, so later edits and the gender save work on the server's entity,
        // not the empty one from onCreate.
        this.userInfo = userInfo;
        TextView tvEmail = (TextView) findViewById(R.id.personal_email_tv);
        TextView tvName = (TextView) findViewById(R.id.personal_name_tv);
        TextView tvAccount = (TextView) findViewById(R.id.personal_account_tv);
        TextView tvTelephone = (TextView) findViewById(R.id.personal_telephone_tv);
        TextView tvDepartment = (TextView) findViewById(R.id.personal_department_tv);
        TextView tvMobilePhone = (TextView) findViewById(R.id.personal_mobilePhone_tv);

        // Unlike the subscribers, these labels use changeNullOrWhiteSpace, so blank strings are
        // treated the same as null.
        tvEmail.setText(StringUtils.changeNullOrWhiteSpace(userInfo.email));
        tvAccount.setText(StringUtils.changeNullOrWhiteSpace(userInfo.loginName));
        tvName.setText(StringUtils.changeNullOrWhiteSpace(userInfo.userName));
        tvMobilePhone.setText(StringUtils.changeNullOrWhiteSpace(userInfo.mobile));
        tvTelephone.setText(StringUtils.changeNullOrWhiteSpace(userInfo.telPhone));
        tvDepartment.setText(StringUtils.changeNullOrWhiteSpace(userInfo.department));

        // Gender is written only when the entity reports a value; otherwise the row keeps its
        // layout text.
        if (!userInfo.isNone()) {
            setGenderText(userInfo.isWoman() ? R.string.female : R.string.male);
        }
    }

    @Override public void loadService(boolean refresh) {
        super.loadService(refresh);
        // Loading views are shown before the request starts, and onComplete hides them again.
        setLoadingContentViewsVisibility(true);
        EbkSender.INSTANCE.getEbkUserInfo(getApplicationContext(), new GetEbkUserInfoRequestType(), new EbkSenderCallback() {
            @Override public boolean onSuccess(Context applicationContext, @NonNull IRetResponse response) {
                return handleUserInfoResponse(applicationContext, (GetEbkUserInfoResponseType) response);
            }

            public boolean handleUserInfoResponse(Context applicationContext, @NonNull GetEbkUserInfoResponseType response) {
                // A response for a closing screen is dropped without touching views or posting
                // events.
                if (isFinishingOrDestroyed()) return false;
                showUserInfo(response.getUserInfo());
                // showUserInfo already ignores a null entity; this check stops the event posts.
                if (response.getUserInfo() == null) return false;
                // These posts rely on a non-null user info, checked just above.
                EbkRxBus.Instance().post(22, response.getUserInfo().userName);
                EbkRxBus.Instance().post(23, response.getUserInfo().gender);
                return false;
            }

            @Override public boolean onComplete(Context applicationContext) {
                // Leaves the loading views alone and skips the base completion handling when the
                // screen is finishing.
                if (isFinishing()) return false;
                setLoadingContentViewsVisibility(false);
                return super.onComplete(applicationContext);
            }

            @Override public boolean onFail(Context applicationContext, RetApiException e) {
                // When the screen is finishing or destroyed, this returns true without calling
                // super, so the base failure handling never runs.
                return isFinishingOrDestroyed() || super.onFail(applicationContext, e);
            }
        });
    }

    private void saveGender(boolean isWoman) {
        // The dialog closes as soon as a choice is made, before the request is sent.
        dismissGenderDialog();
        // A fresh entity carrying only gender, "W" or "M", so the request sends that field and
        // leaves the others at entity defaults.
        final EbkUserInfoEntity update = new EbkUserInfoEntity();
        update.gender = isWoman ? "W" : "M";
        EbkSender.INSTANCE.setEbkUserInfo(this, update, false, new EbkSenderCallback() {
            @Override public boolean onSuccess(Context applicationContext, @NonNull IRetResponse response) {
                return handleSetGenderResponse(applicationContext, (SetEbkUserInfoResponseType) response);
            }

            public boolean handleSetGenderResponse(Context applicationContext, @NonNull SetEbkUserInfoResponseType response) {
                if (isFinishingOrDestroyed()) return true;
                // The model and label change only on success, so a failed save keeps the old
                // gender shown.
                userInfo.gender = update.gender;
                setGenderAndDismiss(isWoman ? R.string.female : R.string.male);
                EbkRxBus.Instance().post(23, update.gender);
                return false;
            }

            @Override public boolean onFail(Context applicationContext, RetApiException e) {
                // Maps e.code to a message and stores it in customerFailedStr before delegating to
                // the base failure handling.
                customerFailedStr = EbkSenderHandler.getSetUserInfoFailedCodeStr(getApplication(), e.code);
                return isFinishingOrDestroyed() || super.onFail(applicationContext, e);
            }
        });
    }

    /**
     * An inner class so its click handlers can call the activity's dismissGenderDialog and
     * saveGender directly.
     */
    private class ChooserGender extends Dialog {
        @SuppressLint("InflateParams")
        ChooserGender(Context context) {
            super(context, R.style.DIALOG_THEME);
            setCanceledOnTouchOutside(true);
            // Inflated with no parent because the dialog's own setContentView supplies one; hence
            // the lint suppression.
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_gender, null);
            contentView.findViewById(R.id.cancel_tv).setOnClickListener(this::onCancelClick);
            contentView.findViewById(R.id.male_tv).setOnClickListener(this::onMaleClick);
            contentView.findViewById(R.id.female_tv).setOnClickListener(this::onFemaleClick);
            setContentView(contentView);
            Window window = getWindow();
            // If the dialog has no window, it keeps the theme's default placement.
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setWindowAnimations(R.style.ANIMATIONS_SLIDE_FROM_BOTTOM);
                // Full width together with bottom gravity makes the sheet span the screen edge,
                // sliding up from below.
                window.getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
            }
        }

        private void onCancelClick(View view) {
            dismissGenderDialog();
        }

        private void onMaleClick(View view) {
            saveGender(false);
        }

        private void onFemaleClick(View view) {
            saveGender(true);
        }
    }
}
