/*
 * Fixes the fragment's view model to a new, plain EbkViewModelKt that is handed to setData.
 */
package com.android.common.app

import com.ctrip.minotro.common.model.view.EbkViewModelKt

open class EbkBaseFragmentKtFinal : EbkBaseFragmentKt<EbkViewModelKt>() {

    protected final override fun initViewModel() {
        setData(EbkViewModelKt())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
