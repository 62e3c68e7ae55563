/*
 * Defers data loading. lazyLoad runs once the view is created, and runs again whenever the
 * fragment becomes visible after it is prepared. Show and hide changes and ViewPager visibility
 * hints both update the shared isVisible flag and then call onVisible or onInvisible.
 */
package com.android.common.app

import android.os.Bundle
import android.view.View
import com.ctrip.minotro.common.model.view.EbkViewModelKt
import com.orhanobut.logger.Logger

abstract class EbkLazyFragmentKt<ViewModelData : EbkViewModelKt> : EbkBaseFragmentKt<ViewModelData>() {


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lazyLoad()
    }

    abstract fun lazyLoad()

    /**
     * 当Activity中的Fragment发生改变时调用
     */
    override fun onHiddenChanged(hidden: Boolean) {
        // Ignores repeated notices: when isVisible already equals !hidden, nothing has changed.
        if (isVisible == !hidden) {
            return
        }

        super.onHiddenChanged(hidden)
        if (!hidden) {
            onVisible()
        } else {
            onInvisible()
        }
    }

    /**
     * 当Fragment被ViewPager显示的时候调用
     * 实现此方法来判断当前Fragment是否可见
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisible == isVisibleToUser) {
            return
        }

        super.setUserVisibleHint(isVisibleToUser)
        // Reads userVisibleHint back after the super call instead of using the argument.
        isVisible = userVisibleHint
        Logger.d("isVisibleToUser=%b, isVisible=%b", isVisibleToUser, isVisible)
        if (isVisible) {
            onVisible()
        } else {
            onInvisible()
        }
    }

    /**
     * 当Fragment必须可见的时候，可见并不代表可用
     * 一定要等到视图创建完毕后再执行
     */
    protected open fun onVisible() {
        isVisible = true
        // Until bindButterKnife sets isPrepared, only the flag is recorded and lazyLoad is not
        // called.
        if (!isPrepared()) {
            return
        }

        // 当第一次去加载数据时
        isFirstLoad = false
        lazyLoad()
    }

    protected open fun onInvisible() {
        // 当不可见时 set flag
        isVisible = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
