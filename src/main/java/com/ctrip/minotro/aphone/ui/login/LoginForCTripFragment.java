/*
 * Runs the login screen, which has two modes: username with password, and phone number with an SMS
 * code. The user switches between them with a toggle, and a shared text watcher enables or
 * disables the buttons as the fields change. When the cached "isSlideCheck" flag is true outside
 * the test environment, the login and send-code taps first open a slide check. The token it
 * returns is then carried into the login request or the SMS send. accountLogin and mobileLogin
 * check the fields and then call checkLogin, and checkLogin's response handler either stores the
 * result and goes to the main screen, or maps a LoginStatus code to focus changes, captcha images
 * or error messages.
 */
package com.ctrip.minotro.aphone.ui.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.BindView;

import com.Hotel.MinoTro.sender.EbkSender;
import com.Hotel.MinoTro.sender.EbkSenderCallback;
import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.Hotel.MinoTro.sender.model.entity.LoginModeEnum;
import com.Hotel.MinoTro.sender.model.request.CheckLoginRequestType;
import com.Hotel.MinoTro.sender.model.request.SendCaptchaRequestType;
import com.Hotel.MinoTro.sender.model.response.CheckLoginResponseType;
import com.android.common.app.EbkBaseFragment;
import com.android.common.app.annotation.EbkContentViewRes;
import com.android.common.dialog.EbkAlertDialog;
import com.android.common.dialog.EbkAlertDialogModel;
import com.android.common.utils.MatcherUtils;
import com.android.common.utils.ResourceUtils;
import com.android.common.utils.StringUtils;
import com.android.common.utils.collection.TimeCount;
import com.android.common.utils.encryption.MyMd5;
import com.android.common.utils.toast.ToastUtils;
import com.android.common.utils.view.ViewUtils;
import com.android.common.widget.ClearAppCompatEditText;
import com.ctrip.minotro.aphone.deviceInfo.DeviceInfoUtil;
import com.ctrip.minotro.aphone.language.EbkDisplayLanguage;
import com.ctrip.minotro.aphone.language.EbkLanguage;
import com.ctrip.minotro.aphone.manager.EbkActivityFactory;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.aphone.manager.EbkConstantValues;
import com.ctrip.minotro.aphone.ui.settings.SettingsLanguageActivity;
import com.ctrip.minotro.common.api.MinoTroApi;
import com.ctrip.minotro.common.content.MinoTroLoader;
import com.ctrip.minotro.common.model.ApiResult;
import com.ctrip.minotro.common.model.GetCaptchaResult;
import com.ctrip.minotro.common.model.LoginCheckResult;
import com.ctrip.minotro.common.model.log.BaiDuLog;
import com.ctrip.minotro.common.storage.Storage;
import com.ebkMSK.app.R;

import common.android.sender.retrofit2.RetApiException;
import common.android.sender.retrofit2.model.IRetResponse;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.view.slideviewlib.CheckLoginConfig;
import ctrip.android.view.slideviewlib.ISlideCheckAPI;
import ctrip.android.view.slideviewlib.SlideAPIFactory;
import ctrip.android.view.slideviewlib.util.SlideUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.NetworkStateUtil;

@EbkContentViewRes(R.layout.fragment_login)
public class LoginForCTripFragment extends EbkBaseFragment implements TextWatcher {
    private static final String KEY_USER = "user";
    private static final String KEY_PWD = "pwd";
    private static final String KEY_DEBUG_EMAIL = "debugEmail";
    /**
     * The countdown lasts 60 * 1000 ms, which is 60 seconds. Each tick shows millisUntilFinished /
     * 1000 on the send button, so 45300 ms remaining shows "45".
     */
    private final TimeCount countDownTimer = new TimeCount(60 * 1000);
    /**
     * Set to true when an SMS code has been sent and back to false in onFinish.
     * updateButtonsEnabled reads it so that typing in the phone field cannot re-enable the send
     * button during the countdown.
     */
    private boolean countDownRunning;
    @BindView(R.id.user_edit) ClearAppCompatEditText userEdit;
    @BindView(R.id.password_edit) ClearAppCompatEditText pwdEdit;
    @BindView(R.id.captcha_tv) TextView captchaTv;
    @BindView(R.id.captcha_img) ImageView captchaImg;
    @BindView(R.id.captcha_edit) ClearAppCompatEditText captchaEdit;
    @BindView(R.id.login_button) TextView loginButton;

