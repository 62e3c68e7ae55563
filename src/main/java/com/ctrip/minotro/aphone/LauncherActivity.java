package com.ctrip.minotro.aphone;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.common.app.EbkBaseActivity;
import com.android.common.app.annotation.EbkContentViewRes;
import com.android.common.utils.StringUtils;
import com.ctrip.minotro.aphone.manager.EbkActivityFactory;
import com.ctrip.minotro.aphone.router.SchemeFilter;
import com.ctrip.minotro.aphone.ui.home.activity.HomeActivity;
import com.ctrip.minotro.common.storage.Storage;
import com.ebkMSK.app.R;

/**
 * The app's start. Shows the splash animation, then opens login when there is no session, or checks the
 * cooperation agreement and goes home. A link that arrived before home was running (Storage's out URL) is
 * handed to SchemeFilter once home is up (after a login too); data from a push (EbkNotifyEntryActivity) goes on to home.
 */
@Route(path = "/launch/launch")
@EbkContentViewRes(R.layout.activity_launcher)
public class LauncherActivity extends EbkBaseActivity {
    /** How long the splash shows before the app moves on. */
    static final long SPLASH_MILLIS = 1500L;

    LottieAnimationView gif_iv_load;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gif_iv_load.playAnimation();
        handler.postDelayed(this::next, SPLASH_MILLIS);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void next() {
        if (!hasLoginRecord()) {
            EbkActivityFactory.openLoginActivity(this);
            finish();
            return;
        }
        replayWhenHomeResumes(getApplication());
        goCooperationAgreement(true, getIntent());
    }

    /** Hands the stored link (Storage's out URL), if any, to SchemeFilter once home resumes; also after a login. */
    public static void replayWhenHomeResumes(Application application) {
        String url = Storage.getOutUrlScheme();
        if (StringUtils.isNullOrWhiteSpace(url)) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                if (activity instanceof HomeActivity) {
                    application.unregisterActivityLifecycleCallbacks(this);
                    SchemeFilter.INSTANCE.handleScheme(activity, url);
                }
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }
}
