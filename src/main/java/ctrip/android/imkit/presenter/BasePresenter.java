package ctrip.android.imkit.presenter;

import ctrip.android.imkit.contract.BaseView;

/**
 * Base of the chat kit's presenters: holds the page they drive.
 */
public abstract class BasePresenter<V extends BaseView> {
    protected V mView;

    public BasePresenter(V view) {
        this.mView = view;
    }
}
