/*
 * Runs the login screen: it hosts the login fragment and a language picker, and starts the app
 * update check once storage permissions allow it. onCreate asks ActivityStack to pop all
 * activities except this one, stores false for the IM whitelisting flag and registers a local
 * receiver for language changes. It then requests permissions and adds the fragment built from the
 * routed user, pwd and email. A language broadcast refreshes the flag and label, tells the
 * fragment, and restarts the app's launch task. After login, loginSuccessGoMain or
 * onActivityResult move on to home, and onDestroy releases the dialog, the update receivers and
 * the language receiver.
 */
package com.ctrip.minotro.aphone.ui.login;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.app.helper.EbkFragmentExchangeController;
import com.android.app.permission.PermissionsDispatcher;
import com.android.common.app.EbkBaseActivity;
import com.android.common.app.annotation.EbkAddTitleBar;
import com.android.common.app.annotation.EbkContentViewRes;
import com.android.common.app.notification.EbkNotificationHelper;
import com.android.common.utils.ResourceUtils;
import com.android.common.utils.view.ViewUtils;
import com.ctrip.minotro.aphone.LauncherActivity;
import com.ctrip.minotro.aphone.language.EbkDisplayLanguage;
import com.ctrip.minotro.aphone.language.EbkLanguage;
import com.ctrip.minotro.aphone.manager.ActivityStack;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.aphone.ui.home.activity.HomeActivity;
import com.ctrip.minotro.aphone.ui.settings.SettingsLanguageDialog;
import com.ctrip.minotro.aphone.update.UpdateHelper;
import com.ctrip.minotro.common.storage.Storage;
import com.ebkMSK.app.R;

import common.android.sender.retrofit2.widget.RetSendLoadingProgressDialog;

/**
 * 登录页面
 */
@EbkAddTitleBar(false)
@EbkContentViewRes(R.layout.activity_login)
@Route(path = "/login/login")
public class LoginActivity extends EbkBaseActivity {
    /**
     * Route parameters, handed as they are to LoginForCTripFragment.newInstance in onCreate.
     */
    @Autowired
    String user;
    @Autowired
    String pwd;
    @Autowired
    String email;

    /**
     * Request codes checked in onActivityResult; they must stay distinct from each other and from
     * REQUEST_CODE_PERMISSION_STORAGE, the permission request code.
     */
    public static final int REQUEST_SETTLEMENT = 6552;
    public static final int REQUEST_CHOOSE_HOTEL = 6553;

    /**
     * Created in onCreate; onPermissionsGranted2 and onDestroy still check it for null before use.
     */
    private UpdateHelper updateHelper;

