package ctrip.android.imkit.contract;

import ctrip.android.imkit.fragment.BaseFragment;

/**
 * A screen that keeps a stack of chat pages: the page shown, and removing one (with its target page).
 */
public interface BackHandlerInterface {
    void setCurrentFragment(BaseFragment fragment);

    void removeCurrentFragment(BaseFragment fragment, boolean removeTargetFragment);
}
