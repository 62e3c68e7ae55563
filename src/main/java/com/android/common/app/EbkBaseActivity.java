/*
 * Base activity that gives each screen a view model of its generic type, restores that model and
 * its open dialog tags after recreation, and redirects to login when a HomeActivity is on the
 * stack but no login is stored. It then sets the content view, optionally inside a shared action
 * layout, and runs a fixed init chain: ButterKnife binding, toolbar, title, then the subclass
 * hooks. Loading goes loadServiceFlow, then checkLoadingStatus, then loadService, which marks the
 * model as loading and sets the page index; hiding the loading overlay clears that flag. The back
 * key goes first to the newest tracked dialog fragment, then to the fragment back stack above a
 * floor, then to default handling. Permission lists are kept per request code between the request
 * and its result callbacks.
 */
package com.android.common.app;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.Hotel.MinoTro.sender.EbkSender;
import com.Hotel.MinoTro.sender.EbkSenderCallback;
import com.Hotel.MinoTro.sender.model.GetThContractRequestType;
import com.Hotel.MinoTro.sender.model.GetThContractResponseType;
import com.android.app.helper.EbkFragmentExchangeController;
import com.android.app.permission.CoPermissionUtils;
import com.android.app.permission.PermissionListener;
import com.android.app.permission.PermissionsDispatcher;
import com.android.common.app.annotation.EbkAddTitleBar;
import com.android.common.app.annotation.EbkContentViewRes;
import com.android.common.app.annotation.EbkTitle;
import com.android.common.app.rx.bus.EbkEventBus;
import com.android.common.app.rx.bus.EbkRxBus;
import com.android.common.app.rx.bus.annotation.EbkUseRxBus;
import com.android.common.app.rx.bus.event.EbkMessageEventReload;
import com.android.common.dialog.app.EbkBaseDialogFragment;
import com.android.common.dialog.app.EbkIBaseDialogFragment;
import com.android.common.ubtsdk.EbkUBTAgent;
import com.android.common.utils.ResourceUtils;
import com.android.common.utils.StringUtils;
import com.android.common.utils.toast.ToastUtils;
import com.android.common.utils.view.ViewUtils;
import com.baidu.mobstat.StatService;
import com.ctrip.minotro.aphone.language.EbkLanguage;
import com.ctrip.minotro.aphone.manager.ActivityStack;
import com.ctrip.minotro.aphone.manager.EbkActivityFactory;
import com.ctrip.minotro.aphone.manager.EbkHotelInfoHelper;
import com.ctrip.minotro.aphone.ui.home.activity.HomeActivity;
import com.ctrip.minotro.aphone.ui.home.activity.PrivacyPolicyActivity;
import com.ctrip.minotro.common.model.view.EbkViewModel;
import com.ctrip.minotro.common.model.view.PageExchangeModel;
import com.ctrip.minotro.common.storage.Storage;
import com.ctrip.minotro.crn.sender.EbkCRNCallbackHelper;
import com.ebkMSK.app.R;
import com.minotro.common.widget.EBKTitleBarView;
import com.google.android.material.appbar.AppBarLayout;
import com.orhanobut.logger.Logger;

