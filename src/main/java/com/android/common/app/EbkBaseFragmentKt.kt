/*
 * Fragment base that requires an EbkViewModelKt view model and makes the ButterKnife hooks final,
 * using the bind hook only to mark the fragment prepared.
 */
package com.android.common.app

import android.app.Activity
import android.view.View
import com.ctrip.minotro.common.model.view.EbkViewModelKt

abstract class EbkBaseFragmentKt<VMData> : EbkBaseFragment<VMData>() where VMData : EbkViewModelKt, VMData : Cloneable {

    protected abstract override fun initViewModel()

    /**
     * Throws NullPointerException while the fragment is detached, because getActivity() then
     * returns null.
     */
    val activity_: Activity
        get() = super.getActivity()!!

    /**
     * Setting isPrepared here is what later lets onVisible in lazy subclasses reach lazyLoad.
     */
    final override fun bindButterKnife(v: View?) {
        isPrepared = true
    }

    final override fun unbindButterKnife() {
    }

    final override fun isPrepared(): Boolean {
        return super.isPrepared()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
