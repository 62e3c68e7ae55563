/*
 * Activity that declares a router-injected params string; onCreate only runs base-class setup and
 * never reads it.
 */
package com.ctrip.minotro.aphone.push

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.android.common.app.EbkBaseActivityKtFinal

class EbkPushActivity : EbkBaseActivityKtFinal() {

    @JvmField
    @Autowired(name = "")
    var params: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
