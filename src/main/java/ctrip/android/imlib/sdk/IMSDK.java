/*
 * Holds the single SDK instance that init creates once. init starts eight managers with the
 * application context and maps six service interfaces to their manager singletons. getService
 * hands out the registered manager for an interface, or builds, starts and caches a dynamic proxy
 * for any other interface. init also logs in when the given login info is valid, applies options
 * and the app id, and asks the sync manager to sync all conversations each time the app returns to
 * the foreground. Static listeners wait for login initialization to finish, and
 * notifyInitStatusListener calls them and then clears them.
 */
package ctrip.android.imlib.sdk;

import android.app.Application;
import android.content.Context;
import android.os.HandlerThread;
import android.text.TextUtils;

import ctrip.android.imlib.sdk.callback.LifecycleManager;
import ctrip.android.imlib.sdk.communication.http.ClientIDManager;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.config.IMSDKOptions;
import ctrip.android.imlib.sdk.constant.EnvType;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.conversation.IMConversationSyncManager;
import ctrip.android.imlib.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.group.IMGroupService;
import ctrip.android.imlib.sdk.listener.IMSDKInitStatusListener;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.manager.IMChatManager;
import ctrip.android.imlib.sdk.manager.IMConnectManager;
import ctrip.android.imlib.sdk.manager.IMConversationManager;
import ctrip.android.imlib.sdk.manager.IMGroupManager;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.sdk.manager.IMManager;
import ctrip.android.imlib.sdk.manager.IMUserManager;
import ctrip.android.imlib.sdk.msg.IMChatService;
import ctrip.android.imlib.sdk.msg.IMSendMessageManager;
import ctrip.android.imlib.sdk.socket.IMConnectionService;
import ctrip.android.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.user.IMUserService;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * SDK主入口类，负责初始sdk
 * <p>
 * 所有的IMManager子类在使用时都应该在此处完成初始化和注册
 */
public class IMSDK {


    /**
     * 会话列表订阅key
     */
    public static final String CHAT_LIST_LISTENER_KEY = "chat_list_key";
    public static final String DEFAULT_LISTENER_KEY = "default_key";

    /**
     * Shared logger whose output setSDKOptions switches on or off through enableLog.
     */
    private static IMLogger logger = IMLogger.getLogger(IMSDK.class);

    /**
     * 唯一实例
     */
    private static IMSDK imsdk = null;

    /**
     * Static listeners, kept apart from the IMSDK instance, that wait for login initialization;
     * notifyInitStatusListener empties the list after calling them.
     */
    private static List<IMSDKInitStatusListener> imsdkInitStatusListeners = new ArrayList<>();

    /**
     * 各个接口对应的Manager映射
     */
    private Map<Class<?>, Object> serviceMap = null;
    /**
     * Application context of the Context passed to init; getContext falls back to BaseContextUtil
     * while this is null.
     */
    private Context context = null;
    /**
     * Login info given to init; getLoginInfo reads it, and init uses it for the automatic login
     * when it is valid.
     */
    private IMLoginInfo loginInfo = null;
    /**
     * Options last given to setSDKOptions; while this is null, getSDKOptions returns a fresh
     * default IMSDKOptions.
     */
    private IMSDKOptions imsdkOptions = null;

    /**
     * 私有构造方法
     */
    private IMSDK() {
    }

    /**
     * SDK入口函数
     *
     * @param context
     * @param loginInfo
     */
    public static void init(Context context, IMLoginInfo loginInfo, String newAppId, IMSDKOptions options) {

        // Every later call returns here, so the login info, options and app id passed to a second
        // init are ignored.
        if (imsdk != null) {
            return;
        }
        logger.d("IM SDK init start");
        imsdk = new IMSDK();
        // Stores the application context, which getContext returns and which LifecycleManager.init
        // below casts to Application.
        imsdk.context = context.getApplicationContext();
        imsdk.loginInfo = loginInfo;
        imsdk.serviceMap = new HashMap<>();

        /**
         * 新开一个工作线程
         */
        HandlerThread ipcHandlerThread = new HandlerThread("IPC_WORK");
        ipcHandlerThread.start();
        ipcHandlerThread.quit();

        /**
         * 初始化所有Manager配置
         */
        doOnStartIMManagers();

        /**
         * 如果已经有过登录信息，直接用当前信息登录im服务
         * 如果没有登录信息，或信息无效，
         * 则不执行登录操作
         */
        if (imsdk != null && imsdk.loginInfo != null && imsdk.loginInfo.valid()) {
            // The managers were started just above, before this login; the callback is null, so
            // the login result is not reported here.
            IMLoginManager.instance().login(imsdk.loginInfo, null);
        }

        // Options and the app id are written to IMSDKConfig only after the login call above has
        // been issued.
        if (options != null) {
            setSDKOptions(options);
        }

        // A null or empty app id leaves the configured chat app id unchanged.
        if (!TextUtils.isEmpty(newAppId)) {
            IMSDKConfig.setChatAppId(newAppId);
        }

        // getContext() returns the stored application context here, and it is cast to Application
        // for LifecycleManager.
        LifecycleManager
                .init((Application) getContext())
                .addListener(new LifecycleManager.Listener() {
                    @Override
                    public void onBecameForeground() {
                        logger.d("LifecycleManager onBecameForeground----");
                        // Each return to the foreground triggers a sync of all conversation info
                        // and messages, passing 6 and no callback.
                        IMConversationSyncManager.instance().syncAllConversationsInfoAndMessages(6,null);
                    }

                    @Override
                    public void onBecameBackground() {
                        logger.d("ApplicationStateonBecameBackground----");
                    }
                });
    }

