/*
 * A login screen for a community area with two input modes: mobile number plus SMS code, or
 * username plus password. The fragment listens to its text fields and turns the send and login
 * buttons on or off as the user types. In the mobile path, the user sends a code, which starts a
 * 60-second countdown. Submitting the number and code with a non-empty returned sign stores the
 * mobile and sign, opens the community home screen and finishes the host activity. A captcha block
 * is driven by captchaStep and loaded asynchronously by GetCaptchaLoader. The fragment's fields
 * hold the shared mode, captcha and countdown state.
 */
package com.ctrip.minotro.aphone.ui.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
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
import androidx.annotation.StringRes;

import butterknife.BindView;

import com.Hotel.MinoTro.sender.EbkSender;
import com.Hotel.MinoTro.sender.EbkSenderCallback;
import com.Hotel.MinoTro.sender.model.QacommunitySendVerifyRequest;
import com.Hotel.MinoTro.sender.model.QacommunitySendVerifyResponse;
import com.Hotel.MinoTro.sender.model.QacommunityVerifyRequest;
import com.Hotel.MinoTro.sender.model.QacommunityVerifyResponse;
import com.android.common.app.EbkBaseFragment;
import com.android.common.app.annotation.EbkContentViewRes;
import com.android.common.dialog.EbkAlertDialog;
import com.android.common.dialog.EbkAlertDialogModel;
import com.android.common.utils.MatcherUtils;
import com.android.common.utils.StringUtils;
import com.android.common.utils.collection.TimeCount;
import com.android.common.utils.toast.ToastUtils;
import com.android.common.utils.view.ViewUtils;
import com.android.common.widget.ClearAppCompatEditText;
import com.ctrip.minotro.aphone.manager.EbkActivityFactory;
import com.ctrip.minotro.aphone.manager.EbkConstantValues;
import com.ctrip.minotro.common.api.MinoTroApi;
import com.ctrip.minotro.common.content.MinoTroLoader;
import com.ctrip.minotro.common.model.ApiResult;
import com.ctrip.minotro.common.model.GetCaptchaResult;
import com.ctrip.minotro.common.model.LoginCheckResult;
import com.ctrip.minotro.common.storage.Storage;
import com.ebkMSK.app.R;

import common.android.sender.retrofit2.RetApiException;
import common.android.sender.retrofit2.model.IRetResponse;

/**
 * The fragment is the TextWatcher for its four credential fields, so every edit in any of them
 * recomputes the button states through afterTextChanged.
 */
@EbkContentViewRes(R.layout.fragment_login_uc)
public class LoginForUniversityCommunityFragment extends EbkBaseFragment implements TextWatcher {

    /**
     * Bound fields are assigned by the generated binding class after the layout is inflated, and
     * set back to null when it unbinds.
     */
    @BindView(R.id.user_edit)
    ClearAppCompatEditText userEdit;
    @BindView(R.id.password_edit)
    ClearAppCompatEditText passwordEdit;
    @BindView(R.id.mobilePhoneNum_edit)
    ClearAppCompatEditText mobilePhoneNumEdit;
    @BindView(R.id.passwordCode_edit)
    ClearAppCompatEditText passwordCodeEdit;
    @BindView(R.id.passwordCodeSend_tv)
    TextView passwordCodeSendTv;
    @BindView(R.id.captcha_tv)
    TextView captchaTv;
    @BindView(R.id.captcha_img)
    ImageView captchaImg;
    @BindView(R.id.captcha_edit)
    ClearAppCompatEditText captchaEdit;
    @BindView(R.id.login_button)
    TextView loginButton;
    /**
     * Starts true, so the mobile and SMS layout is the first one shown; onLoginTypeClick flips it.
     */
    private boolean isMobileLogin = true;
    /**
     * Filled only from a successful captcha response, and reset to null whenever showCaptcha is
     * called with a step of 0 or less.
     */
    private String captchaId;
    /**
     * A value of 0 or less hides the captcha block. A positive value shows the block, is sent to
     * MinoTroApi.getCaptcha, and makes submitMobileLogin require captcha text.
     */
    private int captchaStep;
    /**
     * The countdown lasts 60000 ms. Each tick shows whole seconds left, so a tick at 42999 ms
     * displays 42.
     */
    private final TimeCount smsCountdown = new TimeCount(60000);
    /**
     * Stays true from sendPasswordCode until the countdown's onFinish. Without it, typing in the
     * phone field would re-enable the send button during the countdown.
     */
    private boolean smsCountdownRunning;

