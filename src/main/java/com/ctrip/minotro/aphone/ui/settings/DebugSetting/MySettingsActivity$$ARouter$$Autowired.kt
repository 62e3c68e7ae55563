/*
 * Fills MySettingsActivity.account from the intent's "account" extra, cast to AccountEntity; a
 * missing extra leaves it null. The cast of the target throws ClassCastException for any other
 * type.
 */
package com.ctrip.minotro.aphone.ui.settings.DebugSetting

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.example.ebkdebug.ui.login.AccountEntity

// Injects the "account" intent extra into MySettingsActivity.
class `MySettingsActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as MySettingsActivity
    substitute.account = substitute.intent.getSerializableExtra("account") as AccountEntity?
  }
}
