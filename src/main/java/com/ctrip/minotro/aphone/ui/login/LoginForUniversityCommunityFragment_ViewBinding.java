/*
 * Looks up the login fragment's nine bound view fields by id, with a type check, and nulls them
 * all on unbind. The constructor needs the inflated layout as its source. Unbinding clears the
 * stored target first, so a second unbind throws IllegalStateException.
 */
package com.ctrip.minotro.aphone.ui.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.common.widget.ClearAppCompatEditText;
import com.ebkMSK.app.R;

public class LoginForUniversityCommunityFragment_ViewBinding implements Unbinder {
    private LoginForUniversityCommunityFragment target;

    @UiThread
    public LoginForUniversityCommunityFragment_ViewBinding(LoginForUniversityCommunityFragment target, View source) {
        this.target = target;

        target.userEdit = Utils.findRequiredViewAsType(source, R.id.user_edit, "field 'userEdit'", ClearAppCompatEditText.class);
        target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'passwordEdit'", ClearAppCompatEditText.class);
        target.mobilePhoneNumEdit = Utils.findRequiredViewAsType(source, R.id.mobilePhoneNum_edit, "field 'mobilePhoneNumEdit'", ClearAppCompatEditText.class);
        target.passwordCodeEdit = Utils.findRequiredViewAsType(source, R.id.passwordCode_edit, "field 'passwordCodeEdit'", ClearAppCompatEditText.class);
        target.passwordCodeSendTv = Utils.findRequiredViewAsType(source, R.id.passwordCodeSend_tv, "field 'passwordCodeSendTv'", TextView.class);
        target.captchaTv = Utils.findRequiredViewAsType(source, R.id.captcha_tv, "field 'captchaTv'", TextView.class);
        target.captchaImg = Utils.findRequiredViewAsType(source, R.id.captcha_img, "field 'captchaImg'", ImageView.class);
        target.captchaEdit = Utils.findRequiredViewAsType(source, R.id.captcha_edit, "field 'captchaEdit'", ClearAppCompatEditText.class);
        target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // The target is copied to a local and cleared before the fields are nulled, so a repeated
        // call hits the already-cleared check.
        LoginForUniversityCommunityFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userEdit = null;
        target.passwordEdit = null;
        target.mobilePhoneNumEdit = null;
        target.passwordCodeEdit = null;
        target.passwordCodeSendTv = null;
        target.captchaTv = null;
        target.captchaImg = null;
        target.captchaEdit = null;
        target.loginButton = null;
    }
}