import common.android.sender.retrofit2.RetApiException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@SuppressLint("Registered")
public class EbkBaseActivity<ViewModelData extends EbkViewModel> extends FEbkBaseActivity
        implements PermissionListener, EbkIBaseDialogFragment {

    /**
     * Request codes for launched screens; REQUEST_CODE_LOGIN is the one onActivityResult checks to
     * finish the screen after a failed login.
     */
    public static final int REQUEST_CODE_ORDER_PROCESS = 39319;
    protected static final int REQUEST_CODE_LOGIN = 39320;
    public static final int REQUEST_CODE_SELECT_DATE = 39318;
    /**
     * Small codes for permission requests, kept apart from the activity-result codes above.
     */
    public static final int REQUEST_CODE_PERMISSION_PIC = 100;
    public static final int REQUEST_CODE_PERMISSION_CAMERA = 101;
    public static final int REQUEST_CODE_PERMISSION_LOCATION = 102;
    public static final int REQUEST_CODE_PERMISSION_APP = 103;
    public static final int REQUEST_CODE_PERMISSION_STORAGE = 104;
    public static final int REQUEST_CODE_PERMISSION_STORAGE_MY_FRAGMENT = 105;
    /**
     * Tags of dialog fragments currently shown, in show order: showCallback appends,
     * dismissCallback removes, and onKeyDown scans from the end so the newest dialog gets the back
     * key first; saved and restored across recreation.
     */
    public final ArrayList<String> dialogFragmentTags = new ArrayList<>();
    /**
     * Holds the bundle given to onCreate only when it is non-null, so after a fresh start it stays
     * null.
     */
    public Bundle savedInstanceState;
    /**
     * Permission lists keyed by request code; onRequestPermissionsResult only dispatches codes
     * present here, and entries are dropped on grant or error.
     */
    protected final HashMap<Integer, List<String>> requestPermissionMap = new HashMap<>(5);
    /**
     * Back-stack depth treated as the floor: popBackStackImmediate pops only while the fragment
     * back stack is deeper than this, and a negative value turns popping off.
     */
    protected int mFragmentBackStackEntryCount = 0;
    /**
     * Whether onRequestPermissionsResult also calls the super implementation; set on each call to
     * requestPermissions.
     */
    protected boolean superOnRequestPermissionsResult = true;
    /**
     * Lets saveUserRecord run once per resume; onResume resets it.
     */
    private boolean isUserRecordSaved = false;
    private Unbinder unbinder;
    private ViewModelData mData;
    private Toolbar mToolbar;
    /**
     * Set by the first setSupportActionBar call; later calls are ignored, so the first toolbar
     * stays the action bar.
     */
    private boolean addedActionBar;

    private long takeAWalkLastTime;//最近一次onResume/onPause的时间
    /**
     * Millisecond timestamps keyed by event name, created on first use by putEvent.
     */
    private HashMap<String, Long> eventMap;
    /**
     * True once the content is wrapped in the shared action layout; read by setFitsSystemWindows.
     */
    private boolean isUseParentView = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared first so bindButterKnife, which skips when unbinder is set, binds this
        // instance's views.
        mToolbar = null;
        unbinder = null;

        // Restoring before initPrepare means initPrepare finds mData already set and only resets
        // it instead of building a new one.
        if (savedInstanceState != null) {
            this.savedInstanceState = savedInstanceState;
            ArrayList<String> dialogFragmentTagsBundle = savedInstanceState.getStringArrayList("Extra_Dialog_FragmentTags");
            if (dialogFragmentTagsBundle != null) {
                this.dialogFragmentTags.clear();
                this.dialogFragmentTags.addAll(dialogFragmentTagsBundle);
            }

            // The view model travels wrapped in a PageExchangeModel, matching what
            // onSaveInstanceState writes under the same key.
            PageExchangeModel parcelableModel = savedInstanceState.getParcelable("Extra_Base_ExchangeModel");
            if (parcelableModel != null)
                mData = (ViewModelData) parcelableModel.getViewData();
        }

        super.onCreate(savedInstanceState);
        // With HomeActivity on the stack but no stored login, the screen shows a toast, opens
        // login and returns early, skipping the view model, content view and bus registration;
        // onActivityResult then finishes it if login fails.
        if (needLogin()) {
            if (!hasLoginRecord()) {
                ToastUtils.show(getApplicationContext(), R.string.login_outdate);
                EbkActivityFactory.openLoginActivity(getActivity(), REQUEST_CODE_LOGIN);
                return;
            }
        }

        // Runs before any setContentView so mData exists when the init hooks fire from the
        // content-view path.
        initPrepare();

        // Screens annotated with EbkContentViewRes get their layout here; others call
        // setContentView themselves, which runs the same init chain.
        if (this.getClass().isAnnotationPresent(EbkContentViewRes.class)) {
            int contentViewId = this.getClass().getAnnotation(EbkContentViewRes.class).value();
            setContentView(contentViewId);
        }

        // When the launch extras set Extra_Async_Loading, the first non-paged load starts right
        // after the views are set up.
        if(getExtras().getBoolean("Extra_Async_Loading", false)) {
            loadServiceFlow(false);
        }

        // EventBus
        EbkEventBus.register(getActivity());

        //注册rxBus
        if(this.getClass().isAnnotationPresent(EbkUseRxBus.class)){
            // Only classes annotated with EbkUseRxBus join the Rx bus; the EventBus registration
            // above applies to every screen and is undone in onDestroy.
            EbkRxBus.Instance().register(getActivity());
        }

    }

    /**
     * Login is enforced only while a HomeActivity instance is on the activity stack; subclasses
     * can override this.
     */
    protected boolean needLogin() {
        return ActivityStack.Instance().exist4Class(HomeActivity.class);
    }

    /**
     * Needs both a non-blank stored user name and the stored login flag.
     */
    protected boolean hasLoginRecord() {
        String name = Storage.getUserName(getApplicationContext());
        boolean isExist = Storage.hasLogin(getApplicationContext());
        return !StringUtils.isNullOrWhiteSpace(name) && isExist;
    }

    /**
     * A restored view model is kept and reset; otherwise one is created from the generic type
     * argument.
     */
    protected void initPrepare() {
        if (mData == null) {
            initViewModel();
        }
        if (mData != null)
            mData.reset();
    }

    /**
     * Creates mData by reflection from the subclass's type argument; for example, a class
     * extending EbkBaseActivity<OrderViewModel> gets new OrderViewModel(), which needs a public
     * no-argument constructor. If that fails or there is no type argument, a plain EbkViewModel is
     * used.
     */
    protected void initViewModel() {
        if (mData != null)
            return;
        Class<ViewModelData> modelDataClass = this.getViewModelClass();
        if (modelDataClass != null) {
            if (mData == null) {
                try {
                    mData = modelDataClass.newInstance();
                } catch (Exception ex) {
                    Logger.d(ex);
                }
            }
        }
        if (mData == null) {
            try {
                // The cast is unchecked because of erasure, so it does not fail here even when
                // ViewModelData names a subclass.
                setData((ViewModelData) new EbkViewModel());
            } catch (Exception ex) {
                Logger.d(ex);
            }
        }
    }

    /**
     * True only when EbkAddTitleBar is present and its value is true.
     */
    protected boolean isNeedAddTitleBar() {
        return this.getClass().isAnnotationPresent(EbkAddTitleBar.class)
                && this.getClass()
                .getAnnotation(EbkAddTitleBar.class).value();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {

        // The layout is wrapped in the shared action layout when a title bar is wanted, or when
        // the id is 0 or -1, meaning no inner layout; in that case the wrapper is shown empty.
        if (isNeedAddTitleBar()||layoutResID == 0 || layoutResID == -1) {
            View view = null;
            if (layoutResID != 0 && layoutResID != -1)
                view = LayoutInflater.from(this).inflate(layoutResID, null, false);

            setActionContentView(view, null, null);
            return;
        }

        // Plain path: set the layout directly, then run the same binding and init chain as the
        // wrapped path.
        super.setContentView(layoutResID);
        // bind views
        initContentView();
    }

    @Override
    public void setContentView(View view) {
        // Defaults to full-size layout params.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // A null view also goes through the wrapper, which then shows the action layout with
        // nothing inside.
        if (isNeedAddTitleBar()||view == null) {
            setActionContentView(view, params, params);
            return;
        }
        super.setContentView(view, params);
        // bind views
        initContentView();
    }

    @SuppressLint("InflateParams")
    private void setActionContentView(View view, ViewGroup.LayoutParams params, ViewGroup.LayoutParams contentParams) {
        isUseParentView = true;

        View actionView = LayoutInflater.from(this).inflate(R.layout.common_action_layout, null, false);
        ViewGroup content = actionView.findViewById(com.android.common.R.id.content);
        // Drops any children the layout's content container already holds before the page view is
        // added.
        content.removeAllViews();
        if (view != null) {
            content.addView(view, params == null ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT) : params);
        }
        if (contentParams != null)
            super.setContentView(actionView, contentParams);
        else
            super.setContentView(actionView);
        // bind views
        initContentView();
    }

    /**
     * Order matters: views are bound before the toolbar and title lookups, and the subclass hooks
     * run last so they see bound views, the action bar and the title.
     */
    private void initContentView() {
        setFitsSystemWindows();

        bindButterKnife();

        // toolbar
        initToolbar();

        // title
        initTitle();

        initViews();

        registerListener();

        initViewValues();
    }

    private void setFitsSystemWindows() {
        // elder has fits system windows, don't need set
        if (isUseParentView)
            return;
    }

    /**
     * Binds only once; running the init chain again, for example through a later setContentView,
     * keeps the first binding.
     */
    protected void bindButterKnife() {
        if (unbinder != null)
            return;

        unbinder = ButterKnife.bind(this);
    }

    /**
     * Does nothing when not bound, and clears the field afterwards so bindButterKnife can bind
     * again.
     */
    protected void unbindButterKnife() {
        if (unbinder == null)
            return;

        unbinder.unbind();
        unbinder = null;
    }

    protected void registerListener() {
    }

    protected void initViews() {
    }

    protected void initViewValues() {
    }

    @Override
    public void setSupportActionBar(@Nullable Toolbar toolbar) {
        if (addedActionBar)
            return;

        // Keeps mToolbar matching the action bar so setToolbarTitle can find the toolbar's title
        // text view.
        mToolbar = toolbar;
        addedActionBar = true;
        super.setSupportActionBar(toolbar);
    }

    /**
     * init toolbar
     */
    protected void initToolbar() {
        // toolbar
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        // The view with id toolbar becomes the action bar only if none is set yet; default title,
        // home and logo display are then switched off so the layout's own title views carry the
        // title.
        if (toolbar != null && this.getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        }

        // cancel default title
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayUseLogoEnabled(false);
        }

    }

    /**
     * init title
     */
    private void initTitle() {
        // 1. title from attribute
        String title = "";
        // Title sources are tried in order and the first non-blank one wins: the EbkTitle
        // annotation, then the title bar attribute, then the manifest label; with none, an empty
        // title is set.
        if (this.getClass().isAnnotationPresent(EbkTitle.class)) {
            int titleRes = this.getClass().getAnnotation(EbkTitle.class).value();
            // 0 and -1 both mean no resource.
            if (titleRes != -1 && titleRes != 0) {
                title = ResourceUtils.getString(getApplicationContext(), titleRes);
            }
        }

        // 2. title from title bar
        if (StringUtils.isNullOrWhiteSpace(title)) {
            EBKTitleBarView titleBar = (EBKTitleBarView) this.findViewById(R.id.ebkTitleBar);
            if (titleBar != null) {
                title = titleBar.getTitleFromAttribute();
            }
        }

        // 3. title form manifest of activity
        if (StringUtils.isNullOrWhiteSpace(title)) {
            try {
                //获得ActivityInfo
                ComponentName cn = new ComponentName(this, this.getClass());
                PackageManager pm = this.getPackageManager();
                // getActivityInfo throws for an unknown component; the catch only logs it, and the
                // title stays empty.
                ActivityInfo activityInfo = pm.getActivityInfo(cn, 0);
                if (activityInfo.labelRes != 0 && activityInfo.labelRes != -1) {
                    String tmpTitle = ResourceUtils.getString(getApplicationContext(), activityInfo.labelRes);
                    if (!StringUtils.isNullOrWhiteSpace(tmpTitle)) {
                        title = tmpTitle;
                    }
                }

            } catch (Exception ex) {
                Logger.d(ex);
            }
        }

        // set title
        setTitle(title);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Besides the window title, also pushes the text into the on-screen title views.
        super.setTitle(title);
        setToolbarTitle(title);
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        // 0 or -1 reruns the lookup chain in initTitle instead of loading a resource.
        if (titleId == 0 || titleId == -1) {
            initTitle();
        } else {
            CharSequence title = getText(titleId);
            setTitle(title);
        }
    }

    /**
     * set toolbar title
     */
    private void setToolbarTitle(CharSequence title) {
        // A null title becomes an empty string so the title views always receive non-null text.
        if (title == null)
            title = "";

        // titlebar
        EBKTitleBarView titleBarView = (EBKTitleBarView) findViewById(R.id.ebkTitleBar);
        // The EBKTitleBarView takes priority; the toolbar's titleBarTitleTv is used only when the
        // layout has no such title bar.
        if (titleBarView != null) {
            titleBarView.setTitle(title);
            return;
        }

        // toolbar
        if (mToolbar != null) {
            TextView titleTV = (TextView) mToolbar.findViewById(R.id.titleBarTitleTv);
            if (titleTV != null)
                titleTV.setText(title);
        }
    }

    public ViewModelData getData() {
        return mData;
    }

    public boolean isEmptyData() {
        return (mData == null);
    }

    /**
     * Replaces the view model and returns it; nothing else is reset.
     */
    public ViewModelData setData(ViewModelData viewData) {
        this.mData = viewData;
        return this.mData;
    }

    public AppBarLayout getAppBarLayout() {
        return (AppBarLayout) findViewById(R.id.appBar);
    }

    public Toolbar getToolbar() {
        // Caches the toolbar found by id when setSupportActionBar has not already set one.
        if (mToolbar == null) {
            View toolbarView = this.findViewById(R.id.toolbar);
            if (toolbarView instanceof Toolbar) {
                mToolbar = (Toolbar) toolbarView;
            }
        }
        return mToolbar;
    }

    @Nullable
    public EBKTitleBarView getTitleBar() {
        return (EBKTitleBarView) this.findViewById(R.id.ebkTitleBar);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the language setting before resources are read, then clears
        // the language-switched flag.
        super.attachBaseContext(EbkLanguage.wrapContext(newBase, ""));
        EbkLanguage.setLanguageSwitched(false);
    }

    @Override
    protected void onResume() {
        // Re-arms saveUserRecord for this resume and stamps the resume time read by
        // getTakeAWalkLastTime.
        isUserRecordSaved = false;
        takeAWalkLastTime = System.currentTimeMillis();
        super.onResume();
        StatService.onResume(this);
        ubtStatisticsPageView();

        // Each visible fragment is hidden and then shown again in two separate commits; if none is
        // visible, the first fragment gets the same treatment. commitAllowingStateLoss lets these
        // commits run even after state was saved.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            boolean isShowing = false;
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i).isVisible()) {
                    isShowing = true;
                    getSupportFragmentManager().beginTransaction().hide(fragments.get(i)).commitAllowingStateLoss();
                    getSupportFragmentManager().beginTransaction().show(fragments.get(i)).commitAllowingStateLoss();
                }
            }
            if (!isShowing) {
                getSupportFragmentManager().beginTransaction().hide(fragments.get(0)).commitAllowingStateLoss();
                getSupportFragmentManager().beginTransaction().show(fragments.get(0)).commitAllowingStateLoss();
            }
        }
    }

    protected void ubtStatisticsPageView() {
        EbkUBTAgent.INSTANCE.startPageView(getPageCode());
    }

    /**
     * Looks up a string resource named page_ plus the simple class name; for example,
     * OrderListActivity reads page_OrderListActivity.
     */
    public String getPageCode() {
        return ResourceUtils.getStringByKey(
                getApplicationContext(), R.string.class, "page_" + this.getClass().getSimpleName());
    }

    /**
     * Screens without fragments report their own page code; subclasses hosting fragments can
     * override this.
     */
    public String getCurrentFragmentCode() {
        return getPageCode();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Mirrors the restore in onCreate: the same keys, with the view model wrapped in a
        // PageExchangeModel.
        if (outState != null) {
            PageExchangeModel parcelableModel = new PageExchangeModel();
            parcelableModel.setViewData(mData);
            outState.putParcelable("Extra_Base_ExchangeModel", parcelableModel);
            outState.putStringArrayList("Extra_Dialog_FragmentTags", dialogFragmentTags);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted.
        if (KeyEvent.KEYCODE_BACK != keyCode) {
            return super.onKeyDown(keyCode, event);
        }
        // 处理子fragment的dialogfragment
        Fragment fragment = null;
        // Scans tags newest first, removes stale tags whose fragment is gone along the way, and
        // stops at the first live one; removing the current element leaves the lower indices still
        // to be visited unchanged.
        int size = dialogFragmentTags.size();
        for (int i = size - 1; i >= 0 && size > 0; i--) {
            String tag = dialogFragmentTags.get(i);
            fragment = getSupportFragmentManager().findFragmentByTag(tag);
            //若为null则需要重新清除tag
            if(fragment == null){
                dialogFragmentTags.remove(tag);
            }
            if (fragment != null) {
                break;
            }
        }
        // A live EbkBaseDialogFragment always consumes the back key, but it is removed only when
        // isBackable is set; otherwise the key is swallowed and the dialog stays open.
        if (fragment != null && fragment instanceof EbkBaseDialogFragment) {
            if(((EbkBaseDialogFragment) fragment).isBackable){
                EbkFragmentExchangeController.removeFragment(getSupportFragmentManager(), fragment);
            }
            return true;
        }

        // With no dialog, one fragment back-stack entry is popped if allowed; otherwise the
        // default key handling runs.
        return popBackStackImmediate() || super.onKeyDown(keyCode, event);
    }

    /**
     * 立即执行返回按钮功能
     */
    protected boolean popBackStackImmediate() {
        // For example, with a floor of 1 and two back-stack entries, one pop happens; at one entry
        // nothing is popped and false is returned, so the activity handles the key.
        if (mFragmentBackStackEntryCount < 0) {
            return false;
        }

        if (getSupportFragmentManager().getBackStackEntryCount() <= mFragmentBackStackEntryCount) {
            return false;
        }

        try {
            // Exceptions from the immediate pop are logged and reported as not popped.
            boolean isPopBacked = getSupportFragmentManager().popBackStackImmediate();
            if (isPopBacked) {
                updateView4PopBackStack();
            }
            return isPopBacked;
        } catch (Exception ex) {
            Logger.d(ex);
        }

        return false;
    }

    /**
     * 更新view, 用于处理返回功能
     */
    protected void updateView4PopBackStack() {

    }

    /**
     * Asks every EbkBaseFragment in the activity, last to first, to save its user record; the flag
     * is set only if at least one such fragment exists, so with none the call runs again on the
     * next finish.
     */
    public void saveUserRecord() {
        if (isUserRecordSaved)
            return;

        ArrayList<Fragment> fragmentList = EbkFragmentExchangeController.getAllFragments(this);
        if (fragmentList == null)
            return;

        for (int i = fragmentList.size() - 1; i >= 0; i--) {
            Fragment fragment = fragmentList.get(i);
            if (fragment instanceof EbkBaseFragment) {
                ((EbkBaseFragment) fragment).saveUserRecordFromActivity();
                isUserRecordSaved = true;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pause time overwrites the resume time, so getTakeAWalkLastTime returns whichever
        // happened last.
        takeAWalkLastTime = System.currentTimeMillis();
        StatService.onPause(this);
    }

    /**
     * Entry point for loading: checkLoadingStatus rejects the call when the screen is finishing,
     * already loading, or paging with no next page; loadService is the override point, and its
     * base version marks loading and sets the page index.
     */
    public void loadServiceFlow(boolean isSupportPaging) {
        if (!checkLoadingStatus(isSupportPaging))
            return;

        // 加载服务
        loadService(isSupportPaging);
    }

    @Subscribe
    @Keep
    public void onReLoadServiceEventBus(EbkMessageEventReload event) {
        // Only reload events tagged EbkEventMessageReloadService plus this activity's canonical
        // class name trigger a non-paged reload; an event tagged for another screen class is
        // ignored.
        if (event == null || StringUtils.isNullOrWhiteSpace(event.tag) || isFinishingOrDestroyed()) {
            return;
        }

        String tagEvent = "EbkEventMessageReloadService" + getActivity().getClass().getCanonicalName();
        if (StringUtils.isEquals(event.tag, tagEvent)) {
            loadServiceFlow(false);
        }
    }

    /**
     * 加载服务
     *
     * @param isSupportPaging 分页加载
     */
    public void loadService(boolean isSupportPaging) {
        // Marks the load as running before the page changes, so further calls are rejected by
        // checkLoadingStatus until setLoadingContentViewsVisibility hides the overlay or the flag
        // is cleared elsewhere.
        if (getData() != null) {
            getData().setLoadingStatus(true);
        }
        setPageIndex(isSupportPaging);
    }

    /**
     * 检查加载状态
     *
     * @param isSupportPaging 分页加载
     */
    public boolean checkLoadingStatus(boolean isSupportPaging) {
        if (isFinishingOrDestroyed())
            return false;

        // 正在加载
        if (getData().isLoadingStatus())
            return false;

        //如果是分页加载，判断是否有下一页，无下一页，直接舍弃加载
        if (isSupportPaging && !hasNextPage())
            return false;

        return true;
    }

    /**
     * have next page
     *
     * @return T/F
     */
    public boolean hasNextPage() {
        return getData() != null && getData().hasNextPage;
    }

    /**
     * set page index
     *
     * @param isSupportPaging 分页
     */
    public void setPageIndex(boolean isSupportPaging) {
        // A paged load advances pageIdx by one, so 1 becomes 2; any non-paged load restarts at
        // page 1.
        if (isSupportPaging) {
            if (getData() != null) {
                getData().pageIdx++;
            }
        } else {
            if (getData() != null) {
                getData().pageIdx = 1;
            }
        }
    }

    /**
     * 设置加载的contentView是否显示
     *
     * @param displayValue T/F
     */
    public void setLoadingContentViewsVisibility(boolean displayValue) {
        setLoadingContentViewsVisibility(displayValue, null, true);
    }

    /**
     * 设置加载的contentView是否显示
     *
     *
     * @param displayValue T/F
     * @param modifyLoadingStatus T/F
     */
    public void setLoadingContentViewsVisibility(boolean displayValue, boolean modifyLoadingStatus) {
        setLoadingContentViewsVisibility(displayValue, null, modifyLoadingStatus);
    }

    /**
     * 设置加载的contentView是否显示
     *
     * @param displayValue logic 值
     * @param hintMessage  hint message
     */
    public void setLoadingContentViewsVisibility(boolean displayValue, CharSequence hintMessage) {
        setLoadingContentViewsVisibility(displayValue, hintMessage, true);
    }

    /**
     * True only when the contentLoading view exists, is VISIBLE and is actually shown, which
     * requires it to be attached with all ancestors visible.
     */
    public boolean isShowingLoadingContentView() {
        if (isFinishingOrDestroyed()) {
            return false;
        }
        try {
            View loadingView = this.findViewById(R.id.contentLoading);
            return loadingView != null && loadingView.isShown() && (loadingView.getVisibility() == View.VISIBLE);
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * 设置加载的contentView是否显示
     *
     * @param displayValue  logic 值
     * @param hintMessage   hint message
     * @param loadingStatus loading status
     */
    public void setLoadingContentViewsVisibility(boolean displayValue, CharSequence hintMessage, boolean loadingStatus) {
        // The loading flag is cleared only when hiding with loadingStatus true, so callers can
        // hide the overlay while keeping a load marked as running.
        if (isFinishingOrDestroyed()) {
            return;
        }

        final View loadingView = this.findViewById(R.id.contentLoading);
        if (loadingView == null) {
            return;
        }

        // An empty click listener makes the shown overlay consume taps, so views underneath do not
        // receive them.
        if (displayValue) {
            loadingView.setOnClickListener(v -> {
            });
        }

        // if loading content is invisible, loading status is false
        if (!displayValue && loadingStatus && getData() != null) {
            getData().setLoadingStatus(false);
        }

        final View loadingMessageView = this.findViewById(R.id.contentLoadingMessageView);
        // View changes go through runOnUiThread so callers may be on another thread; the flag
        // update above happens on the calling thread.
        runOnUiThread(() -> {
            // hint
            if (loadingMessageView != null && loadingMessageView instanceof TextView) {
                // The hint text view is visible exactly when the message is non-blank.
                ViewUtils.setVisibility(loadingMessageView, !StringUtils.isNullOrWhiteSpace(hintMessage));

                if (displayValue && !StringUtils.isNullOrWhiteSpace(hintMessage)) {
                    ((TextView) loadingMessageView).setText(hintMessage);
                }
            }

            ViewUtils.setVisibility(loadingView, displayValue);
        });
    }

    @Override
    public void finish() {
        // Saves user records and releases the page cache entry for mData before finishing;
        // onDestroy releases it again.
        this.saveUserRecord();
        //释放缓存
        EbkAppController.removePageCacheBean(mData);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        //取消注册EventBus
        EbkEventBus.unregister(getActivity());
        // The later cleanup steps share one try, so an exception in one skips the rest and is only
        // logged; super.onDestroy still runs.
        try {
            unbindButterKnife();

            //取消注册rxBus
            EbkRxBus.Instance().unRegister(this);
            // Removes this activity from the activity stack that needLogin and goHome consult.
            ActivityStack.Instance().pop(this, false);

            // Hides the loading overlay and clears the loading flag.
            setLoadingContentViewsVisibility(false, null);
            EbkAppController.removePageCacheBean(mData);

            EbkCRNCallbackHelper.INSTANCE.cleanCRNParams();
        } catch (Exception ex) {
            Logger.d(ex);
        }
        super.onDestroy();
    }

    public EbkBaseActivity<ViewModelData> getActivity() {
        return this;
    }

    /**
     * Shortcut overloads that launch a screen class with an otherwise empty intent.
     */
    public <A extends EbkBaseActivity<?>> void startActivity(@NonNull Class<A> clazz) {
        super.startActivity(new Intent(this, clazz));
    }

    public <A extends EbkBaseActivity<?>> void startActivityForResult(@NonNull Class<A> clazz, int requestCode) {
        super.startActivityForResult(new Intent(this, clazz), requestCode);
    }

    /**
     * 返回
     */
    public void goBackPressed() {
        // 操作fragment的返回栈
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            // An empty back stack forwards to onBackPressed; otherwise one entry is popped,
            // falling back to onBackPressed if the pop throws. Unlike popBackStackImmediate, this
            // ignores mFragmentBackStackEntryCount.
            onBackPressed();
        } else {
            try {
                getSupportFragmentManager().popBackStackImmediate();
            } catch (Exception ex) {
                onBackPressed();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a cancelled or failed login, the screen finishes unless the current top of the
        // activity stack is HomeActivity.
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (resultCode != RESULT_OK || !Storage.hasLogin(this)) {
                if (!(ActivityStack.Instance().curr() instanceof HomeActivity)) {
                    finish();
                }
            }
        }
    }

    /**
     * Returns the list stored for the code, or null if it was granted, failed or never requested.
     */
    public List<String> getRequestPermission(int requestCode) {
        return requestPermissionMap.get(requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (superOnRequestPermissionsResult) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        // Dispatches only codes registered by requestPermissions; the dispatcher reports back
        // through this activity's PermissionListener methods.
        if (requestPermissionMap.containsKey(requestCode)) {
            PermissionsDispatcher.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean requestPermissions(int requestCode, boolean superOnRequestPermissionsResult, List<String> permissions) {
        // The flag set here also applies to the next result, whatever code it carries.
        this.superOnRequestPermissionsResult = superOnRequestPermissionsResult;

        // saved
        if (permissions != null && !permissions.isEmpty()) {
            // The list is stored before asking because the result callback dispatches only codes
            // in the map; a null or empty list removes the entry instead.
            requestPermissionMap.put(requestCode, permissions);
        } else {
            requestPermissionMap.remove(requestCode);
        }

        return CoPermissionUtils.requestPermissionsByActivity(this, requestCode, permissions, this);
    }

    /**
     * Checks the stored list for the code; after a grant the entry is gone, so the utility
     * receives null.
     */
    public boolean isAllPermissionGranted(int requestCode) {
        return CoPermissionUtils.isAllPermissionGrantedByList(this, requestPermissionMap.get(requestCode));
    }

    @Override
    public final void onPermissionsGranted(int requestCode, int[] grantResults, String... permission) {
        onPermissionsGranted2(requestCode, grantResults, permission);
        //权限申请成功后清理map缓存
        requestPermissionMap.remove(requestCode);
    }

    //callback
    public void onPermissionsGranted2(final int requestCode, final int[] grantResults, String... permission) {

    }

    /**
     * A denial keeps the stored list for the code; subclasses override this to react.
     */
    @Override
    public void onPermissionsDenied(int requestCode, int[] grantResults, String... permission) {

    }

    @Override
    public void onShowRequestPermissionRationale(final int requestCode, boolean superOnRequestPermissionsResult, String... permission) {
        // When the rationale callback fires, the same permissions are requested again.
        if (permission != null && permission.length > 0) {
            PermissionsDispatcher.requestPermissions(this, requestCode, permission);
        }
    }

    @Override
    public void onPermissionsError(final int requestCode, int[] grantResults, String operation, String... permission) {
        //权限申请失败后清理map缓存
        requestPermissionMap.remove(requestCode);
    }

    /**
     * Stores the current time under key, overwriting any earlier stamp; read back with
     * getEvenTime.
     */
    public void putEvent(String key) {
        if (eventMap == null) {
            eventMap = new HashMap<>();
        }
        eventMap.put(key, System.currentTimeMillis());
    }

    public void cleanEventMap() {
        if (eventMap == null) {
            return;
        }
        eventMap.clear();
    }

    /**
     * Returns the stored millisecond timestamp, or 0 when the map was never created or the key is
     * blank or absent; with remove set, the key is dropped after reading, so the next read gives
     * 0.
     */
    public long getEvenTime(String key, boolean remove) {
        long time = 0;
        if (eventMap == null || StringUtils.isNullOrWhiteSpace(key)) {
            return time;
        }
        Long stored = eventMap.get(key);
        if (stored != null)
            time = stored;
        if (remove)
            removeEven(key);

        return time;
    }

    public void removeEven(String key) {
        if (eventMap == null || StringUtils.isNullOrWhiteSpace(key)) {
            return;
        }
        eventMap.remove(key);
    }

    public long getTakeAWalkLastTime() {
        return takeAWalkLastTime;
    }

    @Override
    public void dismissCallback(String fragmentTag) {
        dialogFragmentTags.remove(fragmentTag);
    }

    @Override
    public void showCallback(String fragmentTag) {
        // A blank tag is not recorded, so such a dialog never receives the back key through
        // onKeyDown.
        if (StringUtils.isEmptyOrNull(fragmentTag)) {
            return;
        }
        dialogFragmentTags.add(fragmentTag);
    }

    protected void goHome(boolean finish) {
        // Runs on the UI thread; if HomeActivity is already on the stack, the screen only finishes
        // when asked to, otherwise HomeActivity is started first.
        runOnUiThread(() -> {
            if (ActivityStack.Instance().exist4Class(HomeActivity.class)) {
                if (finish) {
                    finish();
                }
                Logger.d(ActivityStack.Instance().all());
            } else {
                startActivity(new Intent(getActivity(), HomeActivity.class));
                if (finish) {
                    finish();
                }
            }
        });
    }

    /**
     * Like goHome(boolean), but a newly started HomeActivity receives the push intent's data URI,
     * and the privacy policy check runs afterwards.
     */
    protected void goHome(boolean finish ,Intent pushIntent) {
        runOnUiThread(() -> {
            if (ActivityStack.Instance().exist4Class(HomeActivity.class)) {
                if (finish) {
                    finish();
                }
                Logger.d(ActivityStack.Instance().all());
            } else {
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                if (pushIntent != null && pushIntent.getData() != null){
                    intent.setData(pushIntent.getData());
                }
                startActivity(intent);
                if (finish) {
                    finish();
                }
                jumpToPrivacyPolicy();
            }
        });
    }

    protected void goCooperationAgreement(final boolean needFinishCurrActivity, final Intent pushIntent) {
        GetThContractRequestType request = new GetThContractRequestType();
        // A response whose taskId is not -1 and whose name and content are non-empty opens the
        // agreement screen; any other response, or a failed call, continues to home.
        EbkSender.INSTANCE.getThContract(request, new EbkSenderCallback<GetThContractResponseType>() {
            @Override
            public boolean onSuccess(Context context, @NonNull GetThContractResponseType response) {
                if (response != null && response.getTaskId() != -1 && !StringUtils.isEmpty(response.getName()) && !StringUtils.isEmpty(response.getContent())) {
                    //跳转协议
                    EbkActivityFactory.openCooperationAgreementActivity(EbkBaseActivity.this.getActivity(), needFinishCurrActivity, pushIntent, response);
                    jumpToPrivacyPolicy();
                } else {
                    goHome(needFinishCurrActivity, pushIntent);
                }
                return false;
            }

            @Override
            public boolean onFail(Context context, RetApiException error) {
                goHome(needFinishCurrActivity, pushIntent);
                return super.onFail(context, error);
            }
        }, getApplicationContext());
    }

    /**
     * Reads the first type argument of the direct superclass; for example, OrderActivity extends
     * EbkBaseActivity<OrderViewModel> yields OrderViewModel.class. A subclass of such a class has
     * a non-generic direct superclass and gets null, and a type variable argument fails the cast,
     * which is logged.
     */
    private Class<ViewModelData> getViewModelClass() {
        try {
            Type type = getClass().getGenericSuperclass();
            if (type == null)
                return null;

            if (type instanceof ParameterizedType) {
                ParameterizedType pt = (ParameterizedType) type;
                return (Class) (pt.getActualTypeArguments()[0]);
            } else {
                return null;
            }
        } catch (Exception ex) {
            Logger.d(ex);
        }
        return null;
    }

    public void backToWappler() {
        // Moves the app to the background by launching the home screen in a new task; this
        // activity is not finished.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    public void jumpToPrivacyPolicy() {
        // Opens the privacy policy only for hotels that are neither overseas nor in Hong Kong,
        // Macao or Taiwan, and only until the user has agreed.
        if (!EbkHotelInfoHelper.isOverseasHotel() && !EbkHotelInfoHelper.isHongKongOrMacaoOrTaiwan() && !Storage.hasAgreedPrivacyPolicy()) {
            startActivity(new Intent(getActivity(), PrivacyPolicyActivity.class));
        }
    }
}
