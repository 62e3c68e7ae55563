/*
 * Provides a change-password screen with old, new and confirm fields. Every edit in any of the
 * three re-checks whether the submit button should be enabled. On submit the new and confirm
 * values must match. A password that is all digits, all letters, matches one of three patterns or
 * is in a fixed list is refused with a toast. Otherwise the MD5 hashes of the new and old
 * passwords are sent. Success shows a toast and finishes; failure turns the server error code into
 * a message.
 */
package com.ctrip.minotro.aphone.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.Hotel.MinoTro.sender.EbkSender;
import com.Hotel.MinoTro.sender.EbkSenderCallback;
import com.Hotel.MinoTro.sender.EbkSenderHandler;
import com.Hotel.MinoTro.sender.model.entity.EbkUserInfoEntity;
import com.Hotel.MinoTro.sender.model.response.SetEbkUserInfoResponseType;
import com.android.common.app.EbkBaseActivity;
import com.android.common.app.annotation.EbkAddTitleBar;
import com.android.common.app.annotation.EbkContentViewRes;
import com.android.common.app.annotation.EbkTitle;
import com.android.common.utils.MatcherUtils;
import com.android.common.utils.StringUtils;
import com.android.common.utils.encryption.MyMd5;
import com.android.common.utils.toast.ToastUtils;
import com.android.common.widget.ClearAppCompatEditText;
import com.android.common.widget.TextWatcherAfterTextChanged;
import com.annimon.stream.Stream;
import com.ebkMSK.app.R;

import common.android.sender.retrofit2.RetApiException;

import java.util.ArrayList;
import java.util.List;

@EbkAddTitleBar
@EbkTitle(R.string.change_password)
@EbkContentViewRes(R.layout.activity_personal_center_edit_password)
public class PersonalCenterEditPasswordActivity extends EbkBaseActivity {
    /**
     * Each of the three fields needs at least this many characters before submit is enabled. For
     * example, "abc12" has length 5 and keeps the button disabled.
     */
    private final int minLength = 6;
    /**
     * This pattern and the next two are matched against the confirmation text on submit. Any match
     * rejects it with change_password_low.
     */
    private final String patternOne = "^((abc)|(admin)|(pwd)|(test)|(acme)|(aaa)|(aaaa)|(ILOVEYOU))(\\d){0,1}\\10{0,15}$";
    private final String patternTwo = "^a12345([6]{0,1}$|6[7]{0,1}$|67[8]{0,1}$|6789{0,1}$)";
    private final String patternThree = "^((admin)|(abc)|(test)|(acme)|(abcd)|(ABCD))123([4]{0,1}$|4[5]{0,1}$|45[6]{0,1}$)";
    /**
     * Filled in initPrepare. Matching uses List.contains, so it is an exact, case-sensitive
     * comparison.
     */
    private final List<String> weakPasswords = new ArrayList<>();

