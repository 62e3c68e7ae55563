/*
 * Static front end for the login module. Most queries and updates are passed through Bus.callData
 * to a route named "login/...", and a null reply is replaced by a fixed default: logged out, not a
 * member, an empty UserInfoViewModel or an empty string. The user ID and ticket are read through
 * User instead of a dedicated route. loginAction chooses between calling back at once, showing a
 * wait dialog while auto-login runs, and opening the login screen through goLogin. The class also
 * keeps process-wide state that callers share: the auto-login finished flag, the third-party
 * success flag, and a listener list that sendAutoLoginChangeMessage drains, plus helpers that
 * write or blank the ticket cookies.
 */
package ctrip.android.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.bus.Bus;
import ctrip.android.component.dialog.CtripDialogExchangeModel;
import ctrip.android.component.dialog.CtripDialogManager;
import ctrip.android.component.dialog.CtripDialogType;
import ctrip.android.minotro.crn.R;
import ctrip.android.util.WeChatUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.EncryptUtil;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class CtripLoginManager {
    /**
     * Tag given to the progress dialog that loginAction shows while auto-login is still running.
     */
    public static final String TAG_AUTO_LOGIN_PROCESS_DIALOG = "auto_login_process";
    public static final String OPTION_USER_ACCOUNT_NAME = "USER_ACCOUNT_NAME";// 账户名
    public static final String OPTION_USER_ID = "USER_ID";// 用户名
    public static final String OPTION_AUTH_TICKET = "auth_ticket";// session
    public static final String OPTION_USER_PWD = "USER_PWD";// 密码
    public static final String OPTION_IS_AUTO_LOGIN = "IS_AUTO_LOGIN";// 是否自动登录
    public static final String OPTION_IS_OVERSEAS = "IS_OVERSEAS";// 是否海外用户 值为:Y,N
    public static final String OPTION_IS_SAVE_USER_PWD = "IS_SAVE_USER_PWD";// 是否保持密码 值为:T,F
    public static final String OPTION_IS_SAVE_USER_ID = "IS_SAVE_USER_ID";// 是否保持用户名 值为:T,F
    public static final String SHAREF_KEY = "ctrip.business.usersettings";
    public static final String OPTION_USERMODEL_CACHE = "OPTION_USERMODEL_CACHE";
    public static final int LOGINOUT = 0;
    public static final int MEMBERLOGIN = 1;
    public static final int NONMEMBERLOGIN = 2;

    public static final String LOGINTICKTCHECKFINISH = "LOGINTICKT_CHECK_FINISH";
    public static final int LOGINTICKET_CHECK_FINISH = 0x100;
    public static final int AUTOLOGIN_FINISH_FAIL = 0x1004;
    public static final int AUTOLOGIN_FINISH_SUCCESS = 0x0004;
    public static final String LOST_PASSWORD = "lost pwd";
    public static final String NAME_OR_PASSWORD_ERROR = "name or pwd error";
    public static final String LOGIN_NAME = "username ";
    public static final String LOGIN_PASSWORD = "pwd ";
    public static final String LOGIN_MEMBER_RESULT = "member result ";
    public static final String LOGIN_NO_MEMBER_RESULT = "no member result ";
    public static final String NO_MEMBER_ERROR = "no member error";
    public static final String LOGIN_REGSTER_RESULT = "register result ";
    public static final String LOGIN_FRAGMENT_TAG = "login fragment tag";
    public static final String LOGIN_CALLBACK_TAG = "login callback tag";
    public static final int REGISTER_CALLBACK = 1;
    public static final int MEMEBER_CALLBACK = 2;
    public static final int NO_MEMBER_CALLBACK = 3;
    public static final String PRO_COOKIE_DOMAIN = ".ctrip.com";
    public static final String FAT_COOKIE_DOMAIN = ".ctripcorp.com";
    public static final String LOGIN_BUILDER = "LoginModelBuilder";
    public static final String NETWORK_NOTAVAILABLE = "net_notavailable";
    public static final String BROADCAST_ACTION_LOGIN = "ctrip.android.view.broadcast.action.login";
    public static final String BROADCAST_ACTION_LOGOUT = "ctrip.android.view.broadcast.action.logout";
    /**
     * Default request code used by the two-argument goLogin and by loginAction.
     */
    public static final int LOGIN_TAG = 16385;

    /* 主要存储注册来源标志符 */
    public static final int RegisterTag = 4;
    public static final String GLOABLE_LOGIN_SUCCESS_NOTIFICATION = "GLOABLE_LOGIN_SUCCESS_NOTIFICATION";
    public static final String GLOABLE_LOGOUT_SUCCESS_NOTIFICATION = "GLOABLE_LOGOUT_SUCCESS_NOTIFICATION";
    public static final int ContainerForCheckRealName = 7;
    public static final int LoginForMemberTag = 1;
    public static final int LoginForNotMemberTag = 2;
    public static final int LoginForUserInfoTag = 3;
    /**
     * Shift binds tighter than bitwise or, so this is (1 << 2) | 1 = 5 and the OAuth tag below is
     * 4 | 2 = 6, which keeps both apart from the tags 1 to 4 and 7 declared here.
     */
    public static final int LoginForTrdPartTag = 1 << 2 | 1;
    public static final int LoginForOAuthTag = 1 << 2 | 1 << 1;
    private static int inputErrorCount = 0;
    private static boolean isThirdLoginSuccess = false;

    /**
     * Plain result holder; the constructor takes success, loginType and errMsg in that order,
     * which is not the order of the fields.
     */
    public static class CtripLoginEvent {
        public boolean success;
        public String errMsg;
        public int loginType;

        public CtripLoginEvent(final boolean success, final int loginType, final String errMsg) {
            this.success = success;
            this.errMsg = errMsg;
            this.loginType = loginType;
        }
    }

    /**
     * Listeners waiting for the auto-login outcome; every method that touches this list holds the
     * class lock, and the list is emptied each time a message is sent.
     */
    private static ArrayList<AutoLoginChangeListener> autoLoginChangeListeners = new ArrayList<AutoLoginChangeListener>();
    // 自动登录是否已结束
    public static boolean AUTO_LOGIN_FINISH = false;

    /**
     * 前往登录要用Activity
     */
    public static void goLogin(final CtripLoginModel loginModel, final Activity activity) {
        // Passes LOGIN_TAG as the request code, so the result comes back to the activity under
        // that code.
        goLogin(loginModel, activity, LOGIN_TAG);
    }

    /**
     * 已登录则直接回调，自动登录未结束则显示等待框，否则前往登录
     */
    public static void loginAction(CtripBaseActivity activity, Fragment fragment, String loginUrl, final OnLoginSucess onLoginSucess) {
        // Only member login counts here; a non-member session still goes on to the wait dialog or
        // the login screen.
        if (isMemberLogin()) {
            onLoginSucess.onLoginFinished();
        } else {
            // While auto-login runs, the callback is neither stored nor called here, and no login
            // screen opens; this branch uses activity without a null check, so callers must pass
            // one.
            if (!isAutoLoginFinish()) {
                CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder =
                        new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, TAG_AUTO_LOGIN_PROCESS_DIALOG);
                // setBussinessCancleable(false) keeps the user from dismissing the wait dialog;
                // its text is read from the application context, not from the activity.
                builder.setBussinessCancleable(false).setDialogContext(
                        FoundationContextHolder.getContext().getResources().getString(R.string.myctrip_tip_logining));
                CtripDialogManager.showDialogFragment(activity.getSupportFragmentManager(), builder.creat(), fragment, null);
            } else if (activity != null && !activity.isFinishing()) {
                // The login screen opens for the user-info tag with loginUrl and
                // setShowMemberOrNot(false); onLoginSucess is not called on this path.
                final CtripLoginModel.LoginModelBuilder builder = new CtripLoginModel.LoginModelBuilder(CtripLoginManager.LoginForUserInfoTag, loginUrl);
                builder.setShowMemberOrNot(false);
                goLogin(builder.creat(), activity, LOGIN_TAG);
            }
        }
    }

    /**
     * resultCode is handed to startActivityForResult as the request code; if either argument is
     * null the method returns silently.
     */
    public static void goLogin(final CtripLoginModel loginModel, final Activity activity, int resultCode) {
        if (null == loginModel || null == activity) {
            return;
        }

        // The bus supplies the login Activity class; if it returns null, nothing happens and no
        // error or callback follows.
        Object o = Bus.callData(activity, "login/getLoginActivity");

        if (o != null) {
            Class c = (Class) o;
            // The intent is built from the application context but started from the activity, so
            // the result returns to that activity.
            Intent intent = new Intent(FoundationContextHolder.getContext(), c);

            Bundle bundle = new Bundle();
            // The login screen receives the model's builder, not the model itself, under
            // LOGIN_BUILDER, plus the caller's class name under "ClassName".
            bundle.putSerializable(LOGIN_BUILDER, loginModel.builder);
            bundle.putString("ClassName", activity.getComponentName().getClassName());
            intent.putExtras(bundle);

            activity.startActivityForResult(intent, resultCode);
        }
    }

    /**
     * 登录成功后保存登录信息
     */
    public static void loginSuccess(final String account, final String password) {
        // The account is stored under both the account-name key and the user-ID key.
        updateLoginSession(CtripLoginManager.OPTION_USER_ACCOUNT_NAME, account);
        updateLoginSession(CtripLoginManager.OPTION_USER_ID, account);
        try {
            // If encryption throws, the password key is left unchanged, yet the three flags below
            // are still set to "T".
            updateLoginSession(CtripLoginManager.OPTION_USER_PWD, EncryptUtil.encrypt(password));
        } catch (Exception e) {
            LogUtil.d("登录加密UID和密码出错", e);
        }
        updateLoginSession(CtripLoginManager.OPTION_IS_AUTO_LOGIN, "T");
        updateLoginSession(CtripLoginManager.OPTION_IS_SAVE_USER_PWD, "T");
        updateLoginSession(CtripLoginManager.OPTION_IS_SAVE_USER_ID, "T");
    }


    /**
     * 是否是退出登录的状态
     */
    public static boolean isLoginOut() {
        // A null bus reply counts as logged out, the opposite default to the member checks below,
        // which return false.
        Object o = Bus.callData(null, "login/isLoginOut");
        if (isBusRetObjectNotNull(o)) {
            return ((Boolean) o).booleanValue();
        }

        return true;
    }


    /**
     * 是否是会员登录
     */
    public static boolean isMemberLogin() {
        Object o = Bus.callData(null, "login/isMemberLogin");
        if (isBusRetObjectNotNull(o)) {
            return ((Boolean) o).booleanValue();
        }

        return false;
    }

    /**
     * 是否是非会员登录
     */
    public static boolean isNonMemberLogin() {
        Object o = Bus.callData(null, "login/isNonMemberLogin");
        if (isBusRetObjectNotNull(o)) {
            return ((Boolean) o).booleanValue();
        }

        return false;
    }

    /**
     * 获取用户信息,取不到时返回空的用户信息
     */
    public static UserInfoViewModel getUserModel() {
        // Uses the login/getUserModel route, whereas User.getUserModel uses
        // login/safeGetUserModel; both fall back to a new empty model whose string fields are "".
        Object o = Bus.callData(null, "login/getUserModel");
        if (isBusRetObjectNotNull(o)) {
            return (UserInfoViewModel) o;
        }

        return new UserInfoViewModel();
    }

    /**
     * 安全方式获取用户信息,取不到时返回空的用户信息
     */
    public static UserInfoViewModel safeGetUserModel() {
        // Same route and same empty-model fallback as User.getUserModel.
        Object o = Bus.callData(null, "login/safeGetUserModel");
        if (isBusRetObjectNotNull(o)) {
            return (UserInfoViewModel) o;
        }

        return new UserInfoViewModel();
    }

    /**
     * 获取登录ticket
     */
    public static String getLoginTicket() {
        // Returns the authentication field of the current user model read through User, not a
        // login route.
        return User.getUserAuth();
    }


    /**
     * 更新登录ticket
     */
    public static void updateLoginTicket(String ticket) {
        // Fire-and-forget: any reply from the bus is ignored, as in the other update methods here.
        Bus.callData(null, "login/updateLoginTicket", ticket);
    }

    /**
     * 根据登陆来源更新登陆的状态
     *
     * @param tag
     */
    public static void updateLoginStatus(int tag) {
        Bus.callData(null, "login/updateLoginStatus", tag);
    }

    public static void updateUserModel(UserInfoViewModel userInfo) {
        Bus.callData(null, "login/updateUserModel", userInfo);
    }

    public static boolean isWechatWakeUp() {
        return WeChatUtil.hasWeChatMark(WeChatUtil.WeChatBussinessType.Login);
    }

    /**
     * 判断ticket是否有效
     */
    public static boolean isLoginTicketValid() {
        // Unboxes the bus reply directly; a null reply means the ticket is treated as invalid.
        Object o = Bus.callData(null, "login/isLoginTicketValid");
        if (o != null) {
            return (Boolean) o;
        }
        return false;
    }

    /**
     * 更新登录缓存值
     *
     * @param key 键
     * @param value 值
     */
    public static void updateLoginSession(String key, String value) {
        Bus.callData(null, "login/updateLoginSession", key, value);
    }

    /**
     * 通过key 获取登录session缓存值
     */
    public static String getLoginSessionForKey(String key) {
        // key must be non-null because equalsIgnoreCase is called on it; matching ignores case, so
        // "user_id" reads the UID and "AUTH_TICKET" reads the ticket from the user model instead
        // of from the session cache.
        if (key.equalsIgnoreCase(OPTION_USER_ID)) {
            return User.getUserID();
        } else if (key.equalsIgnoreCase(OPTION_AUTH_TICKET)) {
            return User.getUserAuth();
        } else {
            Object o = Bus.callData(null, "login/getLoginSessionForKey", key);
            if (isBusRetObjectNotNull(o)) {
                return String.class.cast(o);
            }
        }
        // A key with no match and no bus reply yields "" rather than null.
        return "";
    }

    private static boolean isBusRetObjectNotNull(Object o) {
        return o != null;
    }

    /**
     * Process-wide flag held only in memory; in this class only setThirdLoginSuccess writes it.
     */
    public static boolean isThirdLoginSuccess() {
        return isThirdLoginSuccess;
    }

    public static void setThirdLoginSuccess(boolean thirdLoginSuccess) {
        CtripLoginManager.isThirdLoginSuccess = thirdLoginSuccess;
    }

    public synchronized static void registerAutoLoginChangeListener(AutoLoginChangeListener changeListener) {
        // Duplicates are allowed, so a listener added twice fires twice on the next message.
        autoLoginChangeListeners.add(changeListener);
    }

    public static void sendAutoLoginChangeMessage(boolean isSuccess) {
        // Callbacks run on a copy of the list, so a listener may unregister itself mid-loop.
        // Every listener is cleared before the callbacks, so each registration fires at most once. A
        // listener added during a callback stays registered for the next message.
        ArrayList<AutoLoginChangeListener> listeners = new ArrayList<AutoLoginChangeListener>();
        synchronized (CtripLoginManager.class) {
            listeners.addAll(autoLoginChangeListeners);
            unregisterAutoLoginChangeListener();
        }
        // The callbacks run after the lock is released, so other threads can register or
        // unregister listeners while they execute.
        for (AutoLoginChangeListener listener : listeners) {
            listener.autoLoginFinish(isSuccess);
        }

    }

    /**
     * Drops every pending listener without notifying any of them.
     */
    public synchronized static void unregisterAutoLoginChangeListener() {
        autoLoginChangeListeners.clear();
    }


    public synchronized static void unregisterAutoLoginChangeListener(AutoLoginChangeListener changeListener) {
        // Removes only the first occurrence, so a listener added twice stays registered once.
        autoLoginChangeListeners.remove(changeListener);
    }

    public static boolean isAutoLoginFinish() {
        return AUTO_LOGIN_FINISH;
    }

    public static void setAutoLoginFinish(boolean isAutoLoginFinish) {
        // Only changes the flag; sendAutoLoginChangeMessage notifies listeners separately, and
        // loginAction reads the flag to choose between the wait dialog and the login screen.
        AUTO_LOGIN_FINISH = isAutoLoginFinish;
    }


    public interface QunaerBindStatus {
        int CANCEL = 202;
        int FAILED = 201;
        int SUCCESS = 200;
    }

    public static class QunaerResponse {
        public int statusCode;
        public String message;

        public QunaerResponse(final int statusCode, final String message) {
            this.statusCode = statusCode;
            this.message = message;
        }

        public QunaerResponse() {
        }
    }

    public interface WechatUserInfoCallBack {
        void onResponse(JSONObject userInfo);
    }

    public interface BindWechatCallBack {
        void onResponse(int resultCode, String message);
    }

    public interface QunaerUnBindCallback {
        void onResponse(QunaerResponse response);
    }

    public interface QunaerBindCallback {
        void onResponse(QunaerResponse response);
    }

    public interface ThirdCallback {
        void onResponse(ThirdResponse response);
    }

    /**
     * loginAction calls this only when a member is already logged in.
     */
    public interface OnLoginSucess {
        void onLoginFinished();
    }

    public static class ThirdResponse {
        public String accessStr;
        public String message;

        public ThirdResponse(final String accessStr, final String message) {
            this.accessStr = accessStr;
            this.message = message;
        }
    }

    /**
     * 根据登录状态设置或重置Cookie
     */
    public static void checkToSetCookie() {
        // When neither member nor non-member login holds, the cookies are blanked; otherwise the
        // current ticket and the non-member flag are written. Each is* call is a separate bus
        // query.
        if (!isMemberLogin() && !isNonMemberLogin()) {
            resetUserCookie();
        } else {
            setLoginSuccessCookie(getLoginTicket(), isNonMemberLogin());
        }
    }

    /**
     * 登录成功后需要设置的Cookie
     */
    public static void setLoginSuccessCookie(String cTicket, boolean isNonMember) {
        try {
            //cticket
            CtripCookieManager.instance().setCookie(getCookieDomain(), "cticket="
                    + cTicket + ";Domain=" + getCookieDomain() + ";Path = /;HttpOnly=true");

            //isNonUser
            CtripCookieManager.instance().setCookie(getCookieDomain(), "isNonUser="
                    + isNonMember + ";Domain=" + getCookieDomain() + ";Path = /");

            // Flushes the cookie store; if a setCookie above throws, the catch skips this sync,
            // and a cookie written earlier may stay.
            CtripCookieManager.instance().syncCookie();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("Error when setLoginSuccessCookie:" + e.getMessage());
        }
    }

    /**
     * 重置登录用户设置过的Cookie
     */
    public static void resetUserCookie() {
        try {
            //cticket
            CtripCookieManager.instance().setCookie(getCookieDomain(), "cticket="
                    + "" + ";Domain=" + getCookieDomain() + ";Path = /;HttpOnly=true");

            //isNonUser
            CtripCookieManager.instance().setCookie(getCookieDomain(), "isNonUser="
                    + "" + ";Domain=" + getCookieDomain() + ";Path = /");

            CtripCookieManager.instance().syncCookie();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("Error when resetUserCookie:" + e.getMessage());
        }
    }

    /**
     * 清除登录的Cookie
     */
    public static void clearLoginCookie() {
        try {
            //cticket
            CtripCookieManager.instance().setCookie(getCookieDomain(), "cticket="
                    + "" + ";Domain=" + getCookieDomain() + ";Path = /");

            //isNonUser
            CtripCookieManager.instance().setCookie(getCookieDomain(), "isNonUser="
                    + "" + ";Domain=" + getCookieDomain() + ";Path = /");

            CtripCookieManager.instance().syncCookie();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("Error when clearLoginCookie:" + e.getMessage());
        }
    }

    /**
     * 在登录和登出情况下根据是否生产环境来获取Cookie的Domain
     *
     * @return ".ctrip.com" / ".ctripcorp.com"
     */
    public static String getCookieDomain() {
        // The production environment uses PRO_COOKIE_DOMAIN and every other environment uses
        // FAT_COOKIE_DOMAIN, so set, reset and clear all target the same domain in a given
        // environment.
        return Env.isProductEnv() ? PRO_COOKIE_DOMAIN : FAT_COOKIE_DOMAIN;
    }

    public interface CountryCodeSelCallBack {
        void onItemClick(GetCountryCode.CountryCodeInfoModel countryInfo);
    }

    public interface CheckRealNameCallBack {
        void onCheckResult(int resultCode, String message);
    }

    /**
     * Both getters delegate to User, which reads the current user model over the bus on every
     * call.
     */
    public static String getUserID() {
        return User.getUserID();
    }

    public static String getUserName() {
        return User.getUserName();
    }
}
