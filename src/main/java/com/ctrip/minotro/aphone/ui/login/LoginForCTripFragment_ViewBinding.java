/*
 * Connects a LoginForCTripFragment's ten view fields to views found under a given root, and later
 * clears them. The constructor looks up each id in source and writes the view into the fragment's
 * field. unbind reverses this once by nulling the same fields. The two must list the same fields,
 * or a view left out of unbind stays referenced after unbinding.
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

public class LoginForCTripFragment_ViewBinding implements Unbinder {
  private LoginForCTripFragment target;

  /**
   * Must run on the UI thread with source already inflated from the fragment's layout, since every
   * field is set by the time it returns.
   */
  @UiThread
  public LoginForCTripFragment_ViewBinding(LoginForCTripFragment target, View source) {
    this.target = target;

    // Each lookup throws when the layout lacks the id or the view has another type, so the layout
    // must contain all ten views.
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", TextView.class);
    target.loginTypeTv = Utils.findRequiredViewAsType(source, R.id.loginType_tv, "field 'loginTypeTv'", TextView.class);
    target.userEdit = Utils.findRequiredViewAsType(source, R.id.user_edit, "field 'userEdit'", ClearAppCompatEditText.class);
    target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'pwdEdit'", ClearAppCompatEditText.class);
    target.mobilePhoneNumEdit = Utils.findRequiredViewAsType(source, R.id.mobilePhoneNum_edit, "field 'mobilePhoneNumEdit'", ClearAppCompatEditText.class);
    target.passwordCodeEdit = Utils.findRequiredViewAsType(source, R.id.passwordCode_edit, "field 'passwordCodeEdit'", ClearAppCompatEditText.class);
    target.passwordCodeSendTv = Utils.findRequiredViewAsType(source, R.id.passwordCodeSend_tv, "field 'passwordCodeSendTv'", TextView.class);
    // The captcha label, image and input are always looked up here, so each must exist in the
    // layout even when no captcha is asked for.
    target.captchaTv = Utils.findRequiredViewAsType(source, R.id.captcha_tv, "field 'captchaTv'", TextView.class);
    target.captchaImg = Utils.findRequiredViewAsType(source, R.id.captcha_img, "field 'captchaImg'", ImageView.class);
    target.captchaEdit = Utils.findRequiredViewAsType(source, R.id.captcha_edit, "field 'captchaEdit'", ClearAppCompatEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginForCTripFragment target = this.target;
    // A second unbind throws; nulling the fields drops this fragment's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the stored target before the fields is what makes any later unbind hit the
    // exception above.
    this.target = null;

    target.loginButton = null;
    target.loginTypeTv = null;
    target.userEdit = null;
    target.pwdEdit = null;
    target.mobilePhoneNumEdit = null;
    target.passwordCodeEdit = null;
    target.passwordCodeSendTv = null;
    target.captchaTv = null;
    target.captchaImg = null;
    target.captchaEdit = null;
  }
}