    @BindView(R.id.change_password_old_edit) ClearAppCompatEditText mChangePasswordOldEdit;
    @BindView(R.id.change_password_new_edit) ClearAppCompatEditText mChangePasswordNewEdit;
    @BindView(R.id.change_password_confirm_edit) ClearAppCompatEditText mChangePasswordConfirmEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three fields share the same watcher logic, so a change in any one of them
        // re-evaluates the submit button.
        mChangePasswordOldEdit.addTextChangedListener(new TextWatcherAfterTextChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                refreshSubmitState();
            }
        });
        mChangePasswordNewEdit.addTextChangedListener(new TextWatcherAfterTextChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                refreshSubmitState();
            }
        });
        mChangePasswordConfirmEdit.addTextChangedListener(new TextWatcherAfterTextChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                refreshSubmitState();
            }
        });
    }

    @Override
    protected void initPrepare() {
        super.initPrepare();
        // A repeated entry only adds a duplicate element, which does not change the result of
        // contains.
        weakPasswords.addAll(Stream.of("123abc",
                "qq123456",
                "123qwe",
                "1234qwer",
                "a1b2c3",
                "manager",
                "123admin",
                "123ewq",
                "123qwe",
                "1234qwer",
                "1234rewq",
                "1qaz2wsx",
                "1qazxsw2",
                "5201314",
                "123123",
                "12341234",
                "1234!@#$",
                "12345!@#$%",
                "123!@#",
                "!@#123",
                "!@#$1234",
                "password1!",
                "password2@",
                "1qaz2wsx!QAZ@WSX").toList());

    }

    @Override
    protected void registerListener() {
        super.registerListener();
    }

    /**
     * Looks up submit_btn each time rather than keeping a field for it. Length is measured on the
     * raw text, so spaces count, but a field of only whitespace still fails the blank check.
     */
    private void refreshSubmitState(){
        String oldPassword = StringUtils.changeNull(mChangePasswordOldEdit.getText()).toString();
        String newPassword = StringUtils.changeNull(mChangePasswordNewEdit.getText()).toString();
        String confirmPassword = StringUtils.changeNull(mChangePasswordConfirmEdit.getText()).toString();
        findViewById(R.id.submit_btn).setEnabled(!StringUtils.isNullOrWhiteSpace(oldPassword)
                && !StringUtils.isNullOrWhiteSpace(newPassword)
                && !StringUtils.isNullOrWhiteSpace(confirmPassword)
                && (oldPassword.length() >= minLength)
                && (newPassword.length() >= minLength)
                && (confirmPassword.length() >= minLength));
    }

    @OnClick(R.id.submit_btn)
    public void onClickSubmit(){
        String oldPassword = StringUtils.changeNull(mChangePasswordOldEdit.getText()).toString();
        String newPassword = StringUtils.changeNull(mChangePasswordNewEdit.getText()).toString();
        String confirmPassword = StringUtils.changeNull(mChangePasswordConfirmEdit.getText()).toString();

        // Checked first, so the following rules can test confirmPassword alone; at that point it
        // equals newPassword.
        if (!newPassword.equals(confirmPassword)) {
            ToastUtils.show(this.getApplicationContext(), R.string.change_password_confirm_failed);
            return;
        }
        // Refused as too simple when MatcherUtils.isInteger accepts it, as for "12345678", or when
        // matches2 matches the letters-only class.
        if (MatcherUtils.isInteger(confirmPassword)
                || MatcherUtils.matches2("[a-zA-Z]+",confirmPassword)
        ) {
            ToastUtils.show(this.getApplicationContext(), R.string.change_password_typeSimple);
            return;
        }

        // Refused as too weak when any of the three patterns matches or the text appears exactly
        // in weakPasswords.
        if (MatcherUtils.matches2(patternOne,confirmPassword)
                || MatcherUtils.matches2(patternTwo,confirmPassword)
                || MatcherUtils.matches2(patternThree,confirmPassword)
                || weakPasswords.contains(confirmPassword)){
            ToastUtils.show(this.getApplicationContext(), R.string.change_password_low);
            return;
        }

        EbkUserInfoEntity userInfo = new EbkUserInfoEntity();
        // Only MD5 hashes of the new and old passwords are put into the entity; the plain text is
        // not.
        userInfo.pwd = MyMd5.MD5(newPassword);
        userInfo.oldPwd = MyMd5.MD5(oldPassword);
        EbkSender.INSTANCE.setEbkUserInfo(this, userInfo, true, new EbkSenderCallback<SetEbkUserInfoResponseType>() {
            @Override
            public boolean onSuccess(Context context, @NonNull SetEbkUserInfoResponseType response) {
                return handleChangeResult(context, response);
            }

            public boolean handleChangeResult(Context context, @NonNull SetEbkUserInfoResponseType response) {
                // Uses the callback's context for the success toast before the screen finishes.
                ToastUtils.show(context, R.string.change_password_successful);
                finish();
                return false;
            }

            @Override
            public boolean onFail(Context context, RetApiException errorResponse) {
                // Maps the error code to a message stored in customerFailedStr, then passes the
                // failure on to the default onFail.
                customerFailedStr = EbkSenderHandler.getSetUserInfoFailedCodeStr(getApplication(), errorResponse.code);
                return super.onFail(context, errorResponse);
            }
        });
    }


}
