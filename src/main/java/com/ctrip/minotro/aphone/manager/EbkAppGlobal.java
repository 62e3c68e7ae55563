/*
 * Static helpers used across the app for context lookup, runtime permission lists, analytics (UBT)
 * traces and startup of the network environment, IM, databases, mobile config, client ID, device
 * profile and push. Context getters try the application context held by EbkApplicationImpl first
 * and fall back to ActivityStack. initModules drives startup: it initialises UBT, saves the
 * network environment, then runs BaseInit, IM and database setup, and then fires async requests
 * whose callbacks call fetchMobileConfig. Push setup runs on a background thread, and only in the
 * main process. The push ID is created once and kept in Storage, and trace helpers drop events
 * when no EbkBaseActivity is on top.
 */
package com.ctrip.minotro.aphone.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.Hotel.MinoTro.sender.EbkSendConstantValues;
import com.Hotel.MinoTro.sender.EbkSender;
import com.Hotel.MinoTro.sender.EbkSenderCallback;
import com.Hotel.MinoTro.sender.EbkSenderHandler;
import com.Hotel.MinoTro.sender.model.request.vendor.UpdateAccountMappingClientTokenRequest;
import com.Hotel.MinoTro.sender.model.response.vendor.UpdateAccountMappingClientTokenResponse;
import com.android.common.app.EbkBaseActivity;
import com.android.common.app.FEbkBaseApplicationImpl;
import com.android.common.db.orm.DBHelper;
import com.android.common.model.EbkEnvironment;
import com.android.common.ubtsdk.EbkUBTAgent;
import com.android.common.ubtsdk.Environment;
import com.android.common.utils.AppUtils;
import com.android.common.utils.GUIDUtils;
import com.android.common.utils.StringUtils;
import com.annimon.stream.Stream;
import com.ctrip.minotro.aphone.EbkApplicationImpl;
import com.ctrip.minotro.aphone.push.EbkPushServerInit;
import com.ctrip.minotro.aphone.ui.settings.DebugSetting.DebugWebUrl;
import com.ctrip.minotro.common.BaseInit;
import com.ctrip.minotro.common.storage.Storage;
import com.ctrip.minotro.crn.db.EbkCRNDBManager;
import com.ctrip.minotro.crn.sender.EbkCRNCommonConfig;
import com.ebkMSK.app.R;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.ebooking.chat.EbkChatHelper;
import ctrip.android.ebooking.chat.EbkChatMobileConfigHelper;
import ctrip.android.ebooking.chat.util.EbkChatStorage;
import ctrip.android.imlib.sdk.constant.EnvType;
import ctrip.android.pkg.PackageManager;
import ctrip.android.pushsdkv2.utils.StorageUtil;
import ctrip.android.service.abtest.CtripABTestingManager;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.imlib.sdk.communication.http.ClientIDManager;
import ctrip.android.service.clientinfo.DeviceProfileManager;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.android.util.AppInfoUtil;
import ctrip.business.orm.DbManage;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EbkAppGlobal {

    public static final String EXTRA_ASYNC_LOADER = "Extra_Async_Loading";
    public static final String EXTRA_Data = "Extra_Data";
    public static final String EXTRA_DIALOG_TAGS = "Extra_Dialog_FragmentTags";
    public static final String EXTRA_EXCHANGE_MODEL = "Extra_Base_ExchangeModel";
    public static final String EXTRA_EXCHANGE_MODEL_FRAGMENT = "Extra_Base_ExchangeModel_Fragment";
    public static final String EXTRA_Key = "Extra_Key";
    public static final String EXTRA_SUB_TITLE = "SubTitle";

    /**
     * Copy-on-write list, so a thread iterating it never gets a ConcurrentModificationException
     * while another thread adds entries.
     */
    public static List<DebugWebUrl> webUrls = new CopyOnWriteArrayList<>();

    /**
     * Uses the application context when it is set, otherwise the top activity from ActivityStack,
     * which can itself be null when no activity is open.
     */
    public static Context getContext(){
        return null == EbkApplicationImpl.mContext ? ActivityStack.Instance().curr() : EbkApplicationImpl.mContext;
    }

    /**
     * Three-step fallback: the last return is reached only when both earlier sources are null, so
     * it then returns null.
     */
    public static Context getApplicationContext() {
        if (EbkApplicationImpl.mContext != null) {
            return EbkApplicationImpl.mContext;
        }
        Context context = ActivityStack.Instance().getApplicationContext();
        if (context != null) {
            return context;
        }
        return EbkApplicationImpl.mContext;
    }

    public static Activity currentActivity() {
        return ActivityStack.Instance().curr();
    }

    /**
     * Returns null both when there is no activity and when the top activity is not an
     * EbkBaseActivity; the ubt helpers below rely on this to skip logging.
     */
    public static EbkBaseActivity<?> currAppActivity(){
        Activity activity = ActivityStack.Instance().curr();
        return activity instanceof EbkBaseActivity ? (EbkBaseActivity<?>)activity : null;
    }

    /**
     * Below API 23 the list stays empty, since runtime permissions start at M. On newer devices
     * WRITE_EXTERNAL_STORAGE is added three times (IM list, location list, explicit add), and
     * distinct reduces the 9 raw entries to 6.
     */
    public static List<String> getAppPermissionList(){
        List<String> list = new ArrayList<>();
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            list.addAll(EbkAppGlobal.getIMPermissionList());
            list.addAll(EbkAppGlobal.getLocationPermissionList());
            list.add(Manifest.permission.CAMERA);
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return Stream.of(list).distinct().toList();
    }
    public static List<String>  getStoragePermissionList(){
        List<String> list = new ArrayList<>();
        // READ_EXTERNAL_STORAGE only exists from API 16, so older devices get the write permission
        // alone.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Stream.of(list).distinct().toList();
    }

    /**
     * READ_PHONE_STATE and both storage permissions come in twice, once directly and once via the
     * location list. On API 16+ that gives 10 raw entries and 7 after distinct.
     */
    public static List<String> getPermissionListForLogin(){
        List<String> list = new ArrayList<>();
        list.add(Manifest.permission.READ_PHONE_STATE);
        list.addAll(getStoragePermissionList());
        list.addAll(getLocationPermissionList());
        list.add(Manifest.permission.GET_ACCOUNTS);
        list.add(Manifest.permission.READ_SMS);
        return Stream.of(list).distinct().toList();
    }

    public static List<String> getLocationPermissionList(){
        List<String> list = new ArrayList<>();
        list.add(Manifest.permission.ACCESS_FINE_LOCATION);
        list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        list.add(Manifest.permission.READ_PHONE_STATE);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Stream.of(list).distinct().toList();
    }

    /**
     * A single entry needs no distinct, and each call returns a new mutable list that callers may
     * extend.
     */
    public static List<String> getIMPermissionList(){
        List<String> list = new ArrayList<>();
        list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return list;
    }

    /**
     * International mode falls back to the Chinese text when the overseas text is null or blank.
     * For example, (true, "价格", "  ") returns "价格".
     */
    public static String getDisplayDesc(boolean isInternational,String chinese,String overseas){
        if (!isInternational){
            return chinese;
        }else {
            return !StringUtils.isNullOrWhiteSpace(overseas) ? overseas: chinese;
        }
    }

    /**
     * Reads the same manifest meta-data key as getBaiduMobadChannel, so both give identical
     * results.
     */
    public static String getChannel() {
        return AppUtils.getMetaValue(getApplicationContext(), "BaiduMobAd_CHANNEL");
    }

    /**
     * Values are read from Storage at call time, so user, hotel or channel changes made later
     * reach UBT only when this is called again.
     */
    public static void setMUBTGlobalVars() {
        Map<String, Object> globalVars = new HashMap<String, Object>();
        globalVars.put("UserType", Storage.getLoginType(getApplicationContext()));
        globalVars.put("UserName", Storage.getUserName(getApplicationContext()));
        globalVars.put("HotelId", Storage.getChooseHotelCode(getApplicationContext()));
        globalVars.put("Huid",Storage.getHuid());
        globalVars.put("ChannelId", getChannel());
        globalVars.put("systemcode", 31);
        EbkUBTAgent.INSTANCE.setGlobalVars(globalVars);
    }

    //初始化UBT
    public static void initMobileUBt() {
        // Only FAT maps to the FAT collector; UAT and every other environment go to PRD here,
        // unlike initModules, which keeps UAT separate.
        Environment environment = EbkSendConstantValues.ENV == EbkEnvironment.FAT ? Environment.FAT : Environment.PRD;
        EbkUBTAgent.INSTANCE.initUBTMobileAgent(getApplicationContext(), "YOUR_UBT_APP_ID", ClientID.getClientID(), true, environment);
        // Global vars are pushed only after the agent is initialised.
        setMUBTGlobalVars();
    }

    public static void initIM() {
        // As with UBT, UAT falls through to the production IM environment.
        EnvType envType = EbkSendConstantValues.ENV == EbkEnvironment.FAT ? EnvType.FAT : EnvType.PRD;
        String baseUrl1 = EbkSenderHandler.getIMBaseUrl();
        String baseUrl2 = EbkSenderHandler.getIMBaseUrl2();
        EbkChatHelper.initIM(EbkApplicationImpl.mContext, envType, baseUrl1, baseUrl2);
    }

    public static void initDBInfo(){
        // Uses EbkApplicationImpl.mContext directly, without the fallbacks of
        // getApplicationContext.
        DBHelper.initOrm(EbkApplicationImpl.mContext);
    }

    public static String getBaiduMobadChannel(){
        return AppUtils.getMetaValue(EbkAppGlobal.getApplicationContext(),"BaiduMobAd_CHANNEL");
    }

    //初始化各个组件
    public static void initModules() {
        // UBT is set up before the network environment is chosen, so it follows its own FAT/PRD
        // mapping rather than Env.
        initMobileUBt();

        //切换环境
        Env.eNetworkEnvType envType = Env.eNetworkEnvType.PRD;
        // Defaults to PRD; FAT and UAT each get their own network environment.
        if (EbkSendConstantValues.ENV == EbkEnvironment.FAT) {
            envType = Env.eNetworkEnvType.FAT;
        } else if (EbkSendConstantValues.ENV == EbkEnvironment.UAT) {
            envType = Env.eNetworkEnvType.UAT;
        }
        // The environment is saved before BaseInit.init2 and before the requests below are sent.
        Env.saveNetworkEnv(envType);

        BaseInit.init2(EbkApplicationImpl.getContext());

        initIM();

        // DbManage gets its context before the CRN database upgrade runs on it.
        DbManage.setContext(EbkApplicationImpl.getContext());
        //初始化数据库信息
        EbkCRNDBManager.doDatabaseUpgrade(EbkApplicationImpl.getContext());
        // fetchMobileConfig can run twice, after the config download and after a successful client
        // ID request; each run overwrites the stored EbkConfig with the content it receives.
        CtripMobileConfigManager.sendGetMobileConfigs(result -> fetchMobileConfig());
        ClientIDManager.sendCreateClientID(EbkApplicationImpl.getContext(), EbkCRNCommonConfig.APP_ID, new ClientIDManager.OnGetClientResult() {
            @Override
            public void onFailed() {
                LogUtil.d("clientId failed");
            }

            @Override
            public void onSuccess(String clientId) {
                LogUtil.d("clientId success");
                // The new ID is stored in both ClientID and chat storage before the AB test
                // request and UBT init, which come after it in this callback.
                ClientID.saveClientID(clientId);
                EbkChatStorage.setClientId(clientId);
                CtripABTestingManager.getInstance().sendGetABTestModels();
                fetchMobileConfig();
                //use clientID to init ubt
                BaseInit.initUBT(EbkApplicationImpl.getContext());
            }
        }, false);

        // The result is only logged; failure does not stop startup.
        DeviceProfileManager.uploadDeviceProfile(EbkApplicationImpl.getContext(), EbkCRNCommonConfig.APP_ID, null, new DeviceProfileManager.OnSendDeviceInfoResult() {
            @Override
            public void onFailed() {
                LogUtil.d("device profile failed");
            }

            @Override
            public void onSuccess() {
                LogUtil.d("device profile success");
            }
        });

        //初始化Push
        initCtripPush(EbkApplicationImpl.getContext());

    }

    //get crn-app-config
    public static void fetchMobileConfig() {
        // Copies the MSConfig category content into two stores, app Storage and EbkChatStorage,
        // under the same key.
        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady("MSConfig", new CtripMobileConfigManager.AsyncCtripMobileConfigCallBack() {
            @Override
            public void getCtripMobileConfigModel(CtripMobileConfigManager.CtripMobileConfigModel ctripMobileConfigModel) {
                // A null model leaves any previously stored EbkConfig unchanged.
                if (null != ctripMobileConfigModel) {
                    //open for old logic
                    Storage.writeStringToApp("EbkConfig",ctripMobileConfigModel.configContent);
                    //set config for new ebk-chat lib
                    EbkChatStorage.putString(getApplicationContext(),"EbkConfig",ctripMobileConfigModel.configContent);
                    // Called after both copies are written.
                    EbkChatMobileConfigHelper.getInstance().setConfigs();
                }
            }
        });
    }

    public static void initCtripPush(Context context) {
        // Outside the main process no push thread is started, so push setup runs once per app
        // rather than once per process.
        if (!AppInfoUtil.isMainProcess(context)) {
            return;
        }
        // Keeps the push and package network work off the calling thread; inside the thread the
        // push client starts before the package check.
        new Thread(() -> {
            initPushClient();
            //检测需要更新的clientPackage
            PackageManager.requestAndDownloadNewestPackagesIfNeed();
        }).start();
    }

    private static void initPushClient() {
        // The persisted push ID is reused, so the service registers under the same ID on every
        // launch.
        String clientId = generatePushId();
        EbkPushServerInit.startPushService(clientId);
        uploadChannelToken();
    }

    private static void uploadChannelToken(){
        String token = StorageUtil.getPushToken(EbkApplicationImpl.getContext());
        // A null or blank token skips the request and leaves the stored token as it was.
        if(!StringUtils.isNullOrWhiteSpace(token)){
            String clientID = generatePushId();

            UpdateAccountMappingClientTokenRequest request = new UpdateAccountMappingClientTokenRequest();
            request.appAccount = clientID;
            request.clientToken = clientID;
            request.clientId = token;
            EbkSender.INSTANCE.updateAccountMappingClientToken(getApplicationContext(), request, new EbkSenderCallback<UpdateAccountMappingClientTokenResponse>() {
                @Override
                public boolean onSuccess(Context context, @NonNull UpdateAccountMappingClientTokenResponse response) {
                    return false;
                }
            });
            // The token is saved right after the request is queued, without waiting for the
            // response.
            Storage.setPushToken(getApplicationContext(), token);
        }
    }

    /**
     * The first call creates a GUID and saves it. Later calls return the saved value, so the ID
     * stays stable until storage is cleared.
     */
    public static String generatePushId(){
        String clientID;
        if(StringUtils.isNullOrWhiteSpace(Storage.getUniquePushId(getApplicationContext()))){
            clientID = GUIDUtils.guid();
            Storage.setUniquePushId(getApplicationContext(),clientID);
        }else{
            clientID = Storage.getUniquePushId(getApplicationContext());
        }
        return clientID;
    }

    public static void ubtTriggerClick(@StringRes int clickTagRes) {
        ubtTriggerClick(clickTagRes, false);
    }

    /**
     * With usePageCode true the current fragment's code is logged, otherwise the activity's page
     * code. The resource string is used both as the trace key and as ComponentCode.
     */
    public static void ubtTriggerClick(@StringRes int clickTagRes, boolean usePageCode) {
        EbkBaseActivity baseActivity = currAppActivity();
        // Without an EbkBaseActivity on top, the click is not logged.
        if (null == baseActivity) return;
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("Uid", Storage.getUserName(getApplicationContext()));
        // The master hotel ID is read with FEbkBaseApplicationImpl.mContext and stored as a
        // string, while TriggerTime is epoch milliseconds.
        hashMap.put("MasterHotelId", String.valueOf(EbkChatStorage.getMasterHotelId(FEbkBaseApplicationImpl.mContext)));
        hashMap.put("TriggerTime", System.currentTimeMillis());
        hashMap.put("TriggerType", "2");
        hashMap.put("PageCode", usePageCode ? baseActivity.getCurrentFragmentCode() : baseActivity.getPageCode());
        hashMap.put("Platform", "app");
        hashMap.put("OS", "android");
        hashMap.put("PageType", "native");
        hashMap.put("ComponentCode", baseActivity.getString(clickTagRes));
        EbkUBTAgent.INSTANCE.logTrace(baseActivity.getString(clickTagRes), hashMap);
    }

    /**
     * Same user and hotel fields as a click trace, with the error text under "response"; it is
     * dropped when no EbkBaseActivity is on top.
     */
    public static void ubt_req_error(String error){
        EbkBaseActivity baseActivity = currAppActivity();
        if (null == baseActivity) return;
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("Uid", Storage.getUserName(getApplicationContext()));
        hashMap.put("MasterHotelId", String.valueOf(EbkChatStorage.getMasterHotelId(FEbkBaseApplicationImpl.mContext)));
        hashMap.put("TriggerTime", System.currentTimeMillis());
        hashMap.put("response", error);
        hashMap.put("Platform", "app");
        hashMap.put("OS", "android");
        hashMap.put("ComponentCode", baseActivity.getString(R.string.ebk_req_error));
        EbkUBTAgent.INSTANCE.logTrace(baseActivity.getString(R.string.ebk_req_error), hashMap);
    }

    /**
     * Needs no activity, so the heartbeat is logged even when the app has no screen open.
     */
    public static void imHeartUbt(){

        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("huid",Storage.getHuid());
        hashMap.put("masterhotelid", Storage.getMasterHotelId());
        hashMap.put("app_version", "1.0.1");
        hashMap.put("clientcode", ClientID.getClientID());

        EbkUBTAgent.INSTANCE.logTrace("htl_b_ebk_loginstatus_heartbeat_app", hashMap);
    }

    public static void updateWidget(Context context){
        // Broadcasts only when Storage records that a widget was added. The generic
        // APPWIDGET_UPDATE intent carries no component or widget IDs.
        if (Storage.isAppWidgetAdd()) {
            Intent updateAppWidget = new Intent("android.appwidget.action.APPWIDGET_UPDATE");
            context.sendBroadcast(updateAppWidget);
        }
    }
}
