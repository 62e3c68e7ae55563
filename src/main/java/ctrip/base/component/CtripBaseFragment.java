/*
 * Base fragment that prepares page state and logging around the fragment lifecycle. onCreate reads
 * a page exchange model and a business model builder from the arguments before calling super. It
 * fills cacheBean either from the model's view data or by creating, through reflection, the class
 * named after '#' in the model key. Each instance gets a pageview identifier, and trace logging
 * attaches it as "PVSpecify". Page views are logged on resume while the fragment is visible and
 * again each time it is unhidden. Activity results go first to CtripActivityResultManager. The UI
 * watch is started in onCreate, paused in onStop and destroyed in onDestroy.
 */
package ctrip.base.component;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ctrip.apm.uiwatch.CTUIWatch;
import com.ctrip.apm.uiwatch.CTUIWatchCustomInterface;
import com.ctrip.apm.uiwatch.WatchEntry;
import com.ctrip.ubt.mobile.UBTMobileAgent;

import ctrip.android.basebusiness.BaseUIConfig;
import ctrip.android.basebusiness.activity.ActivityStack;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.pagedata.CacheBean;
import ctrip.android.basebusiness.pagedata.CtripPageExchangeModel;
import ctrip.android.basebusiness.utils.Tick;
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * isWatchable returns true, so every subclass takes part in the UI watch unless it overrides that
 * method.
 */
public class CtripBaseFragment extends Fragment implements CTUIWatchCustomInterface {

    public static final String ERROR_DIALOG = "error dialog";
    public static final String ERROR_DIALOG_NO_NETWORK = "error dialog no network";
    public static final String ERROR_DIALOG_WITH_CALL = "error dialog with call";
    public static final String BASE_EXCHANGE_MODEL_KEY = "CtripBaseExchangeModel";
    public static final String BUSINESS_EXCHANGE_MODEL_KEY = "CtripBussinessExchangeModel";
    protected CtripBaseActivity baseActivity;
    /**
     * Static, so it is shared by every fragment instance; onHiddenChanged sends whatever value was
     * last set as the "Description" of the page log.
     */
    public static String pageDescription = "";

    /**
     * Builds a plain base fragment; the args are read in onCreate, for example under
     * BASE_EXCHANGE_MODEL_KEY and BUSINESS_EXCHANGE_MODEL_KEY.
     */
    public static CtripBaseFragment newInstance(Bundle args) {
        CtripBaseFragment instance = new CtripBaseFragment();
        instance.setArguments(args);
        return instance;
    }

