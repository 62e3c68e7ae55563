/*
 * Debug settings screen that receives an optional account through routing and hands it to
 * SettingMainFragment. onCreate first injects the route extras, then wraps the account, if
 * present, in a LOGIN DebugPerformEntity and places the fragment in its container. Without an
 * account the fragment receives null.
 */
package com.ctrip.minotro.aphone.ui.settings.DebugSetting

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.android.common.app.EbkBaseActivityKtFinal
import com.android.common.app.annotation.EbkAddTitleBar
import com.android.common.app.annotation.EbkContentViewRes
import com.android.kotlinEx.toLogString
import com.ebkMSK.app.R
import com.example.ebkdebug.ui.login.AccountEntity
import kotlin.jvm.JvmField

@EbkAddTitleBar
@EbkContentViewRes(R.layout.settings_activity)
@Route(path = "/debug/env", name = "DEBUG")
class MySettingsActivity : EbkBaseActivityKtFinal() {
    @JvmField
    @Autowired
    var account: AccountEntity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to stay ahead of the let block below, which reads account.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        var entity: DebugPerformEntity<*>? = null
        title.toLogString("MySetting:")
        account?.toLogString("MySetting:")
        account?.let {
            entity = DebugPerformEntity(PerformType.LOGIN, it)
        }
        val settingFragmentContainer = R.id.setting_fragment_container
        supportFragmentManager
            .beginTransaction()
            .replace(
                settingFragmentContainer,
                SettingMainFragment.newInstance(entity)
            )
            .commitAllowingStateLoss()
    }
}
