/*
 * Static navigation helpers that start the app's screens. Intent-based screens put their extras on
 * an explicit Intent and pass it through the overload chain to the full openActivity, which merges
 * an optional Bundle, picks a start with or without a result, and can pop the caller from
 * ActivityStack. Other screens are reached through ARouter paths, several via "/crn/router" with a
 * module name. ActivityStack is the shared state: it is read to avoid stacking login screens, to
 * find the translucent host for a fragment, and to rewind to the home screen. The URL helpers turn
 * a query string into JSON for the sale promotion route.
 */
package com.ctrip.minotro.aphone.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.LayoutRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.Hotel.MinoTro.sender.model.GetThContractResponseType;
import com.Hotel.MinoTro.sender.model.entity.HotelFAQEntity;
import com.Hotel.MinoTro.sender.model.entity.EbkUserInfoEntity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.app.helper.EbkFragmentExchangeController;
import com.android.common.app.EbkTranslucentActivity;
import com.android.common.utils.GUIDUtils;
import com.android.common.utils.JSONUtils;
import com.android.common.utils.StringUtils;
import com.ctrip.minotro.aphone.ui.WebActivity;
import com.ctrip.minotro.aphone.ui.agreement.CooperationAgreementActivity;
import com.ctrip.minotro.aphone.ui.home.activity.HomeActivity;
import com.ctrip.minotro.aphone.ui.login.LoginActivity;
import com.ctrip.minotro.aphone.ui.message.AskDetailsActivity;
import com.ctrip.minotro.aphone.ui.message.NoticeDetailsActivity;
import com.ctrip.minotro.aphone.ui.mine.PersonalCenterEditCommonActivity;
import com.ctrip.minotro.aphone.ui.mine.PersonalCenterEditTelephoneActivity;

import java.util.HashMap;

/**
 * Holds no state; every method is static.
 */
public class EbkActivityFactory {
    public static void openActivity(@NonNull Activity from, Class<?> target) {
        // Wraps the class in an explicit Intent, and a request code of -1 selects a plain start
        // with no result.
        openActivity(from, new Intent(from, target), -1, false);
    }

    public static void openActivity(@NonNull Activity from, @NonNull Intent target) {
        openActivity(from, target, -1, false);
    }

    public static void openActivity(@NonNull Activity from, @NonNull Intent target, int requestCode) {
        openActivity(from, target, requestCode, false);
    }

    //关闭当前页面
    public static void openActivity(@NonNull Activity from, @NonNull Intent target, boolean isFinish) {
        // Passes -1 as the request code, so the caller can be closed but no result is ever
        // requested.
        openActivity(from, target, -1, isFinish);
    }

    public static void openActivity(Activity from, Intent target, int requestCode, boolean isFinish) {
        openActivity(from, target, null, requestCode, isFinish);
    }

    public static void openActivity(Activity from, Intent target, Bundle ex, int requestCode, boolean isFinish) {
        openActivity(from, target, ex, requestCode, null, isFinish);
    }

    /**
     * @param isFinish     true 打开之后关闭当前页面
     */
    public static void openActivity(Activity from, Intent target, Bundle ex, int requestCode, Bundle options, boolean isFinish) {
        // A null caller or intent does nothing and throws nothing.
        if (from == null || target == null) return;
        // Bundle entries are added to the target's extras, and a key already present takes the
        // Bundle's value.
        if (ex != null)
            target.putExtras(ex);
        // Only a positive request code asks for a result, so 0 and every negative value start the
        // screen plainly.
        if (requestCode > 0)
            ActivityCompat.startActivityForResult(from, target, requestCode, options);
        else
            ActivityCompat.startActivity(from, target, options);
        // The caller is popped only after the new screen has been started from it.
        if (isFinish)
            ActivityStack.Instance().pop(from);
    }

    /**
     * 请求定位的透明activity
     */
    @MainThread
    public static void openTranslucentActivity4Locate(@NonNull final Activity from) {
        Intent intent = new Intent(from, EbkTranslucentActivity.class);
        intent.putExtra("OnBackPressed", false);
        intent.putExtra("ACCESS_FINE_LOCATION", true);
        // Keeps the transparent screen from playing a transition when it opens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        openActivity(from, intent);
    }

    /**
     * 页面内容显示在layout里的透明activity
     */
    public static void openTranslucentActivity(@NonNull Activity from, @LayoutRes int layoutId, boolean onBackPressed) {
        Intent intent = new Intent(from, EbkTranslucentActivity.class);
        // The fragment overload passes 0 here, because its content comes from a fragment instead
        // of a layout.
        intent.putExtra("ContentViewId", layoutId);
        intent.putExtra("OnBackPressed", onBackPressed);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        openActivity(from, intent);
    }