    @BindView(R.id.loginType_tv) TextView loginTypeTv;
    @BindView(R.id.passwordCodeSend_tv) TextView passwordCodeSendTv;

    @BindView(R.id.mobilePhoneNum_edit) ClearAppCompatEditText mobilePhoneNumEdit;
    @BindView(R.id.passwordCode_edit) ClearAppCompatEditText passwordCodeEdit;

    /**
     * When true, the phone and SMS code layout is shown and the login button calls mobileLogin.
     * When false, the account layout is shown and accountLogin is used.
     */
    private boolean mobileLoginMode = false;//是否是快捷登录
    /**
     * A value above 0 shows the captcha layout and makes GetCaptchaLoader fetch an image at this
     * level. A value of 0 or less hides the layout and clears the captcha input.
     */
    private int captchaLevel;//验证码等级
    /**
     * Filled from a successful captcha fetch and reset to null whenever the captcha level drops to
     * 0.
     */
    private String captchaId;//验证码id


    /**
     * 滑块验证所用的token
     */
    private String slideToken;

    /**
     * 初始化传递参数的Fragment
     * @param user 用户名
     * @param pwd 密码
     * @param debugEmail 邮箱地址，测试用
     */
    public static LoginForCTripFragment newInstance(@Nullable String user, @Nullable String pwd, @Nullable String debugEmail) {
        // Stores the three values in the fragment arguments. initArguments reads user and pwd
        // back, and accountLogin reads the debug email through the "debugEmail" key.
        Bundle args = new Bundle();
        LoginForCTripFragment fragment = new LoginForCTripFragment();
        args.putString(KEY_USER, user);
        args.putString(KEY_PWD, pwd);
        args.putString(KEY_DEBUG_EMAIL, debugEmail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(@NonNull View contentView) {
        super.initViews(contentView);

        //第一次进入时默认是焦点在用户密码登录的
        ViewUtils.requestFocus(mobilePhoneNumEdit);
        ViewUtils.requestFocus(userEdit);

        // The last login type is looked up in Storage: 0 fills the username field and 3 fills the
        // phone field. Any other value leaves both fields empty.
        if(Storage.getLastLoginType(getContext())==0) {//登录类型为账号时，读账号信息
            userEdit.setText(Storage.getLastLoginUser(getContext()));
            // Moves the cursor to the end of the restored text.
            userEdit.setSelection(userEdit.getText().length());
        }else if(Storage.getLastLoginType(getContext())==3){//登录类型为mobile时，读手机号信息
            mobilePhoneNumEdit.setText(Storage.getLastLoginUser(getContext()));
            mobilePhoneNumEdit.setSelection(mobilePhoneNumEdit.getText().length());
        }

        // Order matters here. updateLoginLayout shows the layout for the current mode,
        // refreshLanguageUi may then force account mode, and the buttons are enabled last, after
        // the stored text is already in place.
        updateLoginLayout();
        refreshLanguageUi();
        updateButtonsEnabled();

        // The four input fields share this watcher, so every edit goes through afterTextChanged to
        // updateButtonsEnabled.
        userEdit.addTextChangedListener(this);
        pwdEdit.addTextChangedListener(this);
        mobilePhoneNumEdit.addTextChangedListener(this);
        passwordCodeEdit.addTextChangedListener(this);

        // Tapping the captcha text or image calls setCaptchaLevel with the same level again, which
        // loads a new image.
        ViewUtils.setOnClickListener(captchaTv, v -> setCaptchaLevel(captchaLevel));
        ViewUtils.setOnClickListener(captchaImg, v -> setCaptchaLevel(captchaLevel));
        ViewUtils.setOnClickListener(contentView.findViewById(R.id.passwordEyeable_img), v -> togglePasswordVisibility());
        ViewUtils.setOnClickListener(contentView.findViewById(R.id.settingsLanguage_tv), v -> { EbkActivityFactory.openActivity(getActivity(), SettingsLanguageActivity.class);});
        //登录方式切换
        ViewUtils.setOnClickListener(loginTypeTv, v -> {
            mobileLoginMode=!mobileLoginMode;//切换登录模式
            updateLoginLayout();//刷新登录页面样式
            updateButtonsEnabled();//刷新登录、发送验证码按钮可用状态
        });
        //login 按钮点击时，后面跟了滑动验证
        ViewUtils.setOnClickListener(contentView.findViewById(R.id.login_button), v->{
            if(mobileLoginMode){//若为手机登录模式 快捷登录
                // Phone mode does not open a slide check here. It sends the token stored by an
                // earlier slide check on the send-code button, or null if there was none.
                mobileLogin(slideToken);
            }else{//为用户名登录模式 账户登录
                //测试环境不走滑动验证
                if(!Env.isTestEnv() && Storage.getCachedValue("isSlideCheck")!=null && (Boolean)Storage.getCachedValue("isSlideCheck")) {
                    showSlideCheck();
                }else{
                    accountLogin((String)null);

                }
            }
        });
        //验证码发送按钮倒计时
        countDownTimer.setTimeCountInterface(new TimeCount.TimeCountInterface() {
            @Override
            public void onTick(long millisUntilFinished) {
                // A tick can arrive after the fragment is destroyed, so the view is not touched in
                // that case.
                if (LoginForCTripFragment.this.isDestroy()) {
                    return;
                }
                ViewUtils.setEnabled(passwordCodeSendTv, false);
                ViewUtils.setText(passwordCodeSendTv, getString(R.string.login_Countdown, String.valueOf(millisUntilFinished / 1000)));
            }

            @Override
            public  void onFinish() {
                // The flag is cleared before the destroy check so that it is reset even when the
                // view is gone.
                countDownRunning = false;
                if (LoginForCTripFragment.this.isDestroy()) {
                    return;
                }
                ViewUtils.setEnabled(passwordCodeSendTv, true);
                ViewUtils.setText(passwordCodeSendTv, R.string.login_ReSendPasswordCode);
            }
        });
        ViewUtils.setOnClickListener(passwordCodeSendTv, v->{
            // This uses the same slide-check rule as login. In phone mode a successful check calls
            // sendPasswordCode, otherwise the SMS is sent straight away.
            if(!Env.isTestEnv() && Storage.getCachedValue("isSlideCheck")!=null && (Boolean)Storage.getCachedValue("isSlideCheck")) {
                showSlideCheck();
            }else{
                sendPasswordCode();
            }
        });

        // Runs after the watchers are attached, so argument values override the stored last user
        // and also refresh the button states through afterTextChanged.
        initArguments();
    }

    private void initArguments() {
        String user = getArgument().getString(KEY_USER);
        // A null or empty argument is ignored, which keeps any value restored from Storage.
        if (!StringUtils.isEmptyOrNull(user)) {
            userEdit.setText(user);
        }

        String pwd = getArgument().getString(KEY_PWD);
        if (!StringUtils.isEmptyOrNull(pwd)) {
            pwdEdit.setText(pwd);
        }
    }

    /**
     * Re-applies all localized hints and labels so a language change shows up without rebuilding
     * the view. It does nothing if the view is gone or the fragment is destroyed.
     */
    public void updateTexts() {
        if (getView() == null || isDestroy()) {
            return;
        }
        ViewUtils.setHint(userEdit, R.string.login_username_empty);
        ViewUtils.setHint(pwdEdit, R.string.login_password_empty);
        ViewUtils.setHint(mobilePhoneNumEdit, R.string.login_MobilePhoneNum_empty);
        ViewUtils.setHint(passwordCodeEdit, R.string.login_PasswordCode_empty);
        ViewUtils.setText(passwordCodeSendTv, R.string.login_SendPasswordCode);
        ViewUtils.setText(captchaTv, R.string.get_captcha);
        ViewUtils.setHint(captchaEdit, R.string.login_captcha_empty);
        ViewUtils.setText(loginButton, R.string.login);
        // The toggle label names the mode the user would switch to, not the current one.
        ViewUtils.setText(loginTypeTv, mobileLoginMode ? R.string.login_TypeAccount : R.string.login_TypePasswordCode);
        EbkDisplayLanguage language = EbkLanguage.getDisplayLanguage();
        ViewUtils.setText((TextView) getView().findViewById(R.id.settingsLanguage_tv), language.displayName);
    }

    /**
     * 语言切换后刷新界面
     */
    public void onLanguageChanged() {
        refreshLanguageUi();
    }

    public void refreshLanguageUi() {
        updateTexts();
        // When the current language does not support phone login, phone mode is turned off, the
        // account layout is shown again and the toggle is hidden.
        if (!EbkLanguage.supportsMobileLogin(getContext())) {
            // 不支持手机验证码登录时，强制使用用户名密码的方式登录
            if (mobileLoginMode) {
                mobileLoginMode = false;
                updateLoginLayout();
            }
            ViewUtils.setVisibility(loginTypeTv, false);
        } else {
            ViewUtils.setVisibility(loginTypeTv, true);
        }
    }

    /**
     * Each layout change calls setCaptchaLevel(0), which clears any captcha left over from the
     * other mode.
     */
    private void updateLoginLayout() {
        if (getView() == null) {
            return;
        }

        setCaptchaLevel(0);
        if (mobileLoginMode) {
            // Focus is moved only when neither field in the mode already has it. The second
            // request wins, so focus ends on the phone field or the username field.
            if (!passwordCodeEdit.isFocused() && !mobilePhoneNumEdit.isFocused()) {
                ViewUtils.requestFocus(passwordCodeEdit);
                ViewUtils.requestFocus(mobilePhoneNumEdit);
            }
        } else {
            if (!pwdEdit.isFocused() && !userEdit.isFocused()) {//密码框、用户名都没有获取焦点
                ViewUtils.requestFocus(pwdEdit);
                ViewUtils.requestFocus(userEdit);
            }
        }
        ViewUtils.setVisibility(getView().findViewById(R.id.accountLogin_layout), !mobileLoginMode);
        ViewUtils.setVisibility(getView().findViewById(R.id.mobilePhoneLogin_layout), mobileLoginMode);
        ViewUtils.setText(loginTypeTv, mobileLoginMode ? R.string.login_TypeAccount : R.string.login_TypePasswordCode);
    }
    /**
     * The level comes from the server. For example, LoginStatus "-4" calls this with 4 and "-5"
     * calls it with 6, which shows the captcha layout and runs GetCaptchaLoader.execute(4) or
     * execute(6).
     */
    private void setCaptchaLevel(int level) {
        if (getView() == null) {
            return;
        }
        captchaLevel = level;
        ViewUtils.setVisibility(getView().findViewById(R.id.captcha_layout), captchaLevel > 0);
        if (captchaLevel <= 0) {
            captchaId = null;
            ViewUtils.setText(captchaEdit, "");
            ViewUtils.setVisibility(captchaTv, true);//显示获取验证码TV
            ViewUtils.setVisibility(captchaImg, false);//隐藏验证码图片

        } else {
            // The loader reads this level back as args[0].
            new GetCaptchaLoader(getActivity()).execute(captchaLevel);
        }
    }
    /**
     * Phone and SMS code values are trimmed before the check, but the password is not. A password
     * of only spaces therefore enables the button, and accountLogin then rejects it through
     * checkNotEmpty, which does trim.
     */
    private void updateButtonsEnabled(){
        if (mobileLoginMode) {
            String mobilePhoneNum = StringUtils.changeNull(mobilePhoneNumEdit.getText()).toString().trim();
            String passwordCode = StringUtils.changeNull(passwordCodeEdit.getText()).toString().trim();
            // 手机号为空时或倒计时中，禁用手机验证码发送按钮
            ViewUtils.setEnabled(passwordCodeSendTv, !countDownRunning && !TextUtils.isEmpty(mobilePhoneNum));
            // 若手机号、验证码都不为空时，启用登录按钮
            ViewUtils.setEnabled(loginButton, !TextUtils.isEmpty(mobilePhoneNum) && !TextUtils.isEmpty(passwordCode));
        } else {
            String user = StringUtils.changeNull(userEdit.getText()).toString().trim();
            String pwd = StringUtils.changeNull(pwdEdit.getText()).toString();
            // 若用户名、密码都不为空时，登录按钮启用，否则禁用
            ViewUtils.setEnabled(loginButton, !TextUtils.isEmpty(user) && !TextUtils.isEmpty(pwd));
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * This is the only watcher callback that does anything, and it runs after every edit in any of
     * the four watched fields.
     */
    @Override
    public void afterTextChanged(Editable s) {
        updateButtonsEnabled();
    }

    /**
     * The server's Msg text is shown when it is present and not whitespace. Otherwise the given
     * string resource is used.
     */
    private void showLoginErrorDialog(LoginCheckResult result, @StringRes int message) {
        String content = result != null && !StringUtils.isNullOrWhiteSpace(result.Msg) ? result.Msg : getString(message);
        EbkAlertDialogModel.Builder builder = new EbkAlertDialogModel.Builder()
                .setDialogContent(content)
                .setPositiveText(getString(R.string.got_it));
        EbkAlertDialog.show(getActivity(), builder.create());
    }
    /**
     * Fetches a captcha image in the background. The fragment's isLoading flag is true from
     * construction until handleCaptchaResult runs.
     */
    private class GetCaptchaLoader extends MinoTroLoader {
        public GetCaptchaLoader(Activity activity) {
            super(activity, R.string.log_generate_captcha_duration);
            LoginForCTripFragment.this.isLoading = true;
        }

        @Override
        protected Object doInBackground(Object... args) {
            return fetchCaptcha(args);
        }

        @Override
        protected boolean onPostExecute(ApiResult result) {
            return handleCaptchaResult((GetCaptchaResult) result);
        }

        protected GetCaptchaResult fetchCaptcha(Object... args) {
            // args[0] is the Integer level passed to execute by setCaptchaLevel.
            return MinoTroApi.getCaptcha(getContext(), ((Integer) args[0]).intValue());
        }

        protected boolean handleCaptchaResult(GetCaptchaResult result) {
            LoginForCTripFragment.this.isLoading = false;
            // The method stops when the base loader's handling returns true or the fragment is
            // destroyed. isLoading has already been cleared by this point.
            if (super.onPostExecute(result) || isDestroy()) {
                return true;
            }
            if (result.data == null) {
                return true;
            }

            // A success with a non-empty image stores the id, decodes the bytes into the image
            // view and hides the text prompt. Any other result drops the level to 0, which hides
            // the captcha layout.
            if (result.isSuccess() && result.data.CaptchaImage != null && result.data.CaptchaImage.length > 0) {
                captchaId = result.data.CaptchaID;
                byte[] img = result.data.CaptchaImage;
                ViewUtils.setImageBitmap(captchaImg, BitmapFactory.decodeByteArray(img, 0, img.length));
                ViewUtils.setVisibility(captchaImg, true);
                ViewUtils.setVisibility(captchaTv, false);//获取验证码图片成功后，不渲染获取验证TV
            } else {
                setCaptchaLevel(0);
            }
            return true;
        }
    }

    /**
     * Leaves the field focused and empty. The single-space text set in between runs the watchers
     * once more before the final clear.
     */
    private void resetEditText(ClearAppCompatEditText editText) {
        ViewUtils.requestFocus(editText);
        editText.setText(" ");
        editText.setText("");
    }

    public void togglePasswordVisibility() {
        if(getView() == null || pwdEdit == null) {
            return;
        }
        // A null method or HideReturnsTransformationMethod means the password is visible, so it
        // switches to masking and the mask icon. Otherwise it unmasks and shows the eye icon.
        // setEditSelection runs in both cases.
        TransformationMethod m = pwdEdit.getTransformationMethod();
        if (m == null || m instanceof HideReturnsTransformationMethod) {
            pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ViewUtils.setImageResource((ImageView) getView().findViewById(R.id.passwordEyeable_img), R.mipmap.password_mask);
            ViewUtils.setEditSelection(pwdEdit);
        } else {
            pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ViewUtils.setImageResource((ImageView) getView().findViewById(R.id.passwordEyeable_img), R.mipmap.password_eyeable);
            ViewUtils.setEditSelection(pwdEdit);
        }
    }
    @Override
    public void onDestroy() {
        // Cancelling the timer here stops further ticks, and the callbacks also check isDestroy.
        countDownTimer.cancel();
        super.onDestroy();
    }


    /**
     * 发送登录请求（新）
     * @param loginMode 登录模式（密码或短信码）
     * @param username 用户名（或手机号码）
     * @param password  密码（或短信验证码）
     * @param loginToken 滑块验证返回的token
     * @param debugEmail 测试用邮箱
     * @param loginPwd 明文密码（或短信验证码）
     */
    public void checkLogin(final LoginModeEnum loginMode,
                           final String username,
                           final String password,
                           final String loginToken,
                           final String debugEmail,
                           final String loginPwd) {
        // The request is built from loginMode, username, password and loginToken.
        CheckLoginRequestType requestType = new CheckLoginRequestType();
        requestType.loginMode = loginMode;
        requestType.username = username;
        requestType.password = password;
        requestType.loginToken = loginToken;
        EbkSender.INSTANCE.checkLogin(getActivity(), requestType, new EbkSenderCallback(){
            @Override
            public boolean onSuccess(Context context, @NonNull IRetResponse response) {
                return handleCheckLoginResponse(context, (CheckLoginResponseType) response);
            }
            public boolean handleCheckLoginResponse(Context context, @NonNull CheckLoginResponseType response) {
                // The response is converted to the LoginCheckResult form so the status codes below
                // can be used. isLoading is cleared before any branch.
                LoginCheckResult result = response.changeRspToOldEntity();
                isLoading = false;
                if (result.data == null) {//返回数据为空
                    ToastUtils.show(getContext(), R.string.login_error_other);
                    return true;
                }

                // Status "0" is success. The username as typed is saved so it fills the field next
                // time, and the result is saved with the phone-login type for SMS mode or the
                // account type otherwise. The activity is then told to go to the main screen.
                if ("0".equals(result.data.LoginStatus)) {
                    Storage.saveLastLoginUser(getContext(), username);
                    Storage.saveLoginResult(getContext(), result, loginMode == LoginModeEnum.SMS ? EbkConstantValues.LOGIN_TYPE_EBK_MOBILE : EbkConstantValues.LOGIN_TYPE_EBK);
                    if ((LoginActivity)getActivity() != null) {
                        ((LoginActivity)getActivity()).loginSuccessGoMain();
                    }
                    return true;
                }

                String error = result.getErrorInfo(getContext());
                // "-1" and "-2" focus the username or password field. "-16", "-17" and "-3" show
                // dialogs, "-4" and "-5" load a captcha at level 4 or 6, and "-99" and "-100" show
                // account dialogs.
                if ("-1".equals(result.data.LoginStatus)) {
                    ViewUtils.requestFocus(userEdit);
                    ToastUtils.show(getContext(), error);
                } else if ("-2".equals(result.data.LoginStatus)) {
                    ViewUtils.requestFocus(pwdEdit);
                    ToastUtils.show(getContext(), error);
                } else if ("-16".equals(result.data.LoginStatus)) {
                    showLoginErrorDialog(result, R.string.login_error_password_weak);
                    ViewUtils.requestFocus(pwdEdit);
                } else if ("-17".equals(result.data.LoginStatus)) {
                    showLoginErrorDialog(result, R.string.login_error_password_expired);
                    ViewUtils.requestFocus(pwdEdit);
                } else if ("-3".equals(result.data.LoginStatus)) {
                    showLoginErrorDialog(result, R.string.login_error_need_force_update);
                } else if ("-4".equals(result.data.LoginStatus)) {
                    setCaptchaLevel(4);
                    ViewUtils.requestFocus(captchaEdit);
                    ToastUtils.show(getContext(), error);
                } else if ("-5".equals(result.data.LoginStatus)) {
                    setCaptchaLevel(6);
                    ViewUtils.requestFocus(captchaEdit);
                    ToastUtils.show(getContext(), error);
                } else if ("-99".equals(result.data.LoginStatus)) {
                    showLoginErrorDialog(result, R.string.login_error_account_locked);
                } else if ("-100".equals(result.data.LoginStatus)) {
                    showLoginErrorDialog(result, R.string.login_error_forbiden);
                } else {
                    // Any status not listed above only shows a toast, and this branch alone
                    // returns false. Every listed status returns true.
                    ToastUtils.show(getContext(), error);
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * 展示滑动验证页面
     */
    public void showSlideCheck() {
        int appId = 110913;
        // The slide API is created from the numeric id and the scene string, then given device
        // info and the stored language. sendRequest also receives the test-environment flag.
        ISlideCheckAPI sliderAPI = SlideAPIFactory.createSlideAPI(getActivity(), String.valueOf(appId), "ebk_login_m");
        sliderAPI.setDeviceInfo(createDeviceInfoConfig());
        sliderAPI.setLanguage(Storage.getLanguage());

        sliderAPI.sendRequest(new SlideUtil.CheckLoginListener() {

            @Override
            public void showLoadingDialog() {
            }

            @Override
            public void dismissLoadingDialog() {
            }

            @Override
            public void onCancel() {}

            @Override
            public void onSuccess(String loginToken, String optionType) {
                // The token is stored so a later phone-mode login can send it. The action then
                // continues in the current mode: send an SMS code in phone mode, or log in with
                // the account otherwise.
                slideToken = loginToken;
                if(mobileLoginMode){//手机登录模式下发送短信验证码
                    sendPasswordCode();
                }else{
                    accountLogin(slideToken);
                }
            }

            @Override
            public void onFail(int status) {
                // A failure drops any earlier token and shows a message with the status code added
                // at the end.
                slideToken = null;
                ToastUtils.show(getActivity(), "网络异常" + status);
            }
        }, Env.isTestEnv());
    }

    /**
     * 加载DeviceInfo
     */
    public CheckLoginConfig.IDeviceInfoConfigSource createDeviceInfoConfig() {
        // Supplies device details to the slide check from Build, device and network utilities and
        // Storage. GPS latitude and longitude are always null, the app version is a fixed string
        // and the OS name is "android".
        return new CheckLoginConfig.IDeviceInfoConfigSource() {
            @Override
            public String getCarrier() {
                return NetworkStateUtil.getCarrierName();
            }

            @Override
            public String getIdfa() {
                return DeviceInfoUtil.getIdfa(getActivity());
            }

            @Override
            public String getDeviceName() {
                return Build.MODEL;
            }

            @Override
            public String getOsVer() {
                return Build.VERSION.RELEASE;
            }

            @Override
            public String getEnvDeviceName() {
                return Build.DEVICE;
            }

            @Override
            public String getEnvSerialNum() {
                return Build.SERIAL;
            }

            @Override
            public String getEnvAndroidID() {
                return DeviceUtil.getAndroidID();
            }

            @Override
            public String getMac() {
                return DeviceUtil.getMac();
            }

            @Override
            public String getUid() {
                return Storage.getUid();
            }

            @Override
            public String getClient() {
                return ClientID.getClientID();
            }

            @Override
            public String getAppVer() {
                return "1.0.1";
            }

            @Override
            public String getGpsLatitude() {
                return null;
            }

            @Override
            public String getGpsLongitude() {
                return null;
            }

            @Override
            public String getOsName() {
                return "android";
            }
        };
    }

    /**
     * 账户登录
     * @param slideToken 滑动验证的token，第一次传空
     */
    private void accountLogin(String slideToken){
        // The username is checked before the password, so when both are empty only the username
        // hint is shown. The captcha field is checked only while a captcha level is active.
        if (checkNotEmpty(userEdit, getApplicationContext().getString(R.string.login_username_empty)) && checkNotEmpty(pwdEdit, getApplicationContext().getString(R.string.login_password_empty))) {
            if (captchaLevel > 0 && !checkNotEmpty(captchaEdit, getApplicationContext().getString(R.string.login_captcha_empty))) {
                return;
            }
            BaiDuLog.logCode(getContext(), R.string.log_login_minotro);
            // The username is checked in trimmed form but sent as typed, without trimming.
            final String username = StringUtils.changeNull(userEdit.getText()).toString();
            final String password = StringUtils.changeNull(pwdEdit.getText()).toString();
            if (captchaLevel > 0) {
                StringUtils.changeNull(captchaEdit.getText()).toString();
            }
            // A missing debug email becomes "".
            String debugEmail = getArguments().getString("debugEmail");
            final LoginModeEnum loginMode = LoginModeEnum.Pwd;
            // The request's password field carries the MD5 of the typed password, and the plain
            // text is passed separately as loginPwd.
            final String encodedPassword = MyMd5.MD5(password);
            checkLogin(loginMode, username, encodedPassword, slideToken, debugEmail != null ? debugEmail : "", password);
        }
    }

    /**
     * 手机登录
     * @param slideToken 滑动验证的token，第一次传空
     */
    private void mobileLogin(String slideToken){
        // Checks run in order: phone present, phone format, SMS code present, then the captcha if
        // a level is active. A bad format also puts an error mark on the phone field.
        if (!checkNotEmpty(mobilePhoneNumEdit, getApplicationContext().getString(R.string.login_MobilePhoneNum_empty))){
            return;
        }
        if (!MatcherUtils.isMobileNumber(mobilePhoneNumEdit.getText().toString())) {
            mobilePhoneNumEdit.setError(getApplicationContext().getString(R.string.login_MobilePhoneNum_fault));
            ViewUtils.requestFocus(mobilePhoneNumEdit);
            ToastUtils.show(getContext(), R.string.login_MobilePhoneNum_fault);
            return;
        }
        if (checkNotEmpty(passwordCodeEdit, getApplicationContext().getString(R.string.login_PasswordCode_empty)) ) {
            if (captchaLevel > 0 && !checkNotEmpty(captchaEdit, getApplicationContext().getString(R.string.login_captcha_empty))) {
                return;
            }

            // changeNullOrWhiteSpace is applied to the phone and code text before they are sent.
            final String mobile = StringUtils.changeNullOrWhiteSpace(mobilePhoneNumEdit.getText()).toString();
            final String code = StringUtils.changeNullOrWhiteSpace(passwordCodeEdit.getText()).toString();
            final LoginModeEnum loginMode = LoginModeEnum.SMS;
            if (captchaLevel > 0) {
                StringUtils.changeNullOrWhiteSpace(captchaEdit.getText()).toString();
            }
            // The SMS code is passed both as the password and as loginPwd, with an empty debug
            // email.
            checkLogin(loginMode, mobile, code, slideToken, "", code);
        }
    }

    /**
     * 发送验证码请求
     */
    private void sendPasswordCode(){
        // Uses the same phone checks as mobileLogin, but a bad format only shows a toast.
        if (!checkNotEmpty(mobilePhoneNumEdit, getApplicationContext().getString(R.string.login_MobilePhoneNum_empty))){
            return;
        }

        if (!MatcherUtils.isMobileNumber(mobilePhoneNumEdit.getText().toString())) {
            ToastUtils.show(getContext(), R.string.login_MobilePhoneNum_fault);
            return;
        }
        final SendCaptchaRequestType request = new SendCaptchaRequestType();
        request.cellphone = mobilePhoneNumEdit.getText().toString();
        EbkSender.INSTANCE.sendCaptcha(getApplicationContext(), request, new EbkSenderCallback(){
            @Override
            public boolean onSuccess(Context context, @NonNull IRetResponse response) {
                return handleCaptchaSent(context, (EbkBaseResponse) response);
            }

            public boolean handleCaptchaSent(Context context,@NonNull EbkBaseResponse response) {
                // The countdown starts only after the server accepts the request. Setting the flag
                // first keeps the send button disabled while typing.
                countDownRunning = true;
                countDownTimer.start();
                ToastUtils.show(getContext(), getString(R.string.login_PasswordCodeSMS, request.cellphone));
                return false;
            }

            @Override
            public boolean onFail(Context context, RetApiException ex) {
                super.onFail(context, ex);
                ToastUtils.show(getContext(), StringUtils.isNullOrWhiteSpace(ex.getMessage()) ? ResourceUtils.getString(EbkAppGlobal.getApplicationContext(), R.string.login_PasswordCodeSMS_Error) : ex.getMessage());
                return false;
            }
        });
    }

    /**
     * 检查文本框非空
     * @param editText 文本框
     * @param errorHint 错误提示文案
     * @return 文本框是否非空
     */
    private boolean checkNotEmpty(ClearAppCompatEditText editText, String errorHint) {
        // A null field fails quietly. A field that is empty after trimming gets normal focus and
        // touch focus and shows the given hint, so "   " fails just like "".
        if (editText == null) {
            return false;
        }
        if (TextUtils.isEmpty(StringUtils.changeNull(editText.getText()).toString().trim())) {
            ViewUtils.requestFocus(editText);
            editText.requestFocusFromTouch();
            ToastUtils.show(getContext(), errorHint);
            return false;
        }
        return true;
    }
}