    public static LoginForUniversityCommunityFragment newInstance() {
        Bundle args = new Bundle();
        LoginForUniversityCommunityFragment fragment = new LoginForUniversityCommunityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(@NonNull View view) {
        super.initViews(view);
        ViewUtils.requestFocus(mobilePhoneNumEdit);
        ViewUtils.requestFocus(userEdit);
        // 1: account login, 2: mobile login
        if (Storage.getLoginType(getContext()) == EbkConstantValues.LOGIN_TYPE_HOTEL_COLLEGE) {
            userEdit.setText(Storage.getLoginAccount(getContext()));
            userEdit.setSelection(userEdit.getText().length());
        } else if (Storage.getLoginType(getContext()) == EbkConstantValues.LOGIN_TYPE_HOTEL_COLLEGE_MOBILE) {
            mobilePhoneNumEdit.setText(Storage.getLoginAccount(getContext()));
            mobilePhoneNumEdit.setSelection(mobilePhoneNumEdit.getText().length());
        }

        // These run before the watchers are attached, so the prefilled text does not trigger
        // afterTextChanged, and the button state is computed here directly instead.
        updateLoginTypeViews();
        updateLoginButtonState();
        userEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);
        mobilePhoneNumEdit.addTextChangedListener(this);
        passwordCodeEdit.addTextChangedListener(this);
        ViewUtils.setOnClickListener(captchaTv, v -> {
            onCaptchaTvClick(v);
        });
        ViewUtils.setOnClickListener(captchaImg, v -> {
            onCaptchaImgClick(v);
        });
        ViewUtils.setOnClickListener(view.findViewById(R.id.passwordEyeable_img), v -> {
            onPasswordEyeClick(v);
        });
        ViewUtils.setOnClickListener(view.findViewById(R.id.loginType_tv), v -> {
            onLoginTypeClick(v);
        });
        ViewUtils.setOnClickListener(view.findViewById(R.id.login_button), v -> {
            onLoginButtonClick(v);
        });
        ViewUtils.setOnClickListener(passwordCodeSendTv, v -> {
            onSendCodeClick(v);
        });
        // Both callbacks check isDestroy because the timer can still fire after the fragment's
        // views are gone. onFinish clears the running flag before that check, so the flag is reset
        // even then.
        smsCountdown.setTimeCountInterface(new TimeCount.TimeCountInterface() {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isDestroy()) return;
                // This re-disables the send button on every tick, so the button stays locked for
                // the whole countdown.
                ViewUtils.setEnabled(passwordCodeSendTv, false);
                ViewUtils.setText(passwordCodeSendTv, getString(R.string.login_Countdown, String.valueOf((millisUntilFinished / 1000))));
            }

            @Override
            public void onFinish() {
                smsCountdownRunning = false;
                if (isDestroy()) return;
                ViewUtils.setEnabled(passwordCodeSendTv, true);
                ViewUtils.setText(passwordCodeSendTv, R.string.login_ReSendPasswordCode);
            }
        });
    }

    /**
     * Tapping the label or the image reloads with the current step, which fetches a fresh captcha
     * image.
     */
    private void onCaptchaTvClick(View v) {
        showCaptcha(captchaStep);
    }

    private void onCaptchaImgClick(View v) {
        showCaptcha(captchaStep);
    }

    private void onPasswordEyeClick(View v) {
        togglePasswordVisibility();
    }

    /**
     * Switching modes also resets the captcha to step 0 through updateLoginTypeViews, then
     * re-evaluates which buttons are enabled for the new mode.
     */
    private void onLoginTypeClick(View v) {
        isMobileLogin = !isMobileLogin;
        updateLoginTypeViews();
        updateLoginButtonState();
    }

    private void onLoginButtonClick(View v) {
        if (isMobileLogin) {
            submitMobileLogin();
        } else {
            submitAccountLogin();
        }
    }

    private void onSendCodeClick(View view) {
        sendPasswordCode();
    }

    /**
     * Does nothing before the view exists; otherwise it reapplies every hint and label from
     * resources. The mode label names the other mode, for example the account label while in
     * mobile mode.
     */
    public void updateTexts() {
        if (getView() == null) return;
        ViewUtils.setHint(userEdit, R.string.login_username_empty);
        ViewUtils.setHint(passwordEdit, R.string.login_password_empty);
        ViewUtils.setHint(mobilePhoneNumEdit, R.string.login_MobilePhoneNum_empty);
        ViewUtils.setHint(passwordCodeEdit, R.string.login_PasswordCode_empty);
        ViewUtils.setText(passwordCodeSendTv, R.string.login_SendPasswordCode);
        ViewUtils.setText(captchaTv, R.string.get_captcha);
        ViewUtils.setHint(captchaEdit, R.string.login_captcha_empty);
        ViewUtils.setText(loginButton, R.string.login);
        ViewUtils.setText((TextView) getView().findViewById(R.id.loginType_tv), isMobileLogin ? R.string.login_TypeAccount : R.string.login_TypePasswordCode);
    }

    /**
     * Does nothing before the view exists. Any captcha in progress is dropped on every call.
     */
    private void updateLoginTypeViews() {
        if (getView() == null) return;
        // 切换登录方式时清空验证码
        showCaptcha(0);
        if (isMobileLogin) {
            // Focus moves only if neither field of the active mode already has it. The second
            // field of the pair is requested last.
            if (!passwordCodeEdit.isFocused() && !mobilePhoneNumEdit.isFocused()) {
                ViewUtils.requestFocus(passwordCodeEdit);
                ViewUtils.requestFocus(mobilePhoneNumEdit);
            }
        } else {
            if (!passwordEdit.isFocused() && !userEdit.isFocused()) {
                ViewUtils.requestFocus(passwordEdit);
                ViewUtils.requestFocus(userEdit);
            }
        }
        // Exactly one of the two login layouts is visible, matching isMobileLogin.
        ViewUtils.setVisibility(getView().findViewById(R.id.accountLogin_layout), !isMobileLogin);
        ViewUtils.setVisibility(getView().findViewById(R.id.mobilePhoneLogin_layout), isMobileLogin);
        ViewUtils.setText((TextView) getView().findViewById(R.id.loginType_tv), isMobileLogin ? R.string.login_TypeAccount : R.string.login_TypePasswordCode);
        // The mode label gets its text but is then made INVISIBLE, so it keeps its space in the
        // layout without being shown.
        ViewUtils.setVisibility(getView().findViewById(R.id.loginType_tv), View.INVISIBLE);
    }

    /**
     * Does nothing before the view exists. A step of 0 or less clears the captcha id and input and
     * shows the text prompt instead of the image. A positive step starts a background load whose
     * result swaps the prompt for the image.
     */
    private void showCaptcha(int step) {
        if (getView() == null) return;
        captchaStep = step;
        ViewUtils.setVisibility(getView().findViewById(R.id.captcha_layout), captchaStep > 0);
        if (captchaStep <= 0) {
            captchaId = null;
            ViewUtils.setText(captchaEdit, "");
            ViewUtils.setVisibility(captchaTv, true);
            ViewUtils.setVisibility(captchaImg, false);
        } else {
            // The step is passed through to MinoTroApi.getCaptcha as params[0].
            new LoginForUniversityCommunityFragment.GetCaptchaLoader(getActivity()).execute(captchaStep);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Only the after-change hook does work, because button state depends on the final text, not on
     * the edit range.
     */
    @Override
    public void afterTextChanged(Editable s) {
        updateLoginButtonState();
    }

    /**
     * In mobile mode, both the phone and the code are trimmed, so "  " counts as empty. In account
     * mode, only the username is trimmed, so a password of spaces alone still enables the login
     * button.
     */
    private void updateLoginButtonState() {
        if (isMobileLogin) {
            String mobile = StringUtils.changeNull(mobilePhoneNumEdit.getText()).toString().trim();
            String sms = StringUtils.changeNull(passwordCodeEdit.getText()).toString().trim();
            // In mobile mode the send button follows whether a number is typed, and stays
            // disabled while the countdown is running.
            ViewUtils.setEnabled(passwordCodeSendTv, !smsCountdownRunning && !TextUtils.isEmpty(mobile));
            ViewUtils.setEnabled(loginButton, !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(sms));
        } else {
            String username = StringUtils.changeNull(userEdit.getText()).toString().trim();
            String password = StringUtils.changeNull(passwordEdit.getText()).toString();
            ViewUtils.setEnabled(loginButton, !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password));
        }
    }

    private void submitAccountLogin() {
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: phone not blank,
     * phone format, code not blank, then captcha not blank but only while a captcha step is
     * active. Only the mobile and code are passed on to verification.
     */
    private void submitMobileLogin() {
        if (!validateNotEmpty(mobilePhoneNumEdit, getString(R.string.login_MobilePhoneNum_empty))) {
            return;
        }
        if (!MatcherUtils.isMobileNumber(mobilePhoneNumEdit.getText().toString())) {
            ToastUtils.show(getContext(), R.string.login_MobilePhoneNum_fault);
            return;
        }
        if (!validateNotEmpty(passwordCodeEdit, getString(R.string.login_PasswordCode_empty))) {
            return;
        }
        if (captchaStep > 0 && !validateNotEmpty(captchaEdit, getString(R.string.login_captcha_empty))) {
            return;
        }
        String mobile = StringUtils.changeNullOrWhiteSpace(mobilePhoneNumEdit.getText()).toString();
        String code = StringUtils.changeNullOrWhiteSpace(passwordCodeEdit.getText()).toString();
        String captcha = "";
        if (captchaStep > 0) {
            captcha = StringUtils.changeNullOrWhiteSpace(captchaEdit.getText()).toString();
        }
        verifyMobileCode(mobile, code);
    }

    /**
     * Returns false without a toast if the field or its text is null. Whitespace-only text also
     * counts as empty: for "   ", focus moves to the field and the given message is toasted.
     */
    private boolean validateNotEmpty(ClearAppCompatEditText editText, String emptyError) {
        if (editText == null || editText.getText() == null) {
            return false;
        }

        String text = StringUtils.changeNull(editText.getText()).toString();
        if (StringUtils.isNullOrWhiteSpace(text)) {
            ViewUtils.requestFocus(editText);
            editText.requestFocusFromTouch();
            ToastUtils.show(getContext(), emptyError);
            return false;
        }

        return true;
    }

    /**
     * The server's Msg wins when it is non-blank; otherwise the default string resource is shown
     * in an alert dialog with a single acknowledge button.
     */
    private void showLoginError(LoginCheckResult result, @StringRes int defaultMessageRes) {
        String errMsg;
        if (result != null && !StringUtils.isNullOrWhiteSpace(result.Msg)) {
            errMsg = result.Msg;
        } else {
            errMsg = getString(defaultMessageRes);
        }
        EbkAlertDialogModel.Builder builder = new EbkAlertDialogModel.Builder()
                .setDialogContent(errMsg)
                .setPositiveText(getString(R.string.got_it));
        EbkAlertDialog.show(getActivity(), builder.create());
    }

    /**
     * Validates the phone the same way as login. The countdown starts before the request is sent,
     * so the send button stays locked for 60 s whatever the server answers. The number is captured
     * in a local so the success toast can repeat it.
     */
    private void sendPasswordCode() {
        if (!validateNotEmpty(mobilePhoneNumEdit, getString(R.string.login_MobilePhoneNum_empty))) {
            return;
        }
        if (!MatcherUtils.isMobileNumber(mobilePhoneNumEdit.getText().toString())) {
            ToastUtils.show(getContext(), R.string.login_MobilePhoneNum_fault);
            return;
        }
        String mobile = mobilePhoneNumEdit.getText().toString();
        smsCountdownRunning = true;
        smsCountdown.start();
        QacommunitySendVerifyRequest request = new QacommunitySendVerifyRequest(mobile);
        EbkSender.INSTANCE.qacommunitySendVerify(getActivity(), request, new EbkSenderCallback() {
            @Override
            public boolean onSuccess(Context context, @NonNull  IRetResponse iRetResponse) {
                return handleSendVerifyResponse(context, (QacommunitySendVerifyResponse) iRetResponse);
            }

            public boolean handleSendVerifyResponse(Context context, @NonNull  QacommunitySendVerifyResponse response) {
                // The message is compared case-insensitively with "ok". Any other message,
                // including null, shows the generic send-error toast.
                if ("ok".equalsIgnoreCase(response.getMessage())) {
                    ToastUtils.show(LoginForUniversityCommunityFragment.this.getContext(),
                            LoginForUniversityCommunityFragment.this.getString(R.string.login_PasswordCodeSMS, mobile));
                } else {
                    ToastUtils.show(LoginForUniversityCommunityFragment.this.getContext(),
                            LoginForUniversityCommunityFragment.this.getString(R.string.login_SendPasswordCodeError));
                }
                return false;
            }

            @Override
            public boolean onFail(Context context, RetApiException e) {
                // Failures are left entirely to the base callback's handling.
                return super.onFail(context, e);
            }
        });
    }

    /**
     * 切换密码可见性
     */
    public void togglePasswordVisibility() {
        // Does nothing without a view or field. A null or HideReturns transformation counts as
        // visible text and switches to masked; any other transformation switches to plain text.
        // The eye icon is updated to match.
        if (getView() == null || passwordEdit == null) {
            return;
        }

        TransformationMethod method = passwordEdit.getTransformationMethod();
        if (method == null || method instanceof HideReturnsTransformationMethod) {
            //切换为密码状态
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ViewUtils.setImageResource((ImageView) getView().findViewById(R.id.passwordEyeable_img),
                    R.mipmap.password_mask);
        } else {
            //切换为明文状态
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ViewUtils.setImageResource((ImageView) getView().findViewById(R.id.passwordEyeable_img),
                    R.mipmap.password_eyeable);
        }

        // Changing the transformation method can reset the cursor, so the selection is reapplied
        // afterwards.
        ViewUtils.setEditSelection(passwordEdit);
    }

    /**
     * Marks the fragment as loading when constructed and clears that flag as soon as any result
     * arrives.
     */
    private class GetCaptchaLoader extends MinoTroLoader {
        public GetCaptchaLoader(Activity activity) {
            super(activity, R.string.log_generate_captcha_duration);
            LoginForUniversityCommunityFragment.this.isLoading = true;
        }

        /**
         * params[0] is the captcha step passed to execute by showCaptcha, cast to Integer in
         * fetchCaptcha.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            return fetchCaptcha(params);
        }

        @Override
        protected boolean onPostExecute(ApiResult result) {
            return handleCaptchaResult((GetCaptchaResult) result);
        }

        /**
         * Both result overloads route to the same handler, so either dispatch path updates the
         * captcha views the same way.
         */
        @Override
        protected boolean onPostExecute(Object result) {
            return handleCaptchaResult((GetCaptchaResult) result);
        }

        protected GetCaptchaResult fetchCaptcha(Object[] params) {
            return MinoTroApi.getCaptcha(getContext(), (Integer) params[0]);
        }

        /**
         * The base loader's handling runs first, and a true return stops here. A destroyed
         * fragment or missing data also stops. Success with a non-empty image stores the id,
         * decodes the bytes into a bitmap and swaps the prompt for the image. Any other outcome
         * resets the captcha to step 0.
         */
        protected boolean handleCaptchaResult(GetCaptchaResult result) {
            LoginForUniversityCommunityFragment.this.isLoading = false;

            if (super.onPostExecute(result)) {
                return true;
            }

            if (LoginForUniversityCommunityFragment.this.isDestroy() || result.data == null) {
                return true;
            }

            if (result.isSuccess() && result.data.CaptchaImage != null && result.data.CaptchaImage.length > 0) {
                captchaId = result.data.CaptchaID;
                byte[] captchaImage = result.data.CaptchaImage;
                ViewUtils.setImageBitmap(captchaImg,
                        BitmapFactory.decodeByteArray(captchaImage, 0, captchaImage.length));
                ViewUtils.setVisibility(captchaImg, true);
                ViewUtils.setVisibility(captchaTv, false);
            } else {
                //Api请求失败不显示验证码
                showCaptcha(0);
            }
            return true;
        }
    }


    @Override
    public void onDestroy() {
        // The countdown is cancelled before teardown, so no further ticks or finish callbacks
        // reach this fragment.
        smsCountdown.cancel();
        super.onDestroy();
    }

    /**
     * An empty sign means failure: a message of "codeError", compared case-insensitively, shows
     * the code-error toast, and anything else shows the generic error. A non-empty sign is stored
     * with the mobile before the home screen opens and the host activity finishes.
     */
    private void verifyMobileCode(String mobile, String code) {
        QacommunityVerifyRequest request = new QacommunityVerifyRequest(mobile, code);
        EbkSender.INSTANCE.qacommunityVerify(getActivity(), request, new EbkSenderCallback() {
            @Override
            public boolean onSuccess(Context context, @NonNull  IRetResponse iRetResponse) {
                return handleVerifyResponse(context, (QacommunityVerifyResponse) iRetResponse);
            }

            public boolean handleVerifyResponse(Context context, @NonNull  QacommunityVerifyResponse response) {
                String sign = response.getSign();
                String msg = response.getMessage();
                if (StringUtils.isEmpty(sign)) {
                    if ("codeError".equalsIgnoreCase(msg)) {
                        ToastUtils.show(LoginForUniversityCommunityFragment.this.getContext(), R.string.login_uc_captcha_error);
                    } else {
                        ToastUtils.show(LoginForUniversityCommunityFragment.this.getContext(), R.string.login_error_other);
                    }
                    return true;
                }
                Storage.setCommunityMobile(LoginForUniversityCommunityFragment.this.getContext(), mobile);
                Storage.setCommunitySign(LoginForUniversityCommunityFragment.this.getContext(), sign);
                EbkActivityFactory.openHTLCommunityHome(LoginForUniversityCommunityFragment.this.getActivity());
                LoginForUniversityCommunityFragment.this.getActivity().finish();
                return false;
            }
        });
    }
}
