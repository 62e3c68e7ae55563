package com.ctrip.minotro.aphone;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.common.app.EbkBaseActivity;
import com.android.common.utils.StringUtils;
import com.ctrip.minotro.aphone.manager.ActivityStack;
import com.ctrip.minotro.aphone.manager.EbkActivityFactory;
import com.ctrip.minotro.aphone.router.SchemeFilter;
import com.ctrip.minotro.aphone.ui.home.activity.HomeActivity;
import com.ctrip.minotro.common.storage.Storage;
import com.ebkMSK.app.R;

/**
 * 启动页：显示 Lottie 加载动画，随后没有登录记录时去登录页，有时（经合作协议检查）去首页；
 * 之后重放外部链接留下的待处理 scheme（Storage.getOutUrlScheme）。
 */
@Route(path = "/launch/launch")
public class LauncherActivity extends EbkBaseActivity {

    /** 启动页停留时长，毫秒 */
    private static final long SPLASH_MILLIS = 1500;
    /** 等待首页出现以重放 scheme 的最长时长与间隔，毫秒 */
    private static final long REPLAY_WAIT_MILLIS = 5000;
    private static final long REPLAY_POLL_MILLIS = 100;

    public LottieAnimationView gif_iv_load;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable routeTask = this::route;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.WHITE);
        LottieAnimationView loading = new LottieAnimationView(this);
        loading.setId(R.id.gif_iv_load);
        int size = (int) (160 * getResources().getDisplayMetrics().density);
        root.addView(loading, new FrameLayout.LayoutParams(size, size, android.view.Gravity.CENTER));
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        gif_iv_load = loading;
        handler.postDelayed(routeTask, SPLASH_MILLIS);
    }

    /**
     * 启动页本身不要求登录
     */
    @Override
    protected boolean needLogin() {
        return false;
    }

    private void route() {
        if (isFinishing()) return;
        if (!hasLoginRecord()) {
            EbkActivityFactory.openLoginActivity(getActivity());
            finish();
            return;
        }
        goCooperationAgreement(true, getIntent());
        replayOutUrlScheme();
    }

    /**
     * 首页出现后在当前页面上打开待处理的 scheme，并清除它
     */
    private void replayOutUrlScheme() {
        final String scheme = Storage.getOutUrlScheme();
        if (StringUtils.isNullOrWhiteSpace(scheme)) return;
        final long deadline = System.currentTimeMillis() + REPLAY_WAIT_MILLIS;
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                Activity current = ActivityStack.Instance().curr();
                if (ActivityStack.Instance().exist4Class(HomeActivity.class) && current != null
                        && !(current instanceof LauncherActivity)) {
                    SchemeFilter.INSTANCE.handleScheme(current, scheme);
                } else if (System.currentTimeMillis() < deadline) {
                    main.postDelayed(this, REPLAY_POLL_MILLIS);
                } else {
                    Storage.setOutUrlScheme("");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(routeTask);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // 启动过程中返回即退出
        handler.removeCallbacks(routeTask);
        super.onBackPressed();
    }
}