    /**
     * 在SDK入口函数内启动各个IMManager
     */
    private static void doOnStartIMManagers() {
        // Starts eight managers with the stored context and then registers six of them in
        // serviceMap; IMConversationSyncManager and IMSendMessageManager are started but get no
        // serviceMap entry.
        logger.d("doOnStartIMManagers in...");
        IMConversationManager.instance().onStartIMManager(imsdk.context);
        IMChatManager.instance().onStartIMManager(imsdk.context);
        IMConversationSyncManager.instance().onStartIMManager(imsdk.context);
        IMGroupManager.instance().onStartIMManager(imsdk.context);
        IMUserManager.instance().onStartIMManager(imsdk.context);
        IMSendMessageManager.instance().onStartIMManager(imsdk.context);
        IMLoginManager.instance().onStartIMManager(imsdk.context);
        IMConnectManager.instance().onStartIMManager(imsdk.context);

        if (imsdk != null) {
            if (imsdk.serviceMap == null) {
                imsdk.serviceMap = new HashMap<>();
            }
            // Each entry maps a service interface to its manager singleton, which getService
            // returns as it is, without a proxy.
            imsdk.serviceMap.put(IMConversationService.class, IMConversationManager.instance());
            imsdk.serviceMap.put(IMChatService.class, IMChatManager.instance());
            imsdk.serviceMap.put(IMGroupService.class, IMGroupManager.instance());
            imsdk.serviceMap.put(IMUserService.class, IMUserManager.instance());
            imsdk.serviceMap.put(IMLoginService.class, IMLoginManager.instance());
            imsdk.serviceMap.put(IMConnectionService.class, IMConnectManager.instance());
        }

    }

