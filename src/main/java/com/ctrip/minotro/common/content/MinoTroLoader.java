/*
 * Base for background API loaders that share progress-dialog handling, timing and error handling
 * around one request. The constructor records the start time and the log label, and onPreExecute
 * shows a non-cancelable dialog when the context is an Activity. onPostExecute logs the duration
 * and dismisses the dialog. It returns true when it has dealt with the result itself, or false to
 * leave a successful result to the subclass. A failed result leads to a toast, a token-based
 * automatic re-login on UK expiry, or a logout that clears stored session data and opens the login
 * screen.
 */
package com.ctrip.minotro.common.content;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.Hotel.MinoTro.sender.EbkSender;
import com.Hotel.MinoTro.sender.EbkSenderCallback;
import com.Hotel.MinoTro.sender.model.entity.LoginModeEnum;
import com.Hotel.MinoTro.sender.model.request.CheckLoginRequestType;
import com.Hotel.MinoTro.sender.model.response.CheckLoginResponseType;
import com.android.app.os.CustomAsyncLoader;
import com.android.common.ubtsdk.EbkUBTAgent;
import com.android.common.ubtsdk.EbkUBTKt;
import com.android.common.ubtsdk.EbkUBTTaskMonitor;
import com.android.common.utils.NetWorkUtils;
import com.android.common.utils.StringUtils;
import com.android.common.utils.toast.ToastUtils;
import com.ctrip.minotro.aphone.manager.ActivityStack;
import com.ctrip.minotro.aphone.manager.EbkActivityFactory;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.aphone.manager.EbkConstantValues;
import com.ctrip.minotro.aphone.ui.home.activity.HomeActivity;
import com.ctrip.minotro.aphone.view.dialog.MyProgressDialog;
import com.ctrip.minotro.common.api.MinoTroApi;
import com.ctrip.minotro.common.model.ApiResult;
import com.ctrip.minotro.common.model.LoginCheckResult;
import com.ctrip.minotro.common.model.log.BaiDuLog;
import com.ctrip.minotro.common.model.log.LogBean;
import com.ctrip.minotro.common.storage.Storage;
import com.ebkMSK.app.R;
import com.orhanobut.logger.Logger;

import common.android.sender.retrofit2.RetApiException;
import common.android.sender.retrofit2.model.IRetResponse;

import java.lang.ref.WeakReference;

public abstract class MinoTroLoader<Param, Result extends ApiResult> extends CustomAsyncLoader<Param, Void, Result> {

    private boolean isShowToast = true;
    private boolean isShowProgressDialog = true;
    /**
     * Held weakly so a pending request does not keep an Activity alive; getContext can return null
     * once it is collected.
     */
    protected WeakReference<Context> contextWf;
    /**
     * Built from a string resource and read in onPostExecute for duration and monitor logging.
     */
    protected LogBean logBean;

    /**
     * Set at construction, so the logged duration includes any wait before execute, not only the
     * request itself.
     */
    public final long startTime;

    public MinoTroLoader(Context context) {
        this(context, true, true);
    }

    /**
     * Shows toasts but never a progress dialog, and attaches the given log label.
     */
    public MinoTroLoader(Context context, @StringRes int logResId) {
        this(context, true, false, logResId);
    }

    public MinoTroLoader(Context context, boolean isShowToast, boolean isShowProgressDialog) {
        this(context, isShowToast, isShowProgressDialog, 0);
    }

    public MinoTroLoader(Context context, boolean isShowToast, boolean isShowProgressDialog, @StringRes int logResId) {
        this.contextWf = new WeakReference<>(context);
        this.isShowToast = isShowToast;
        // A dialog is allowed only for an Activity context; for any other context the flag is
        // forced to false whatever the argument.
        this.isShowProgressDialog = isShowProgressDialog && context instanceof Activity;
        this.ukExpiredLengths = 0;
        logBean = LogBean.fromJson(EbkAppGlobal.getContext(), logResId);
        this.startTime = System.currentTimeMillis();
    }

