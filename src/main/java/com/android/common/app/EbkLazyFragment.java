/*
 * Tracks visibility through the isVisible flag from the base class. Both hide/show and the
 * user-visible hint are routed into onVisible and onInvisible, which update that flag. onVisible
 * reloads only when isPrepared() is true.
 */
package com.android.common.app;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ctrip.minotro.common.model.view.EbkViewModel;

/**
 * 懒加载 Fragment：视图创建后调用一次 lazyLoad，之后每次由不可见变为可见（hide/show 或 ViewPager 可见性）时再调用。
 * 与 EbkLazyFragmentKt 的规则相同。
 */
public abstract class EbkLazyFragment<ViewModelData extends EbkViewModel> extends EbkBaseFragment<ViewModelData> {

    public abstract void lazyLoad();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // 状态没有变化时不回调
        if (isVisible == !hidden) {
            return;
        }
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisible == isVisibleToUser) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is re-read from getUserVisibleHint after super rather than copied from the
        // argument.
        isVisible = getUserVisibleHint();
        if (isVisible) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    /**
     * 变为可见；视图未准备好时只记下可见状态
     */
    protected void onVisible() {
        // The flag is set before the isPrepared check, so a fragment shown before its view exists
        // still counts as visible. Its load then comes from onViewCreated.
        isVisible = true;
        if (!isPrepared()) {
            return;
        }
        isFirstLoad = false;
        lazyLoad();
    }

    protected void onInvisible() {
        isVisible = false;
    }
}