    /**
     * Empty until onCreate replaces it with a non-empty getInitialPageId(); while it stays empty,
     * logPageView logs nothing.
     */
    protected String pageId = "";
    public CtripPageExchangeModel pageExchangeModel;
    public CtripBussinessExchangeModel businessExchangeModel;
    protected Bundle extraBundle;
    protected CacheBean cacheBean;
    public static final int FIRST_REQUEST_CODE = 4097;
    public static final int SECOND_REQUEST_CODE = 4098;
    private boolean paused = false;
    /**
     * Assigned once in onCreate and sent as the "PVSpecify" value by createPageParams.
     */
    protected int pageviewIdentify;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Subclasses supply their page id through getInitialPageId; an empty return keeps the
        // default "".
        String pageId = getInitialPageId();
        if (!TextUtils.isEmpty(pageId)) {
            this.pageId = pageId;
        }
        if (getArguments() != null) {
            if (getArguments().getParcelable(BASE_EXCHANGE_MODEL_KEY) != null) {
                this.pageExchangeModel = (CtripPageExchangeModel) getArguments().getParcelable(BASE_EXCHANGE_MODEL_KEY);
                if (this.pageExchangeModel != null) {
                    LogUtil.e("CtripBaseFragment onCreate" + this.pageExchangeModel.key + this.pageExchangeModel.getViewData());
                    if (this.pageExchangeModel.getViewData() != null) {
                        // View data that was passed in wins, and no reflection is needed.
                        this.cacheBean = this.pageExchangeModel.getViewData();
                    } else {
                        // the key may carry the CacheBean class name after '#'
                        String bean = this.pageExchangeModel.key;
                        if (!StringUtil.emptyOrNull(bean) && bean.indexOf("#") >= 0) {
                            // Keeps everything after the first '#'; for example the key
                            // "home#a.b.HomeCacheBean" gives "a.b.HomeCacheBean", which is then
                            // loaded.
                            bean = bean.substring(bean.indexOf("#") + 1);
                            try {
                                Class<?> cs = Class.forName(bean);
                                if (CacheBean.class.isAssignableFrom(cs)) {
                                    // Needs a no-argument constructor the caller can reach; a
                                    // loaded class that is not a CacheBean leaves cacheBean null.
                                    this.cacheBean = (CacheBean) cs.newInstance();
                                }
                                // Stores the result back on the model, even when it is null, so
                                // later readers of the model see the same bean.
                                this.pageExchangeModel.setViewData(this.cacheBean);
                            } catch (ClassNotFoundException e) {
                                // Each reflection failure is only printed, and cacheBean stays
                                // null.
                                e.printStackTrace();
                            } catch (java.lang.InstantiationException e2) {
                                e2.printStackTrace();
                            } catch (IllegalAccessException e3) {
                                e3.printStackTrace();
                            }
                        }
                    }
                }
            }
            if (getArguments().getParcelable(BUSINESS_EXCHANGE_MODEL_KEY) != null) {
                CtripBussinessExchangeModel.BussinessSendModelBuilder builder = (CtripBussinessExchangeModel.BussinessSendModelBuilder) getArguments()
                        .getParcelable(BUSINESS_EXCHANGE_MODEL_KEY);
                if (builder != null) {
                    // The argument holds a builder, not a model, so every onCreate builds a new
                    // business model from it; extraBundle comes from that model.
                    this.businessExchangeModel = builder.create();
                    if (this.businessExchangeModel != null) {
                        this.extraBundle = this.businessExchangeModel.getExtraBundle();
                    }
                }
            }
        }
        super.onCreate(savedInstanceState);
        // Assigned only after the arguments are parsed; logging before onCreate would send a
        // PVSpecify of 0.
        this.pageviewIdentify = BaseUIConfig.getBaseUILogConfig().createPageviewIdentify();
        CTUIWatch.getInstance().startWatch(getActivity(), this, getClass().getName(), true, true);
    }

    protected String getInitialPageId() {
        return "";
    }

    @Override
    public void onStop() {
        super.onStop();
        CTUIWatch.getInstance().pauseWatch(getActivity(), this, getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CTUIWatch.getInstance().destroyWatch(getActivity(), this, getClass().getName());
    }

    private void logPageView() {
        // Page-view logging for onResume, sent with the extra params and this page's PVSpecify
        // map.
        String pageId = getPageId();
        Map<String, Object> extraLogParams = getExtraLogParams();
        if (!StringUtil.isEmpty(pageId)) {
            BaseUIConfig.getBaseUILogConfig().logPage(pageId, extraLogParams, createPageParams());
        }
    }

    /**
     * Hook for subclasses to add fields to the page-view log; the default adds none.
     */
    protected Map<String, Object> getExtraLogParams() {
        return null;
    }

    public void logTrace(String key, Object params) {
        logTrace(key, params, createPageParams());
    }

    public void logTrace(String key, Object params, Map<String, String> map) {
        // A null map is replaced by the default page params, so PVSpecify is always sent with a
        // trace.
        BaseUIConfig.getBaseUILogConfig().logTrace(key, params, map == null ? createPageParams() : map);
    }

    private Map<String, String> createPageParams() {
        // A new map on each call; for example pageviewIdentify 42 gives {"PVSpecify": "42"}.
        Map<String, String> ret = new HashMap<String, String>();
        ret.put("PVSpecify", "" + pageviewIdentify);
        return ret;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The manager gets the result first; super runs only when the manager reports it
        // unhandled, so a successful contact pick never reaches super.
        if (!CtripActivityResultManager.getInstance().dispatchActivityResult(getActivity(), requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            // Only the cache bean goes into the saved state, wrapped in a new exchange model with
            // no key.
            CtripPageExchangeModel cacheBean = new CtripPageExchangeModel();
            cacheBean.setViewData(this.cacheBean);
            outState.putParcelable(BASE_EXCHANGE_MODEL_KEY, cacheBean);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // An activity of another type makes the cast throw; the error is logged, and
            // baseActivity keeps its earlier value, null on first attach.
            this.baseActivity = (CtripBaseActivity) getActivity();
        } catch (Exception e) {
            LogUtil.e("not instance of CtripBaseActivity*****" + e);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        Tick.start("BaseFragment_onResume");

        // A hidden fragment logs no page view here; onHiddenChanged logs it when the fragment is
        // shown.
        if (!isHidden()) {
            logPageView();
        }

        this.paused = false;
        // Nested timer: the inner Tick measures only super.onResume, and the outer one measures
        // the whole block through the second end.
        Tick.start("Fragment_onResume");
        super.onResume();
        Tick.end();
        Tick.end();
        WatchEntry entry = CTUIWatch.getInstance().getWatchEntry(getActivity());
        // Once a page is current in the analytics agent, its name replaces the page id on this
        // activity's watch entry.
        Map<String, String> logPage = UBTMobileAgent.getInstance().getCurrentPage();
        if (logPage != null && !TextUtils.isEmpty(logPage.get("page"))) {
            entry.setPageId(logPage.get("page"));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Logs even when pageId is empty, unlike logPageView, and uses the page log variant
        // without PVSpecify params.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            HashMap<String, Object> map = new HashMap();
            map.put("Description", pageDescription);
            BaseUIConfig.getBaseUILogConfig().logPage(this.pageId, map);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set after super.onPause, so isPaused reports true only once the pause has completed.
        this.paused = true;
        try {
            isPaused();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CtripBaseDialogFragmentV2 showDialog(CtripDialogExchangeModel exchangeModel) {
        // Passes this fragment as the dialog's owner, so the dialog's result callbacks can reach
        // it.
        return CtripDialogManager.show(getFragmentManager(), exchangeModel, this, getActivity());
    }

    public void closeFragment() {
        CtripFragmentExchangeController.removeFragment(getFragmentManager(), this);
    }

    public void goHome2(int backTransition2NewHome) {
        // Saves the user record before going home; when the activity is not a CtripBaseActivity,
        // nothing happens.
        if (getActivity() != null && (getActivity() instanceof CtripBaseActivity)) {
            ((CtripBaseActivity) getActivity()).saveUserRecord();
            ((CtripBaseActivity) getActivity()).goHome(backTransition2NewHome);
        }
    }

    public void popFragment() {
        try {
            // Any exception from popping the back stack is printed and swallowed, so the caller is
            // never interrupted.
            getFragmentManager().popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isPaused() {
        return this.paused;
    }

    public void markPaused() {
        // Sets the flag only when it is not set yet, so calling it again has no further effect.
        if (!this.paused) {
            try {
                isPaused();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.paused = true;
        }
    }

    public String getClassName() {
        return getClass().getName();
    }

    public String getPageId() {
        return this.pageId;
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        super.startActivity(intent, options);
        // The window animation override is applied after the launch, for both plain and for-result
        // starts.
        overrideWindowAnim(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        overrideWindowAnim(intent);
    }

    private void overrideWindowAnim(Intent intent) {
        ActivityStack.overrideWindowAnim(intent, getActivity());
    }

    @Override
    public boolean isWatchable() {
        return true;
    }
}
