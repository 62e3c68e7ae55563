/*
 * Application subclass that runs the app's start-up sequence. attachBaseContext installs MultiDex,
 * then onCreate initialises SDKs, context holders, routing, language, API hosts, modules, image
 * loading, database identity, crash handling, notification channels and locale in a fixed order.
 * Two broadcast receivers are created lazily and kept in fields so that onTerminate can unregister
 * them. Device data for DFingerPrintCollectUtils is gathered into that class's static fields. The
 * activity lifecycle callbacks delegate to the base class, except that some activities get a
 * full-screen layout and the notification entry activity skips base creation handling.
 */
package com.ctrip.minotro.aphone;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.multidex.MultiDex;

import com.Hotel.MinoTro.sender.EbkSendConstantValues;
import com.Hotel.MinoTro.sender.EbkSenderHandler;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.launcher.EbkRouteTable;
import com.android.app.crash.CrashHandler;
import com.android.app.helper.EbkFoundationContextHolder;
import com.android.app.helper.EbkThreadHelper;
import com.android.common.app.FEbkBaseActivity;
import com.android.common.app.FEbkBaseApplicationImpl;
import com.android.common.app.notification.EbkNotificationHelper;
import com.android.common.imageloader.PhotoGalleryFactory;
import com.android.common.imagepicker.zzti.fengyongge.imagepicker.PhotoPreviewActivity;
import com.android.common.imagepicker.zzti.fengyongge.imagepicker.PhotoSelectorActivity;
import com.android.common.model.EbkEnvironment;
import com.android.common.utils.AssetsUtils;
import com.baidu.android.pushservice.PushSettings;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mobstat.StatService;
import com.ctrip.minotro.aphone.deviceInfo.DFingerPrintCollectUtils;
import com.ctrip.minotro.aphone.keep.Keep;
import com.ctrip.minotro.aphone.language.EbkLanguage;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.aphone.path.EbkPathManager;
import com.ctrip.minotro.aphone.push.CtripPushReceiver;
import com.ctrip.minotro.aphone.push.EbkNotifyEntryActivity;
import com.ctrip.minotro.aphone.ui.ShareConfigSource;
import com.ctrip.minotro.aphone.widgetProvider.EbkWidgetProvider;
import com.ctrip.minotro.aphone.wifi.NetworkConnectChangedReceiver;
import com.ctrip.minotro.common.ScreenShot;
import com.ctrip.minotro.crn.sender.EbkCRNHelper;
import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.cfg.SharkConfiguration;
import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.ibu.localization.site.model.IBULocale;
import com.ebkMSK.app.R;
import com.example.ebkdebug.EBKDebug;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import common.android.sender.retrofit2.RetSenderFoundation;

import ctrip.android.ebooking.chat.notification.EbkChatNotificationHelper;
import ctrip.android.ebooking.chat.util.EbkChatStorage;
import ctrip.android.util.AppInfoUtil;
import ctrip.foundation.FoundationContextHolder;

import java.io.StringWriter;
import java.util.Arrays;
import java.util.List;

public class EbkApplicationImpl extends FEbkBaseApplicationImpl {

    /**
     * Non-null once registered; registerPushReceiver checks it so the receiver is registered only
     * once, and onTerminate clears it.
     */
    public CtripPushReceiver ctripPushReceiver;

    public NetworkConnectChangedReceiver networkConnectChangedReceiver;

    public EbkWidgetProvider appWidgetProvider;
    public ScreenShot mScreenShot;

    /**
     * Returns the static mContext, which attachBaseContext sets first, so it is already available
     * before onCreate runs.
     */
    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        EBKDebug.INSTANCE.init(this.getApplicationContext());
        RetSenderFoundation.context = this;
        // 注册百度SDK
        SDKInitializer.initialize(this);
        EbkFoundationContextHolder.setContext(this);
        EbkThreadHelper.getMainHandler();