    /**
     * 页面内容显示在fragment里的透明activity
     */
    @MainThread
    public static void openTranslucentActivity(@NonNull Activity from, final Fragment fragment, boolean onBackPressed) {
        // With a null fragment no screen is opened at all.
        if (fragment == null) return;
        openTranslucentActivity(from, 0, onBackPressed);
        // The Handler is tied to the calling thread's looper, which is why this must run on the
        // main thread.
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Drops any pending copy of itself first, so at most one check is queued at a
                // time.
                handler.removeCallbacks(this);
                // The host may not be on top yet just after starting it. This checks every 100 ms
                // until the top of ActivityStack is an EbkTranslucentActivity, then shows the
                // fragment there under a new GUID tag.
                Activity activity = ActivityStack.Instance().curr();
                if (activity instanceof EbkTranslucentActivity) {
                    EbkFragmentExchangeController.replaceFragment(((EbkTranslucentActivity) activity).getSupportFragmentManager(), fragment, GUIDUtils.guid());
                } else {
                    handler.postDelayed(this, 100);
                }
            }
        };
        handler.removeCallbacks(runnable);
        // The first check runs 100 ms after the start request.
        handler.postDelayed(runnable, 100);
    }

    //登录页
    public static void openLoginActivity(final Activity from) {
        openLoginActivity(from, 0);
    }

    //登录页
    public static void openLoginActivity(final Activity from, int reqCode) {
        if (from == null) return;
        // If a login screen is already on top, this returns. If one is buried lower in the stack,
        // it is finished so that only the newly routed one stays.
        LoginActivity instance = ActivityStack.Instance().get(LoginActivity.class);
        if (instance != null) {
            if (ActivityStack.Instance().curr() instanceof LoginActivity) {
                return;
            } else {
                instance.finish();
            }
        }
        // A request code of 0 comes from the one-argument overload.
        ARouter.getInstance().build("/login/login").navigation(from, reqCode);
    }

    public static void openCooperationAgreementActivity(Activity from, boolean finish, Intent it, GetThContractResponseType thData) {
        if (from == null) return;
        Intent intent = new Intent(from, CooperationAgreementActivity.class);
        // Carries over the incoming intent's data Uri, if any, to the agreement screen.
        if (it != null && it.getData() != null) {
            intent.setData(it.getData());
        }
        // thData is read with no null check, so it must be non-null. The "versionCode" extra holds
        // thData.getContent().
        intent.putExtra("taskId", thData.getTaskId());
        intent.putExtra("step", thData.getStep());
        intent.putExtra("version", thData.getVersion());
        intent.putExtra("name", thData.getName());
        intent.putExtra("versionCode", thData.getContent());
        openActivity(from, intent);
        // Closes the caller with finish() directly after the start, not through ActivityStack.
        if (finish) from.finish();
    }

    //首页
    public static void openHomeActivity(@NonNull Activity from) {
        // When a home screen exists, everything above it is popped so it comes back to the top.
        // Otherwise every screen except the caller is cleared, a home screen is started from the
        // caller, and only then is the caller popped, since it is needed to start the new screen.
        if (ActivityStack.Instance().exist4Class(HomeActivity.class)) {
            ActivityStack.Instance().popAllUntilTheOneClass(HomeActivity.class);
        } else {
            ActivityStack.Instance().popAllExcept(from);
            openActivity(from, HomeActivity.class);
            ActivityStack.Instance().pop(from);
        }
    }

    // 社区登录后的首页：本应用只有一个首页
    public static void openHTLCommunityHome(@NonNull Activity from) {
        openHomeActivity(from);
    }

    // 公告详情
    public static void openNoticeDetailsActivity(@NonNull Activity from, int noticeId) {
        Intent intent = new Intent(from, NoticeDetailsActivity.class);
        intent.putExtra("Notice_ID", noticeId);
        openActivity(from, intent);
    }

    //个人中心：编辑账号、姓名、部门、手机、邮箱等（参数见 PersonalCenterEditCommonActivity.Params）
    public static void openPersonalCenterEditCommonActivity(@NonNull Activity from, PersonalCenterEditCommonActivity.Params.Builder builder, EbkUserInfoEntity userInfo) {
        Intent intent = new Intent(from, PersonalCenterEditCommonActivity.class);
        // The builder is built now, and the user entity travels as a JSON string.
        intent.putExtra("Extra_Key", builder.build());
        intent.putExtra(PersonalCenterEditCommonActivity.EXTRA_USER_INFO, JSONUtils.toJson(userInfo));
        openActivity(from, intent);
    }

    //个人中心：编辑座机号码（号码取自 userInfo.telPhone）
    public static void openPersonalCenterEditTelephoneActivity(@NonNull Activity from, String telPhone, EbkUserInfoEntity userInfo) {
        Intent intent = new Intent(from, PersonalCenterEditTelephoneActivity.class);
        // The user entity travels as JSON under the screen's own key.
        intent.putExtra(PersonalCenterEditTelephoneActivity.EXTRA_USER_INFO, JSONUtils.toJson(userInfo));
        openActivity(from, intent);
    }

    //问答详情
    public static void openAskDetailsActivity(@NonNull Activity activity, HotelFAQEntity data) {
        Intent it = new Intent(activity, AskDetailsActivity.class);
        // The FAQ entity is serialized to JSON under "Extra_Key".
        it.putExtra("Extra_Key", JSONUtils.toJson(data));
        openActivity(activity, it);
    }

    /**
     * @param params   param ex: {@link WebActivity.Params}
     */

    //html  webview
    public static void openWebActivity(@NonNull Activity activity, @NonNull WebActivity.Params params) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("Extra_WebActivity_URL", params.url);
        intent.putExtra("Extra_WebActivity_Title", params.title);
        intent.putExtra("Extra_WebActivity_Back_Result_OK", params.isBackResultOk);
        intent.putExtra("Extra_WebActivity_Cookie", params.cookieMapJson());
        intent.putExtra("Extra_WebActivity_urlForFinish", params.urlForFinish());
        intent.putExtra("Extra_WebActivity_PageCode", params.pageCode());
        // The request code and the close-caller flag come from params, so one call can ask for a
        // result, close the current page, or both.
        openActivity(activity, intent, params.requestCode, params.isFinishCurrentActivity());
    }

    public static void openSalePromotion() {
        // Opens the sale promotion module with no extra parameters.
        ARouter.getInstance().build("/crn/router")
                .withString("moduleName", "salePromotion").navigation();
    }

    public static HashMap<String, String> getParamsMap(String url) {
        HashMap<String, String> paramsMap = new HashMap<>();
        // url must be non-null. Splitting on every "?" and reading only part 1 drops anything
        // after a second "?". Values are not URL-decoded, and a repeated key keeps its last value.
        String[] urlPart = url.split("\\?");
        // A URL without "?" gives an empty map.
        if (urlPart.length > 1) {
            String[] params = urlPart[1].split("&");
            for (String param : params) {
                // Splitting on "=" keeps only the text between the first and second "=". For
                // example "a?x=1&y" gives {x=1, y=}.
                String[] p = param.split("=");
                // a parameter without a value maps to an empty string
                paramsMap.put(p[0], p.length > 1 ? p[1] : "");
            }
        }
        return paramsMap;
    }

    public static String getParams(String url) {
        HashMap<String, String> paramsMap = getParamsMap(url);
        // An empty map returns "" rather than "{}", and openSalePromotion relies on that to fall
        // back.
        if (paramsMap.size() > 0) {
            return JSONUtils.toJson(paramsMap);
        }
        return "";
    }

    public static void openSalePromotion(String url) {
        String requestExtParam = getParams(url);
        // The parameter JSON is attached only when the URL had at least one query parameter.
        if (!StringUtils.isEmpty(requestExtParam)) {
            ARouter.getInstance().build("/crn/router")
                    .withString("moduleName", "salePromotion").withString("requestExtParam", requestExtParam)
                    .navigation();
        } else {
            openSalePromotion();
        }
    }

    //调试页
    public static void openDebugActivity() {
        // Routes to the debug environment page with no arguments.
        ARouter.getInstance().build("/debug/env")
                .navigation();
    }

    public static void openOrderSettingActivity() {
        // Routes to the order setting page with no arguments.
        ARouter.getInstance().build("/setting/order")
                .navigation();
    }

    //通用设置页
    public static void openSetting() {
        // Opens the CRN "setting" module through the shared router path.
        ARouter.getInstance().build("/crn/router")
                .withString("moduleName", "setting").navigation();
    }

    //发单
    public static void openSendOrder() {
        // Opens the CRN "sendOrder" module through the shared router path.
        ARouter.getInstance().build("/crn/router")
                .withString("moduleName", "sendOrder").navigation();
    }

    public static void openInvestAccount() {
        // Opens the CRN "InvestAccountPage" module through the shared router path.
        ARouter.getInstance().build("/crn/router")
                .withString("moduleName", "InvestAccountPage").navigation();
    }
}
