/*
 * Requires the view model type to extend EbkViewModelKt and be Cloneable, and leaves view-model
 * setup to subclasses.
 */
package com.android.common.app

import android.annotation.SuppressLint
import com.ctrip.minotro.common.model.view.EbkViewModelKt

@SuppressLint("Registered")
abstract class EbkBaseActivityKt<VMData> : EbkBaseActivity<VMData>() where VMData : EbkViewModelKt, VMData : Cloneable {

    protected abstract override fun initViewModel()

    /**
     * Final and empty, so subclasses cannot add ButterKnife binding here.
     */
    protected final override fun bindButterKnife() {
    }

    protected final override fun unbindButterKnife() {
    }
}
