package com.ctrip.minotro.aphone.push;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.android.app.StatusBarCompat;
import com.android.common.app.notification.EbkNotificationHelper;
import com.android.common.utils.JSONUtils;
import com.android.common.utils.NetWorkUtils;
import com.android.common.utils.StringUtils;
import com.ctrip.minotro.aphone.LauncherActivity;
import com.ctrip.minotro.aphone.manager.ActivityStack;
import com.ctrip.minotro.aphone.manager.EbkActivityFactory;
import com.ctrip.minotro.aphone.ui.home.activity.HomeActivity;
import com.ctrip.minotro.common.storage.Storage;
import com.ebkMSK.app.R;
import com.orhanobut.logger.Logger;

import ctrip.android.pushsdkv2.utils.DeviceUtil;
import ctrip.android.pushsdkv2.utils.PushUtil;

public class EbkNotifyEntryActivity extends AppCompatActivity
        implements Runnable {

    /**
     * Handler created with the activity, used only to delay the self-finish.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏字体颜色--透明状态栏 只适用于设置页版本较低
        StatusBarCompat.setStatusBarPrimaryColor(this, R.color.transparent);
        //ctrip push
        PushUtil.tracePushAnalysis(PushUtil.getPushMessage(getIntent()));
        handleIntent(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume posts the callback again; run() checks the finishing state, so repeated
        // posts do not finish twice.
        mHandler.postDelayed(this, 1000);
    }

    @Override
    public void run() {
        if (!isFinishingOrDestroyed()) {
            finish();
        }
    }

    public boolean isFinishingOrDestroyed() {
        // isDestroyed exists only from API 17, so older devices check isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return isFinishing() || isDestroyed();
        } else {
            return isFinishing();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the new intent the one getIntent returns, so later reads such as
        // handleOrderPush's removeExtra act on it.
        setIntent(intent);
        handleIntent(getIntent());
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animations make the activity close without a visible transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // Removed before destruction so the delayed run() cannot call finish on a destroyed
        // activity.
        mHandler.removeCallbacks(this);
        super.onDestroy();
        EbkNotificationHelper.cancelAll();
    }

    private void handleIntent(Intent intent) {
        if (intent == null) return;

        final String action = intent.getAction();
        // An empty Bundle keeps the log line below working for intents that carry no extras.
        final Bundle extra = intent.getExtras() != null
                ? intent.getExtras()
                : new Bundle();
        Logger.d("action=%s, contents=%s", action, extra.getString("EbkPush_extra_content"));
        // The test action does nothing; the PUSHACTION case and the default both go to
        // handleExternalWakeUp.
        switch (StringUtils.changeNull(action)) {
            case "EbkPush_action_notification_Test":
                break;
            case "push_db_action_notification_click":
                handleCtripPush(intent);
                break;
            case "com.ctrip.minotro.pushsdk.PUSHACTION":
                handleExternalWakeUp(intent);
                break;
            default:
                handleExternalWakeUp(intent);
                break;
        }


    }

    private void goToLogin() {
        Storage.logoutAndClearSession(getApplicationContext());
        EbkActivityFactory.openLoginActivity(this);
    }

    private void handleCtripPush(Intent intent) {
        if (intent == null) return;

        final String contentJson = intent.getStringExtra("rush_extra_content_json");
        EbkPushHander.handleBusiness(contentJson, this, false);
    }

    private void handleExternalWakeUp(Intent intent) {
        if (intent.getData() == null) {
            intent.setData(Uri.parse("ebkms://push?push_payload_key=" + Uri.encode(intent.getStringExtra("push_payload_key"))));
        } else
            // 适配vivo推送
            if (DeviceUtil.isViVoDevice(this) && StringUtils.isNullOrWhiteSpace(intent.getData().getQueryParameter("push_payload_key"))) {
                intent.setData(Uri.parse("ebkms://push?push_payload_key=" + Uri.encode(JSONUtils.getJson(intent.getExtras()))));
            }
        // Without a login record the session is cleared and login opens; the push payload is not
        // handled.
        if (!hasLoginRecord()) {
            goToLogin();
        } else {
            if (!NetWorkUtils.isNetworkAvailable(getApplicationContext())) {
                goHome(true);
            } else {
                // If HomeActivity is not on the stack, the launcher receives the payload URI and
                // this activity finishes, so the push is handled by the launcher flow rather than
                // here.
                if (!ActivityStack.Instance().exist4Class(HomeActivity.class)) {
                    goLauncherActivity(true, intent.getData());
                    return;
                }
                // isColdStartup is false here, so EbkPushHander ignores IM push types on this
                // path.
                EbkPushHander.handleAutoLogin(intent, this, false);
            }
        }
    }

    protected void goHome(boolean bKillSelf) {
        final EbkNotifyEntryActivity context = this;
        this.runOnUiThread(() -> {
            // If HomeActivity already exists it is not started again; the activity stack is only
            // logged.
            if (ActivityStack.Instance().exist4Class(HomeActivity.class)) {
                if (bKillSelf) {
                    context.finish();
                }
                Logger.d(ActivityStack.Instance().all());
                return;
            }

            Intent intent = new Intent(context, HomeActivity.class);
            context.startActivity(intent);
            if (bKillSelf) {
                context.finish();
            }
        });
    }

    protected boolean hasLoginRecord() {
        String token = Storage.getSenderToken(getApplicationContext());
        boolean hasRecord = Storage.hasSenderToken(getApplicationContext());
        // Both a non-blank stored token and the stored flag are needed to count as logged in.
        return !StringUtils.isNullOrWhiteSpace(token) && hasRecord;
    }


    private void goLauncherActivity(boolean isFinish, Uri data) {
        Intent intent = new Intent(this, LauncherActivity.class);
        intent.setData(data);
        startActivity(intent);
        if (isFinish) finish();
    }
}
