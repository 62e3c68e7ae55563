/*
 * Hosts a CRN page inside a home tab. onViewCreated first applies any configured loading texts,
 * then builds a CRN URL from this fragment's arguments and attaches a child CRNBaseFragment into
 * the layout's container. The child reports back through the two listener interfaces: a load error
 * shows the loading layout again, and the display of the react view hides it. getCrnUrl and
 * getReactInstanceManager delegate to that child and return null until loadCrnFragment has created
 * it. The tab tag is null, and the bind and lazy-load hooks do nothing.
 */
package com.ctrip.minotro.aphone.ui.home.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.android.common.app.annotation.EbkContentViewRes;
import com.android.common.utils.GUIDUtils;
import com.ctrip.minotro.aphone.ui.home.activity.HomeActivity;
import com.ctrip.minotro.common.model.view.EbkViewModel;
import com.ctrip.minotro.crn.sender.EbkCRNJumpHelper;
import com.ebkMSK.app.R;
import com.facebook.react.ReactInstanceManager;

import ctrip.android.reactnative.CRNBaseFragment;
import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.CRNURL;
import ctrip.android.reactnative.views.CtripLoadingLayout;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.StringUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@EbkContentViewRes(R.layout.common_crn_fragment_layout)
public class MainCRNFragment extends MainBaseFragment<EbkViewModel> implements CRNBaseFragment.OnLoadRNErrorListener, CRNBaseFragment.OnReactViewDisplayListener {

    /**
     * Keys under which newInstance callers put values in the bundle. loadCrnFragment reads them
     * back to build the CRN URL.
     */
    public static final String ARG_MODULE_NAME = "moduleName";
    public static final String ARG_BASE_URL = "baseUrl";
    public static final String ARG_INIT_PAGE_NAME = "initPageName";
    public static final String ARG_REQUEST = "request";
    public static final String ARG_APPEND_PARAMS = "appendParams";
    /**
     * Child page, set in loadCrnFragment during onViewCreated. It stays null before that.
     */
    private CRNBaseFragment crnFragment;
    private CtripLoadingLayout loadingLayout;

    public static MainCRNFragment newInstance(Bundle bundle) {
        MainCRNFragment crnFragment = new MainCRNFragment();
        crnFragment.setArguments(bundle);
        return crnFragment;
    }

    public CRNURL getCrnUrl() {
        if (crnFragment != null) {
            return crnFragment.getCRNURL();
        }
        return null;
    }

    public ReactInstanceManager getReactInstanceManager() {
        if (crnFragment != null) {
            return crnFragment.getReactInstanceManager();
        }

        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingLayout = (CtripLoadingLayout) view.findViewById(R.id.loading_content);
        updateLoadingTexts();
        loadCrnFragment();
    }


    private void updateLoadingTexts() {
        if (loadingLayout != null) {
            // Each configured text replaces the layout's default only when it is non-empty.
            // Otherwise the layout keeps its own text.
            if (!StringUtil.isEmpty(CRNConfig.getUiConfig().getLoadingText())) {
                loadingLayout.setLoadingText(CRNConfig.getUiConfig().getLoadingText());
            }
            if (!StringUtil.isEmpty(CRNConfig.getUiConfig().getRetryText())) {
                loadingLayout.setRefreashBtnText(CRNConfig.getUiConfig().getRetryText());
            }
            if (!StringUtil.isEmpty(CRNConfig.getUiConfig().getLoadingFailedText())) {
                loadingLayout.setLoadingFailedText(CRNConfig.getUiConfig().getLoadingFailedText());
            }
        }
    }

    private void loadCrnFragment() {
        crnFragment = (CRNBaseFragment) getHomeActivity().getSupportFragmentManager().findFragmentByTag(GUIDUtils.guid());
        if (crnFragment != null) {
            getHomeActivity().getSupportFragmentManager().beginTransaction().remove(crnFragment).commitAllowingStateLoss();
        }
        if (crnFragment == null) {
            // Registering this fragment as both listeners is what lets onErrorBrokeCallback and
            // reactViewDisplayed toggle the loading layout.
            crnFragment = new CRNBaseFragment();
            crnFragment.setLoadRNErrorListener(this);
            crnFragment.setReactViewDisplayListener(this);
        }


        // The empty defaults apply only when there are no arguments. With a bundle present,
        // Bundle.getString returns null for a missing key, and a missing append-params entry gives
        // a null map rather than an empty one.
        final Bundle bundle = getArgument();
        String moduleName = "";
        String baseUrl = "";
        String initPageName = "";
        Serializable request = null;
        Map appendParams = new HashMap<>();
        if (bundle != null) {
            moduleName = bundle.getString(ARG_MODULE_NAME);
            baseUrl = bundle.getString(ARG_BASE_URL);
            initPageName = bundle.getString(ARG_INIT_PAGE_NAME);
            request = bundle.getSerializable(ARG_REQUEST);
            appendParams = (Map) bundle.getSerializable(ARG_APPEND_PARAMS);
        }
        String crnUrl = EbkCRNJumpHelper.INSTANCE.getCRNURL(moduleName, baseUrl, initPageName, request, appendParams);
        // The child is attached only when the built string is recognized as a CRN URL. Otherwise
        // nothing is added and the loading layout stays as it is.
        if (CtripURLUtil.isCRNURL(crnUrl)) {
            Bundle fragmentBundle = new Bundle();
            fragmentBundle.putString("CRNURLKey", crnUrl);
            crnFragment.setArguments(fragmentBundle);
            // The child manager ties the child's lifecycle to this fragment.
            // commitAllowingStateLoss lets the transaction run even after state has been saved, at
            // the cost of not restoring it.
            getChildFragmentManager().beginTransaction().replace(R.id.common_crn_fragment, crnFragment, GUIDUtils.guid()).commitAllowingStateLoss();
        }
    }


    @Override
    public void onErrorBrokeCallback(int errorCode, String error) {
        if(loadingLayout!=null){
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void reactViewDisplayed() {
        if(loadingLayout!=null){
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public String getTabTag() {
        return null;
    }

    @Override
    public void onBindHomeActivity(@NonNull HomeActivity homeActivity) {

    }

    @Override
    public void lazyLoad() {

    }
}
