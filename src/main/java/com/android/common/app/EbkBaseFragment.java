/*
 * Base fragment that owns one typed view-model object, keeps it across process death, builds its
 * layout from class annotations, binds views with ButterKnife, joins the event buses and reports
 * page statistics. onCreate first restores the model from the saved bundle; initViewModel creates
 * one only when nothing was restored. onCreateView and onViewCreated both try to bind views, but
 * the unbinder guard lets only the first bind per view lifecycle happen, and onDestroyView
 * releases it. Bus registration in onCreate is undone in onDestroy, and loading-view calls are
 * passed on to a hosting EbkBaseActivity.
 */
package com.android.common.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.common.app.annotation.EbkContentViewAttachToRoot;
import com.android.common.app.annotation.EbkContentViewRes;
import com.android.common.app.rx.bus.EbkEventBus;
import com.android.common.app.rx.bus.EbkRxBus;
import com.android.common.app.rx.bus.annotation.EbkUseRxBus;
import com.android.common.app.rx.bus.event.EbkMessageEventReload;
import com.android.common.ubtsdk.EbkUBTAgent;
import com.android.common.utils.ResourceUtils;
import com.android.common.utils.StringUtils;
import com.baidu.mobstat.StatService;
import com.ctrip.minotro.common.model.view.EbkViewModel;
import com.ctrip.minotro.common.model.view.PageExchangeModel;
import com.ebkMSK.app.R;
import com.orhanobut.logger.Logger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * ViewModelData is found at runtime by getViewModelClass, which reads only the type argument of
 * the direct superclass of the concrete fragment.
 */
public class EbkBaseFragment<ViewModelData extends EbkViewModel> extends FEbkBaseFragment {

    /**
     * Non-null only between a bind and the next unbind, so it marks whether this view lifecycle is
     * already bound.
     */
    private Unbinder unbinder;
    /**
     * save user record
     */
    private boolean isUserRecordSaved = false;

    protected String pageCode = "";// 页面服务代码
    protected String pageDescription = "";// 页面描述
    /**
     * Set back to true on every onCreateView; nothing in this class sets it to false.
     */
    protected boolean isFirstLoad = true;
    /**
     * True once views are bound in bindButterKnife and false again from onDestroyView.
     */
    protected boolean isPrepared;
    protected boolean isLoading;

