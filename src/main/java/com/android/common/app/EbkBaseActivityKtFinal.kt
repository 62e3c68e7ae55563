/*
 * Fixes the activity's view model to a new, plain EbkViewModelKt that is handed to setData.
 */
package com.android.common.app

import android.annotation.SuppressLint
import com.ctrip.minotro.common.model.view.EbkViewModelKt

@SuppressLint("Registered")
open class EbkBaseActivityKtFinal : EbkBaseActivityKt<EbkViewModelKt>() {

    protected final override fun initViewModel() {
        setData(EbkViewModelKt())
    }
}