    /**
     * 获取接口的实现类，使用动态代理
     *
     * @param interfaceClass
     * @param <T>
     * @return
     */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> interfaceClass) {

        // Static state exists per process, so a process where init never ran also fails here, as
        // does any call before init.
        if (imsdk == null || imsdk.serviceMap == null) {
            throw new IllegalStateException("SDK not initialized or invoked in wrong process!");
        }
        // Only interfaces are accepted because both the registered lookup and the proxy path are
        // keyed by interface class; passing a concrete manager class throws even when an instance
        // of it is registered as a value.
        if (!interfaceClass.isInterface()) {
            throw new IllegalArgumentException("Only accept interface: " + interfaceClass);
        }

        // Locking the map makes the check and the creation one step, so two threads asking for the
        // same unregistered interface get a single cached proxy.
        synchronized (imsdk.serviceMap) {
            T currentManager = null;
            try {
                Object clwmObj = imsdk.serviceMap.get(interfaceClass);
                if (clwmObj != null) {
                    currentManager = (T) clwmObj;
                } else { // 未注册的接口，创建动态代理并缓存
                    // Builds a proxy for the interface through IMInvocationHandler; it is cached
                    // below, so later calls return the same object.
                    IMInvocationHandler<T> manager = new IMInvocationHandler<T>(interfaceClass);
                    currentManager = manager.getProxy();

                    // A proxy that also implements IMManager gets the SDK context and is started
                    // before it is cached.
                    if (currentManager instanceof IMManager) {
                        IMManager im = (IMManager) currentManager;
                        im.setContext(IMSDK.getContext());
                        im.doOnStart();
                    }

                    LogUtils.d("IMSDK getService", String.format("currentManager = %s", currentManager.getClass()));

                    imsdk.serviceMap.put(interfaceClass, currentManager);
                }

            } catch (Exception e) {
                // Any exception during lookup, casting or proxy creation is rethrown as
                // IllegalArgumentException naming the interface.
                throw new IllegalArgumentException("unRegister interface: " + interfaceClass);
            }
            return currentManager;
        }
    }

    public static Context getContext() {

        // instance() throws IllegalStateException before init, so the BaseContextUtil fallback
        // only applies after init, when the stored context is null.
        if (instance().context != null) {
            return imsdk.context;
        }
        return BaseContextUtil.getApplicationContext();
    }

    public static IMLoginInfo getLoginInfo() {

        // Throws before init; after init it returns the stored info, which may be null.
        if (instance().loginInfo != null) {
            return imsdk.loginInfo;
        }
        return null;
    }

    public static boolean isInited() {
        // True once init has set serviceMap. Unlike instance(), this never throws, so callbacks
        // such as those in initUBTAndClientID can check it before calling getService.
        return imsdk != null && imsdk.serviceMap != null;
    }

    // for internal use
    private static IMSDK instance() {
        // Used by the getters that must fail with a clear message when called before init.
        if (imsdk == null) {
            throw new IllegalStateException("SDK not initialized, call IMSDK.init() first!");
        }
        return imsdk;
    }

    public static void setSDKOptions(IMSDKOptions options) {
        // Dereferences imsdk, so it works only after init. Each option is copied into IMSDKConfig,
        // and enableLog drives both LogUtils and this class's logger.
        imsdk.imsdkOptions = options;
        IMSDKConfig.setAccountType(options.accountType);
        IMSDKConfig.setServiceCode(options.serviceCode);
        IMSDKConfig.setEnvHostFatForOpenim(options.ENV_HOST_FAT_FOR_OPENIM);
        IMSDKConfig.setEnvHostUatForOpenim(options.ENV_HOST_UAT_FOR_OPENIM);
        IMSDKConfig.setEnvHostPrdForOpenim(options.ENV_HOST_PRD_FOR_OPENIM);
        LogUtils.setIsDebug(options.enableLog);
        logger.setEnableLog(options.enableLog);
    }

    public static IMSDKOptions getSDKOptions() {
        // Until setSDKOptions is called, each call returns a new default IMSDKOptions, so changes
        // made to that object are not kept.
        return instance().imsdkOptions == null ? new IMSDKOptions() : imsdk.imsdkOptions;
    }

    public static boolean isTest() {
        // Any environment other than PRD counts as test; with no options set, the result depends
        // on the default envType of IMSDKOptions.
        return getSDKOptions().envType != EnvType.PRD;
    }

    /**
     * 注册IMSDK初始监听
     *
     * @param listener
     */
    public static void addIMSDKInitStatusListener(IMSDKInitStatusListener listener) {
        // When the login manager reports that initialization is complete, the listener is called
        // at once with true and not stored. Otherwise it waits in the list for
        // notifyInitStatusListener. A null listener is ignored.
        if (IMLoginManager.instance().isCompletedInited() && listener != null) {
            listener.finishInited(true);
            return;
        }
        if (listener != null && imsdkInitStatusListeners != null) {
            imsdkInitStatusListeners.add(listener);
        }
    }

    /**
     * 移除IMSDK初始监听
     *
     * @param listener
     */
    public static void removeIMSDKInitStatusListener(IMSDKInitStatusListener listener) {
        if (listener != null && imsdkInitStatusListeners != null) {
            imsdkInitStatusListeners.remove(listener);
        }
    }

    /**
     * 通知监听接口注册成功
     */
    public static void notifyInitStatusListener() {
        // Calls each waiting listener with true while holding the list's lock, then clears the
        // list, so each registration is notified once.
        if (imsdkInitStatusListeners != null && imsdkInitStatusListeners.size() > 0) {
            synchronized (imsdkInitStatusListeners) {
                for (int i = 0; i < imsdkInitStatusListeners.size(); i++) {
                    imsdkInitStatusListeners.get(i).finishInited(true);
                }
            }
        }
        if (imsdkInitStatusListeners != null) {
            imsdkInitStatusListeners.clear();
        }
    }

    public static void initUBTAndClientID(final Context context, String appID, final boolean isDev) {
        // A null or empty appID falls back to the configured chat app id. Both callbacks set up
        // action logging with the current account when the SDK is initialized, and with an empty
        // account otherwise.
        ClientIDManager.getClientIDWithCallBack(context, TextUtils.isEmpty(appID) ? IMSDKConfig.getChatAppID() : appID, new ClientIDManager.OnGetClientResult() {
            @Override
            public void onFailed() {
                String accountId = "";
                if (IMSDK.isInited()) {
                    accountId = IMSDK.getService(IMLoginService.class).currentAccount();
                }
                // On failure, action logging is set up with the fixed all-zero client id string.
                CtripActionLogUtil.initAppEnvironment(context, "00000000000000000000", accountId, isDev);
            }

            @Override
            public void onSuccess(String m_clientID) {
                String accountId = "";
                if (IMSDK.isInited()) {
                    accountId = IMSDK.getService(IMLoginService.class).currentAccount();
                }
                CtripActionLogUtil.initAppEnvironment(context, m_clientID, accountId, isDev);
            }
        });

    }

}