        // 百度移动统计自动埋点
        StatService.autoTrace(this);
        // 注册推送广播
        registerPushReceiver();
        // 注册监听wifi的广播
        registerNetworkReceiver();
        //注册传感器
        try {
            // Any exception from the sensor or service setup is swallowed so the rest of onCreate
            // still runs.
            initSensorManager();
        } catch (Exception e) {
        }
        initExtras();
        Keep.start(this);
        // 分享配置初始化
        ShareConfigSource.getInstance(getApplicationContext());
        //路由跳转
        ARouter.init(this);
        EbkRouteTable.register();
        FoundationContextHolder.setContext(this);
        FoundationContextHolder.setApplication(this);

        PushSettings.enableDebugMode(this, false);

        EbkLanguage.updateContextLanguage(this, "");
        EbkLanguage.saveLanguageSetting(false);

        /*初始化环境请求域名*/
        EbkSenderHandler.updateEnv(EbkEnvironment.PRD);
        // The flag is read after updateEnv has run, so it sees whatever EbkSendConstantValues.ENV
        // holds at that point; keep this call after updateEnv.
        EbkSenderHandler.initApiHost(EbkSendConstantValues.ENV != EbkEnvironment.PRD);
        EbkCRNHelper.initCRNApiHost();
        /*初始化各个模块的代码*/
        EbkAppGlobal.initModules();
        //初始化图片加载机制
        PhotoGalleryFactory.initImageLoader(getApplicationContext());
        //初始化数据库的身份信息

        EbkAppGlobal.initDBInfo();

        initDataLayer();

        initCrashHandler();

        //初始化path
        new EbkPathManager();

        initNotificationChannels();

        initLocale();

        //各种乱七八糟的东西
        initMiscComponents();

