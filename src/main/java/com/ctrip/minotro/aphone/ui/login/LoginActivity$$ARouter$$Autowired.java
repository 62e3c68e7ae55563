/*
 * Fills a LoginActivity's autowired string fields from the intent that launched it. ARouter hands
 * it the activity as an untyped target.
 */
package com.ctrip.minotro.aphone.ui.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoginActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Copies the "user", "pwd" and "email" string extras of the target's intent into its fields.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Any target other than a LoginActivity makes this cast throw ClassCastException.
    LoginActivity substitute = (LoginActivity)target;
    // An absent extra yields null and overwrites any earlier value.
    substitute.user = substitute.getIntent().getStringExtra("user");
    substitute.pwd = substitute.getIntent().getStringExtra("pwd");
    substitute.email = substitute.getIntent().getStringExtra("email");
  }
}