    /**
     * The null check in onCreate adds the fragment only once per activity instance; the field also
     * lets language changes reach the fragment.
     */
    private LoginForCTripFragment loginFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateHelper = new UpdateHelper(getActivity());
        ActivityStack.Instance().popAllExcept(getActivity());
        Storage.writeBoolean(getApplicationContext(), "EbkIM_ClientWhitelisting", false);
        // On the "Action_Update_Language" broadcast, the views are refreshed first. A restart
        // intent is then built from the package's launch component, so the whole task starts over
        // from the launcher activity.
        languageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onLanguageChanged();
                Intent intent2 = getApplication().getPackageManager().getLaunchIntentForPackage(getApplication().getPackageName());
                // getLaunchIntentForPackage can return null when the package has no launch entry;
                // in that case only the views are refreshed and nothing restarts.
                if (null != intent2) {
                    intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ComponentName componentName = intent2.getComponent();
                    Intent mainIntent = Intent.makeRestartActivityTask(componentName);
                    startActivity(mainIntent);
                }
            }
        };
        IntentFilter hashIntentFilter = new IntentFilter();
        hashIntentFilter.addAction("Action_Update_Language");
        // Registered on LocalBroadcastManager, so only broadcasts sent inside this app reach it;
        // onDestroy must unregister this same receiver instance.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(languageReceiver, hashIntentFilter);

        EbkNotificationHelper.checkNotificationListenerEnabled(this);

        // Before Android M, or when requestPermissions(REQUEST_CODE_PERMISSION_STORAGE, ...) returns false, the update check
        // runs at once; otherwise it waits for onPermissionsGranted2.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
            || !requestPermissions(REQUEST_CODE_PERMISSION_STORAGE,
            false, EbkAppGlobal.getPermissionListForLogin())) {
            updateHelper.check(true);
        }
        if (loginFragment == null) {
            loginFragment = LoginForCTripFragment.newInstance(user, pwd, email);
            EbkFragmentExchangeController.replaceFragment(getSupportFragmentManager(), loginFragment, R.id.cTripLoginContentView,
                    "CTripLoginFragment");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        updateLanguageViews();
        ViewUtils.setOnClickListener(findViewById(R.id.settingsLanguageBtn), v -> onSettingsLanguageClick(v));
    }

    /**
     * Reports that this screen needs no login; final stops any subclass from overriding that.
     */
    @Override
    protected final boolean needLogin() {
        return false;
    }

    private void onSettingsLanguageClick(View v) {
        SettingsLanguageDialog languageDialog = new SettingsLanguageDialog();
        languageDialog.show(getSupportFragmentManager(), "LD");
    }

    private BroadcastReceiver languageReceiver;

    private void onLanguageChanged() {
        updateLanguageViews();
        if (loginFragment != null) {
            loginFragment.onLanguageChanged();
        }
    }

    public void updateLanguageViews() {
        // While a HomeActivity is in the stack, the language button is disabled and made INVISIBLE
        // rather than GONE, so it keeps its space in the layout.
        boolean isVisibility = !ActivityStack.Instance().exist4Class(HomeActivity.class);
        EbkDisplayLanguage ebkDisplayLanguage = EbkLanguage.getDisplayLanguage();
        // The flag image is looked up among the R.mipmap resources by the display language's
        // countryIconName.
        Drawable languageFlagDrawable = ResourceUtils.getDrawable(getApplicationContext(), R.mipmap.class, ebkDisplayLanguage.countryIconName);

        ViewUtils.setText((TextView) findViewById(R.id.settingsLanguage_tv), ebkDisplayLanguage.displayName);
        ViewUtils.setImageDrawable((ImageView) findViewById(R.id.settingsLanguageBtn), languageFlagDrawable);
        ViewUtils.setEnabled(findViewById(R.id.settingsLanguageBtn), isVisibility);
        ViewUtils.setVisibility(findViewById(R.id.settingsLanguageBtn), isVisibility ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onPermissionsGranted2(int requestCode, int[] grantResults, String... permissions) {
        // The update check and closing the settings dialog happen only when every permission of
        // REQUEST_CODE_PERMISSION_STORAGE was granted.
        if (requestCode == REQUEST_CODE_PERMISSION_STORAGE
            && isAllPermissionGranted(requestCode)) {
            if (updateHelper != null) {
                updateHelper.check(true);
            }
            PermissionsDispatcher.dismissPermissionSettingDialog();
        }
    }

    /**
     * Left empty, so a request to finish after a transition does nothing and the activity stays
     * open.
     */
    @Override
    public void supportFinishAfterTransition() {

    }

    /**
     * Creates the dialog on first use and afterwards reshows the same instance only when it is
     * hidden, so repeated calls do not stack dialogs.
     */
    private void showLoadingDialog() {

        if (loadingDialog == null) {
            loadingDialog = RetSendLoadingProgressDialog.show(getActivity(), null, false);
        } else if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private RetSendLoadingProgressDialog loadingDialog;

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the base teardown so it does not outlive its window; the
        // update and language receivers are released before super.onDestroy.
        dismissLoadingDialog();
        if (updateHelper != null) {
            updateHelper.unRegisterCheckBroadcastReceiver();
            updateHelper.unRegisterDownloadBroadcastReceiver(true);
        }
        LocalBroadcastManager.getInstance(this.getApplicationContext()).unregisterReceiver(languageReceiver);
        super.onDestroy();
    }

    /**
     * Called after a successful login and whenever REQUEST_SETTLEMENT returns, whatever its result
     * code.
     */
    public void loginSuccessGoMain() {
        // A link that arrived before the login goes on once home is up.
        LauncherActivity.replayWhenHomeResumes(getApplication());
        goHome(true);
        jumpToPrivacyPolicy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SETTLEMENT:
                // Any result, including a cancel, continues to home.
                loginSuccessGoMain();
                break;
            case REQUEST_CHOOSE_HOTEL:
                // On RESULT_OK, goes home with goHome(false), passes RESULT_OK to this screen's
                // caller and closes. Any other result closes the loading dialog and calls
                // Storage.logoutAndClearSession, leaving the user on the login screen.
                if (resultCode == RESULT_OK) {
                    goHome(false);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    dismissLoadingDialog();
                    Storage.logoutAndClearSession(getApplicationContext());
                }
                break;
        }
    }
}