        EbkChatStorage.setAppVerison("1.0.1");
        EbkChatStorage.setAppVersionBuild("2");
    }

    private void initLocale() {
        // Shark and the IBU locale are set up only in the main process; the app's other processes
        // skip them.
        boolean isMainProcess = AppInfoUtil.isMainProcess(getApplicationContext());
        if (isMainProcess) {
            SharkConfiguration configuration = new SharkConfiguration.Builder("1.0.1", "YOUR_SHARK_APP_ID").build();
            Shark.init4(this, configuration);
            IBULocale locale = IBULocaleManager.getInstance().getCurrentLocale();
            // When a current locale exists, its locale string is replaced with EbkLanguage's
            // display locale and stored back; when there is none, nothing changes.
            if (locale != null) {
                locale.setLocale(EbkLanguage.getDisplayLocale().toString());
                IBULocaleManager.getInstance().setCurrentLocale(locale);
            }
        }
    }

    /**
     * 注册推送广播
     */
    private void registerPushReceiver() {

        // Checking the field stops a second call from registering a second receiver.
        if (null == ctripPushReceiver) {
            ctripPushReceiver = new CtripPushReceiver();
            IntentFilter mIntentFilter = new IntentFilter();
            mIntentFilter.addAction("ctrip.android.pushsdk.receiver.Message");
            mIntentFilter.addAction("ctrip.android.push.pushsdkv2.TOKEN");
            // Priority 1000 places this receiver early among the ordered-broadcast receivers for
            // these two actions.
            mIntentFilter.setPriority(1000);
            registerReceiver(ctripPushReceiver, mIntentFilter);
        }

    }

    /**
     * 注册接收网络状态的广播
     */
    private void registerNetworkReceiver() {
        // Listens for Wi-Fi network, Wi-Fi on/off, connectivity and supplicant changes, with the
        // same single-registration check as the push receiver.
        if (null == networkConnectChangedReceiver) {
            networkConnectChangedReceiver = new NetworkConnectChangedReceiver();
            IntentFilter mIntentFilter = new IntentFilter();
            mIntentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            mIntentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);//wifi状态 开启、关闭、开启中、关闭中
            mIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            mIntentFilter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);//连接状态 改变
            mIntentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
            registerReceiver(networkConnectChangedReceiver, mIntentFilter);
        }
    }

    private void initNotificationChannels() {
        // Notification channels exist only from API 26 (O), so older devices skip all of this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // The old channel ids are deleted before the replacement channels are created below.
            EbkNotificationHelper.deleteNotificationChannel("ebkms_order_channel_id");
            EbkNotificationHelper.deleteNotificationChannel("ebkmsPushChat");


            // Creates the order and IM channels from the two listed names and the asset URI of the
            // order_push raw resource.
            EbkNotificationHelper.defaultNotificationManager(Arrays.asList("民宿新订单通知", "民宿其他通知"),
                    Arrays.asList(AssetsUtils.getAssetUri(this, R.raw.order_push)),
                    "ebkms_order_channel_id_new",
                    "ebkms_im_channel_id");

            EbkChatNotificationHelper.defaultNotificationManager();
        }
    }

    /*
     * 初始化传感器和listener
     *
     */
    public void initSensorManager() {
        // This receiver does nothing itself. Registering it for the sticky ACTION_BATTERY_CHANGED
        // returns the last battery intent, and that intent is what gets stored.
        final BroadcastReceiver mBatteryRecevier = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        DFingerPrintCollectUtils.intent = registerReceiver(mBatteryRecevier, filter);
        DFingerPrintCollectUtils.tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        DFingerPrintCollectUtils.sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null when the device has no orientation sensor.
        DFingerPrintCollectUtils.orientaionSensor = DFingerPrintCollectUtils.sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        DFingerPrintCollectUtils.sensorManager.registerListener(DFingerPrintCollectUtils.sensorListener, DFingerPrintCollectUtils.orientaionSensor,
                SensorManager.SENSOR_DELAY_NORMAL);
        DFingerPrintCollectUtils.packageManager = getPackageManager();
        DFingerPrintCollectUtils.instance = this;
    }

    @Override
    protected void initLogger() {
        // Replaces all adapters with one whose isLoggable always returns false, so Logger output
        // is suppressed.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Set before super.attachBaseContext so that getContext() already returns this application
        // while the base context is being attached.
        mContext = this;
        super.attachBaseContext(base);
        try {
            // MultiDex.install needs the attached base context, so it runs after super; failures
            // are passed to Logger instead of stopping start-up.
            MultiDex.install(this);
        } catch (Exception e) {
            Logger.d(e);
        }
    }

    private static void handleCrash(StringWriter sw, String crashInfo) {
    }

    private void initCrashHandler() {
        // handleCrash is passed as the crash callback, and it does nothing with the writer or the
        // crash text.
        CrashHandler.getInstance().init(this, EbkApplicationImpl::handleCrash);
    }

    private void initExtras() {
    }

    private void initDataLayer() {
    }

    private void initMiscComponents() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // LAYOUT_FULLSCREEN together with LAYOUT_STABLE lets these activities lay out their
        // content behind the status bar with stable insets.
        if (activity instanceof FEbkBaseActivity || activity instanceof PhotoSelectorActivity || activity instanceof PhotoPreviewActivity) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // Base-class creation handling is skipped for EbkNotifyEntryActivity; every other activity
        // is passed to super.
        if (activity instanceof EbkNotifyEntryActivity) {

        } else {
            super.onActivityCreated(activity, bundle);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        super.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        super.onActivitySaveInstanceState(activity, bundle);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
    }

    @Override
    public void onTerminate() {
        // Destroys ARouter and unregisters both receivers, nulling the fields so the register
        // methods would register them again. Android calls onTerminate only in emulated process
        // environments, so this cleanup does not run on a normal device.
        super.onTerminate();
        ARouter.getInstance().destroy();
        if (null != ctripPushReceiver) {
            unregisterReceiver(ctripPushReceiver);
            ctripPushReceiver = null;
        }
        if (null != networkConnectChangedReceiver) {
            unregisterReceiver(networkConnectChangedReceiver);
            networkConnectChangedReceiver = null;
        }
    }

    /**
     * Finds this process's name by matching myPid() against the running app processes. It returns
     * null for a null context, a null process list or no match.
     */
    public String getProcessName(Context cxt) {
        if (cxt == null) {
            return null;
        }
        ActivityManager mActivityManager = (ActivityManager) cxt
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = mActivityManager
                .getRunningAppProcesses();
        if (appProcesses == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.pid == android.os.Process.myPid()) {
                return appProcess.processName;
            }
        }
        return null;
    }

}