    public Bundle savedInstanceState;// 用于 app 进程被杀之后保存信息

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The model is restored before super.onCreate so that initViewModel sees a non-null data
        // and keeps it instead of creating a new one.
        if (savedInstanceState != null) {
            this.savedInstanceState = savedInstanceState;
            //获取页面交换数据
            PageExchangeModel pageExchangeModel = (PageExchangeModel) savedInstanceState.getParcelable("Extra_Base_ExchangeModel_Fragment");
            if (pageExchangeModel != null) {
                // The generic cast is erased, so no type check happens here.
                data = (ViewModelData) pageExchangeModel.getViewData();
            }
        }
        super.onCreate(savedInstanceState);
        // 初始化页面Data
        initViewModel();
        getActivity();
        getFragment();
        // 注册 EventBus
        EbkEventBus.register(getFragment());
        // 注册 RxBus
        if (this.getClass().isAnnotationPresent(EbkUseRxBus.class)) {
            EbkRxBus.Instance().register(getFragment());
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //保存页面交换数据
        if (outState != null) {
            //保存交换数据
            PageExchangeModel pageExchangeModel = new PageExchangeModel();
            // Uses the same bundle key that onCreate reads, so both must change together.
            pageExchangeModel.setViewData(getData());
            outState.putParcelable("Extra_Base_ExchangeModel_Fragment", pageExchangeModel);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * 获取依赖 EbkBaseActivity
     */
    public final EbkBaseActivity getBaseActivity() {
        // Returns null when the fragment is detached or hosted by an activity of another type.
        FragmentActivity activity = getActivity();
        if (activity != null
                && activity instanceof EbkBaseActivity) {
            return (EbkBaseActivity) activity;
        }

        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = null;
        isFirstLoad = true;
        //获取ContentView配置属性
        boolean contentViewAttachToRoot = false;
        // The value -1 means no layout, and an annotation whose value is -1 also falls through to
        // the superclass view.
        int contentViewRes = -1;
        if (getClass().isAnnotationPresent(EbkContentViewAttachToRoot.class)) {
            EbkContentViewAttachToRoot ebkContentViewRes = getClass().getAnnotation(EbkContentViewAttachToRoot.class);
            contentViewAttachToRoot = ebkContentViewRes.value();
        }
        if (getClass().isAnnotationPresent(EbkContentViewRes.class)) {
            EbkContentViewRes ebkContentViewRes = getClass().getAnnotation(EbkContentViewRes.class);
            contentViewRes = ebkContentViewRes.value();
            if (contentViewRes != -1) {
                //Inflate ContentView 不使用View持有，只使用Butterknife
                contentView = inflater.inflate(contentViewRes, container, (contentViewAttachToRoot && container != null));
            }
        }
        //bind ButterKnife
        bindButterKnife(contentView);

        if (contentView == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        } else {

            return contentView;
        }
    }

    public boolean isFirstLoad() {
        return isFirstLoad;
    }

    protected boolean isLoading() {
        return isLoading;
    }

    /**
     * 接收到eventBus消息时触发
     *
     * @param message
     */
    @Subscribe
    @Keep
    public final void onReLoadServiceEventBus(EbkMessageEventReload message) {
        // Ignores the message when it is null, its tag is blank, or the fragment is finishing or
        // destroyed.
        if (message == null || StringUtils.isNullOrWhiteSpace(message.tag) || isFinishingOrDestroyed()) {
            return;
        }
        // A fragment of class com.x.HomeFragment reloads only for the tag
        // "EbkEventMessageReloadServicecom.x.HomeFragment"; an anonymous class has no canonical
        // name, so its tag ends in "null".
        String tag_ = "EbkEventMessageReloadService" + getFragment().getClass().getCanonicalName();
        if (StringUtils.isEquals(message.tag, tag_)) {
            // Passes false, so the reload shows no loading indicator.
            this.loadService(false);
        }
    }

    /**
     * 重新加载服务接口
     */
    public void loadService(boolean showLoading) {
        // 子类可以重载该方法，实现服务接口加载
    }

    public boolean isPrepared() {
        return isPrepared;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        //bind ButterKnife
        bindButterKnife(view);
        super.onViewCreated(view, savedInstanceState);
        // initViews runs after binding and after the superclass, so subclasses can use their bound
        // fields there.
        initViews(view);
    }

    /**
     * bind ButterKnife
     *
     * @param contentView
     */
    protected void bindButterKnife(View contentView) {
        // Binds at most once per view lifecycle and ignores a null view, which leaves isPrepared
        // unchanged.
        if (unbinder == null && contentView != null) {
            isPrepared = true;
            //bind ButterKnife
            unbinder = ButterKnife.bind(this, contentView);
        }
    }

    protected void unbindButterKnife() {
        if (unbinder == null) {
            return;
        }
        //unbind ButterKnife
        unbinder.unbind();
        // Cleared so that the next onCreateView can bind again.
        unbinder = null;
    }

    /**
     * 重写实现View初始化和设置事件监听
     */
    protected void initViews(@NonNull View view) {
        // 子类重写实现View初始化和设置事件监听
    }

    /* 当前页是否为空白
     */
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void onResume() {
        // Cleared on each resume, so saveUserRecordFromActivity can save once per resume cycle.
        isUserRecordSaved = false;
        super.onResume();
        // Starts the visible-time mark that onHiddenChanged refreshes.
        takeAWalkLastTime = System.currentTimeMillis();
        StatService.onResume(getActivity());

    }

    /**
     * 三方页面统计开始
     */
    protected void ubtStatisticsPageView() {
        // 子类尽量注册pageCode，父类做UBT统计 页面
        String pageCode = getPageCode();
        // The code comes from a string resource named "page_" plus the simple class name, for
        // example page_HomeFragment, and a null code is not reported.
        if (pageCode != null) {
            EbkUBTAgent.INSTANCE.startPageView(pageCode);
        }
    }

    public String getPageCode() {
        return ResourceUtils.getStringByKey(getApplicationContext(), R.string.class, "page_" + this.getClass().getSimpleName());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {// 进入背后
            long thisTimeMillis = System.currentTimeMillis();
            long duration = thisTimeMillis - takeAWalkLastTime;
        } else {// 呼出页面
            // UBT统计：开始页面上报
            ubtStatisticsPageView();
            // Each visible child fragment is hidden and then shown in two separate transactions,
            // so it gets hidden-changed callbacks again. A child that extends this class therefore
            // reports its own page view too.
            List<Fragment> list = getChildFragmentManager().getFragments();
            for (Fragment fragment : list) {
                if (fragment.isVisible()) {
                    getChildFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
                    getChildFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
                }
            }
        }
        // 可见时间记录
        takeAWalkLastTime = System.currentTimeMillis();

    }

    /**
     * Subclasses override this to save their record, and the caller catches any exception. The
     * base version only returns the current flag.
     */
    public boolean onSaveUserRecord() {
        // Do User Record In Sub Fragment 这里写代码需要 try/catch处理

        return isUserRecordSaved;
    }

    public void saveUserRecordFromActivity() {
        // Once the flag is set, later calls do nothing until onResume clears it. The flag is set
        // even when onSaveUserRecord throws.
        if (isUserRecordSaved) {
            return;
        }

        try {
            onSaveUserRecord();
        } catch (Exception e) {
            e.printStackTrace();
        }
        isUserRecordSaved = true;
    }

    /**
     * 初始化 PageData Model
     */
    @SuppressWarnings("unchecked")
    protected void initViewModel() {
        // A model restored in onCreate wins over a new instance.
        if (data != null) {
            //savedInstanceState
            return;
        }
        //获取页面模型Class
        Class<ViewModelData> clazz = getViewModelClass();
        if (clazz != null) {
            try {
                // Needs an accessible no-argument constructor; any failure is logged and the base
                // model is used instead.
                data = clazz.newInstance();
            } catch (Exception e) {
                Logger.d(e);
            }
        }
        if (data == null) {
            //初始化Base类型，防止NPE
            try {
                // The cast is unchecked at runtime, so a plain EbkViewModel is stored whatever the
                // type argument is.
                setData((ViewModelData) new EbkViewModel());
            } catch (Exception e) {
                Logger.d(e);
            }
        }
    }

    /* 页面Model
     */
    private ViewModelData data;

    /**
     * 获取页面ViewData
     */
    public ViewModelData getData() {
        return data;
    }

    /**
     * 设置View Data
     *
     * @param data
     * @return data
     */
    public ViewModelData setData(ViewModelData data) {
        this.data = data;
        return data;
    }

    /**
     * 获取当前Fragment对应的ViewModel泛型
     *
     * @return Fragment对应的ViewModel泛型
     */
    private Class<ViewModelData> getViewModelClass() {
        try {
            // For class Home extends EbkBaseFragment<HomeModel>, this returns HomeModel. A
            // subclass of Home sees a non-parameterized superclass and gets null. A parameterized
            // type argument fails the Class cast, the exception is logged, and null is returned.
            Type superClass = getClass().getGenericSuperclass();
            if (superClass == null) {
                return null;
            }
            if (superClass instanceof ParameterizedType) {
                return (Class<ViewModelData>) ((ParameterizedType) superClass).getActualTypeArguments()[0];
            }
        } catch (Exception e) {
            Logger.d(e);
        }
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(getActivity());
    }

    @Override
    public void onDestroy() {
        // 注销 EventBus
        EbkEventBus.unregister(getFragment());
        // 注销 RxBus
        EbkRxBus.Instance().unRegister(getFragment());
        // Passes the current model, which may be the restored or the fallback instance.
        EbkAppController.removePageCacheBean(data);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Cleared before unbinding so callers stop treating the views as ready.
        isPrepared = false;
        unbindButterKnife();
        super.onDestroyView();
    }

    /* 事件驱动
     */
    private long takeAWalkLastTime;// 暂存实时散步结束的时间

    /**
     * 自定义 Fragment 事件
     */
    private HashMap<String, Long> eventMap;

    /**
     * The map is created lazily, and putting a key again replaces its earlier timestamp.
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
     * Returns 0 when there is no map, the key is blank or the key is missing, so 0 also stands for
     * not recorded.
     */
    public long getEvenTime(String key, boolean removeKey) {
        if (eventMap == null || StringUtils.isNullOrWhiteSpace(key)) {
            return 0;
        }
        Long value = eventMap.get(key);
        if (value == null) {
            return 0;
        }
        if (removeKey) {
            // When asked, the entry is removed after it is read, so the next call for that key
            // returns 0.
            removeEven(key);
        }
        return value;
    }

    public void removeEven(String key) {
        if (eventMap == null || StringUtils.isNullOrWhiteSpace(key)) {
            return;
        }

        eventMap.remove(key);
    }

    @Override
    public final EbkBaseFragment<ViewModelData> getFragment() {
        return this;
    }

    /**
     * Take a walk
     */
    public long getTakeAWalkLastTime() {
        return takeAWalkLastTime;
    }

    public boolean isShowingLoadingContentView() {
        // Returns false when the fragment is detached, hosted by another activity type, or the
        // activity is finishing.
        if (getActivity() != null
                && getActivity() instanceof EbkBaseActivity
                && !getActivity().isFinishing()) {
            EbkBaseActivity baseActivity = (EbkBaseActivity) getActivity();
            return baseActivity.isShowingLoadingContentView();
        } else {

            return false;
        }
    }

    public void setLoadingContentViewsVisibility(boolean isShowing) {
        setLoadingContentViewsVisibility(isShowing, null);
    }

    public void setLoadingContentViewsVisibility(boolean isShowing, boolean isChangeFragmentIsLoading) {
        setLoadingContentViewsVisibility(isShowing, null, isChangeFragmentIsLoading);
    }

    public void setLoadingContentViewsVisibility(boolean isShowing, CharSequence hint) {
        // The hint-only overload also clears isLoading by default.
        setLoadingContentViewsVisibility(isShowing, hint, true);
    }

    public void setLoadingContentViewsVisibility(boolean isShowing, CharSequence hint, boolean isChangeFragmentIsLoading) {
        if (getActivity() != null
                && getActivity() instanceof EbkBaseActivity
                && !getActivity().isFinishing()) {
            // isLoading is only ever cleared here and never set true; the same flag is passed on
            // to the activity.
            if (isChangeFragmentIsLoading) {
                // 同时设置 isLoading 为 false
                isLoading = false;
            }
            ((EbkBaseActivity) getActivity()).setLoadingContentViewsVisibility(isShowing, hint, isChangeFragmentIsLoading);
        }
    }

}
