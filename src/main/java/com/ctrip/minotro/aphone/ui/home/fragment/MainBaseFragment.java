/*
 * Base class for the tab fragments hosted by HomeActivity. Each subclass supplies a tab tag and a
 * hook run when it is bound to the activity. The helpers reach the host by casting
 * getBaseActivity(), so the current tab can be looked up through HomeActivity.
 */
package com.ctrip.minotro.aphone.ui.home.fragment;

import androidx.annotation.NonNull;

import com.android.common.app.EbkLazyFragment;
import com.ctrip.minotro.aphone.ui.home.activity.HomeActivity;
import com.ctrip.minotro.common.model.view.EbkViewModel;

public abstract class MainBaseFragment<ViewModelData extends EbkViewModel> extends EbkLazyFragment<ViewModelData> {

    /**
     * get any tag you want
     *
     * @return the diff fragment will return diff tag
     */
    public abstract String getTabTag();

    public abstract void onBindHomeActivity(@NonNull HomeActivity homeActivity);

    /**
     * The cast throws ClassCastException if the host is any other activity. A null base activity
     * casts to null.
     */
    public HomeActivity getHomeActivity() {
        return (HomeActivity) getBaseActivity();
    }

    /**
     * Returns null when no host activity is attached, instead of failing.
     */
    public final MainBaseFragment getCurrTabFragment2() {
        return getHomeActivity() != null ? getHomeActivity().getCurrTabFragment() : null;
    }
}
