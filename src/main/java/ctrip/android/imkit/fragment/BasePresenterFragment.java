/*
 * Base fragment that builds its presenter through createPresenter in onCreate, so mPresenter is
 * null until onCreate has run.
 */
package ctrip.android.imkit.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import ctrip.android.imkit.contract.BasePresenter;

public abstract class BasePresenterFragment<T extends BasePresenter> extends BaseFragment {
    protected T mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
    }

    protected abstract T createPresenter();
}