    public Context getContext() {
        return contextWf.get();
    }

    @Override
    public void cancel() {
        // The dialog is non-cancelable, so cancelling must dismiss it or the screen stays blocked.
        super.cancel();
        if (progressDialog != null){
            progressDialog.dismiss();
        }
    }

    /**
     * Subclasses may override this; onPreExecute consults the method, not the field.
     */
    public boolean isShowProgressDialog() {
        return isShowProgressDialog;
    }

    public boolean isShowToast() {
        return isShowToast;
    }

    /**
     * Replaces the log label; onPostExecute logs whichever label was set last.
     */
    public void setActionAndLabelResId(@StringRes int logResId) {
        logBean = LogBean.fromJson(EbkAppGlobal.getContext(), logResId);
    }

    /**
     * With a maximum of 2, the first and second UK-expired failures on this instance each trigger
     * autoLogin. Any failure that arrives once the count equals 2 goes to the logout path, with
     * its message toasted.
     */
    public static final int UKExpiredLengths_MAX = 2;  //ukexpired_error retry times
    protected int ukExpiredLengths; //ukexpired_error retry lengths
    private MyProgressDialog progressDialog;

    @Override
    protected boolean onPreExecute() {
        try {
            if (isShowProgressDialog()) {
                // The dialog is built once and reused, and it is non-cancelable so the user cannot
                // dismiss it while the request runs.
                if (progressDialog == null && getContext() instanceof Activity) {
                    progressDialog = new MyProgressDialog(getContext());
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);
                }
                if (progressDialog != null && getContext() instanceof Activity) {
                    progressDialog.show();
                }
            }
        } catch (Exception e) {
            Logger.d(e);
        }
        // Always returns true, even when showing the dialog threw.
        return true;
    }

    /**
     * Holds the network or server error text shown for a null result.
     */
    protected String resultErrMsg = "";

    @Override
    protected boolean onPostExecute(Result result) {
        // Logging runs before the context checks, so durations are recorded even after the screen
        // has gone; the monitor counts the call as successful whenever any result arrived,
        // including server failures.
        long duration = System.currentTimeMillis() - startTime;
        if (logBean != null) {
            logBean.duration = duration;
            BaiDuLog.logCodeDuration(EbkAppGlobal.getApplicationContext(), logBean);

            String methodCode = MinoTroApi.getMethodCode(logBean.getEventId());
            EbkUBTTaskMonitor ubtMonitor = new EbkUBTTaskMonitor(EbkUBTKt.getUBTCode(methodCode), duration);
            EbkUBTAgent.INSTANCE.trackMonitor(ubtMonitor, result != null);
        }

        // dismiss progress dialog
        if (getContext() == null || (getContext() instanceof Activity && ((Activity) getContext()).isFinishing())) {
            return true;
        }
        // Activity.isDestroyed exists only from API 17, hence the version check.
        if (getContext() instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) getContext()).isDestroyed()) {
            return true;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                Logger.d(e);
            }

        }

        // 服务器出错
        int resultErrResID = R.string.error_server;

        // 为空
        if (result == null) {
            if (isShowToast()) {
                // A null result is treated as a transport failure: the toast shows the network
                // error when no network is available, and the server error otherwise.
                resultErrMsg = getContext().getString(NetWorkUtils.isNetworkAvailable(getContext()) ? resultErrResID : R.string.error_network);
                ToastUtils.show(getContext().getApplicationContext(), MinoTroApi.appendResultErrMsg(logBean, resultErrMsg, null));
            }
            return true;
        }

        // An empty message is replaced with the server-error text and stays marked empty, so the
        // toast later goes through appendResultErrMsg with the Rcode instead of showing the bare
        // text.
        if (!result.isSuccess()) {
            //服务器没有返回错误信息 就显示 服务器出错
            boolean isMsgEmpty = StringUtils.isNullOrWhiteSpace(result.Msg);
            if (StringUtils.isNullOrWhiteSpace(result.Msg) && getContext() != null) {
                result.Msg = getContext().getString(R.string.error_server);
                isMsgEmpty = true;
            }
            Logger.d(ukExpiredLengths);
            // Ordinary and UK-expired failures are handled here only while the session and token
            // are valid and the retry count is below its maximum; every other failure falls
            // through to logout.
            if (!result.isSessionExpired() && !result.isTokenExpired() && ukExpiredLengths != UKExpiredLengths_MAX) {
                // UK 过期需要重新登录
                if (result.isUKExpired()) {
                    ukExpiredLengths = ukExpiredLengths + 1;
                    if (getContext() != null && getContext() instanceof Activity) {
                        ((Activity) getContext()).runOnUiThread(MinoTroLoader.this::autoLogin);
                    } else {
                        autoLogin();
                    }
                    return true;
                }
                if (isShowToast()) {
                    if (!isMsgEmpty) {
                        ToastUtils.show(getContext(), result.Msg);
                    } else {
                        ToastUtils.show(getContext(), MinoTroApi.appendResultErrMsg(logBean, result.Msg, result.Rcode));
                    }
                }
                return true;
            }

            // session 或 token 过期
            if (ukExpiredLengths == UKExpiredLengths_MAX) {
                ToastUtils.show(getContext(), result.Msg);
            }

            logout();

            return true;
        } else {
            // False means a successful result that the subclass must process itself.
            return false;
        }
    }

    /**
     * Permissions and the session are cleared before the login screen opens, and HomeActivity is
     * then removed from the activity stack.
     */
    private void logout() {
        Storage.clearPermissionsFromContext(getContext());
        Storage.logoutAndClearSession(EbkAppGlobal.getApplicationContext());

        EbkActivityFactory.openLoginActivity(EbkAppGlobal.currentActivity());
        ActivityStack.Instance().pop(HomeActivity.class);
    }

    private Param[] params;

    @Override
    public void execute(Param... params) {
        this.params = params;
        super.execute(params);
    }

    public void autoLogin() {
        // Read before the asynchronous call and reused when saving the new login result.
        int loginType = Storage.getLoginType(getContext());
        //在自动登录时 判断用户选择的hotelCode是不是‘全部’, 如果是, 则改变hotelCode为 -1
        String hotelCode = Storage.getChooseHotelCode(getContext());
        if (Storage.isChooseAll(EbkAppGlobal.getApplicationContext())) {
            hotelCode = String.valueOf(EbkConstantValues.CHOOSE_HOTEL_ALL);
        }
        //eb自动登录
        CheckLoginRequestType request = new CheckLoginRequestType();
        // Token mode: username and password are left empty, and the stored sender token
        // authenticates.
        request.loginMode = LoginModeEnum.Token;
        request.username = "";
        request.password = "";
        request.token = Storage.getSenderToken(getContext());
        EbkSender.INSTANCE.checkLogin(EbkAppGlobal.getApplicationContext(), request, new EbkSenderCallback() {
            @Override
            public boolean onSuccess(Context context, @NonNull IRetResponse retResponse) {
                CheckLoginResponseType response = (CheckLoginResponseType) retResponse;

                LoginCheckResult loginCheckResult = response.changeRspToOldEntity();
                // Only a LoginStatus of "0" counts as a successful re-login and saves the result;
                // any other status or missing data logs out.
                if (loginCheckResult != null && loginCheckResult.data != null && "0".equals(loginCheckResult.data.LoginStatus)) {
                    // 这是在自动登录的时候
                    Storage.saveLoginResult(MinoTroLoader.this.getContext(), loginCheckResult, loginType);
                } else {
                    MinoTroLoader.this.logout();
                }
                return false;
            }

            @Override
            public boolean onFail(Context context, RetApiException exception) {
                super.onFail(context, exception);
                // A failed re-login request also logs out.
                MinoTroLoader.this.logout();
                return true;
            }
        });
    }

}
