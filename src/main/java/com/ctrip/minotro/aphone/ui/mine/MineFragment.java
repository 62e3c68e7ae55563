/*
 * Drives a home-screen tab that shows the user's name and version, opens other screens from its
 * rows, and keeps unread dots in step with the tab badge. lazyLoad fetches user info, shows the
 * name, and then sends the mobile number to a bind-phone request; when that request succeeds, the
 * personal dot is marked. loadQuestionnaire copies the first questionnaire's title, URL and
 * version into fields that onClickQuestionnaire and refreshRedPoints read later. Read state is
 * kept in Storage under the current user key. Click handlers write it, and refreshRedPoints reads
 * it back on resume and after each load.
 */
package com.ctrip.minotro.aphone.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.Hotel.MinoTro.sender.EbkSender;
import com.Hotel.MinoTro.sender.EbkSenderCallback;
import com.Hotel.MinoTro.sender.EbkSenderHandler;
import com.Hotel.MinoTro.sender.model.entity.EbkUserInfoEntity;
import com.Hotel.MinoTro.sender.model.request.GetEbkUserInfoRequestType;
import com.Hotel.MinoTro.sender.model.request.GetHTRedirectPageRequestType;
import com.Hotel.MinoTro.sender.model.request.main.UserBindPhoneRequestType;
import com.Hotel.MinoTro.sender.model.response.GetEbkUserInfoResponseType;
import com.Hotel.MinoTro.sender.model.response.GetHTRedirectPageResponseType;
import com.Hotel.MinoTro.sender.model.response.GetQuestionnaireResponseType;
import com.Hotel.MinoTro.sender.model.response.main.UserBindPhoneResponseType;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.app.helper.EbkSharkHelper;
import com.android.app.permission.PermissionsDispatcher;
import com.android.common.app.EbkBaseActivity;
import com.android.common.app.annotation.EbkContentViewRes;
import com.android.common.app.rx.bus.EbkRxBus;
import com.android.common.app.rx.bus.annotation.EbkSubscribe;
import com.android.common.app.rx.bus.annotation.EbkUseRxBus;
import com.android.common.app.rx.bus.event.EbkEventThread;
import com.android.common.hui.utils.HUIDisplayHelper;
import com.android.common.utils.StatusBarUtils;
import com.android.common.utils.StringUtils;
import com.android.common.utils.toast.ToastUtils;
import com.android.common.utils.view.ViewUtils;
import com.ctrip.minotro.aphone.manager.EbkActivityFactory;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.aphone.manager.EbkHotelInfoHelper;
import com.ctrip.minotro.aphone.ui.WebActivity;
import com.ctrip.minotro.aphone.ui.home.activity.HomeActivity;
import com.ctrip.minotro.aphone.ui.home.fragment.MainBaseFragment;
import com.ctrip.minotro.aphone.ui.settings.SettingsLanguageActivity;
import com.ctrip.minotro.aphone.update.UpdateHelper;
import com.ctrip.minotro.common.model.view.EbkViewModel;
import com.ctrip.minotro.common.storage.Storage;
import com.ctrip.minotro.crn.sender.EbkCRNJumpHelper;
import com.ebkMSK.app.R;

import common.android.sender.retrofit2.RetApiException;
import common.android.sender.retrofit2.model.IRetResponse;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The layout resource comes from EbkContentViewRes, and EbkUseRxBus goes with the two EbkSubscribe
 * handlers further down.
 */
@EbkContentViewRes(R.layout.fragment_mine)
@EbkUseRxBus
public class MineFragment extends MainBaseFragment<EbkViewModel> {
    /**
     * Created in onViewCreated, and checkForUpdate dereferences it, so an update check must not
     * run before the view exists.
     */
    private UpdateHelper updateHelper;
    private TextView userNameView;
    /**
     * These three fields are null until a questionnaire load succeeds with a non-empty list. While
     * questionnaireVersion is null, every questionnaire dot and badge contribution stays off.
     */
    private String questionnaireTitle;
    private String questionnaireUrl;
    private String questionnaireVersion;
    private boolean pendingFlag;
    private TextView helpCenterTv;
    private TextView languageTv;
    /**
     * Both views are filled by MineFragment_ViewBinding, and initViews dereferences them, so
     * binding must be done before initViews runs.
     */
    @BindView(R.id.card_rl)
    public RelativeLayout mCardRl;
    @BindView(R.id.title_ll)
    public LinearLayout mTitleLl;

    /**
     * Attaches an empty arguments Bundle, and nothing in this class reads it back.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(@NonNull View rootView) {
        super.initViews(rootView);
        userNameView = rootView.findViewById(R.id.name_tv);
        helpCenterTv = rootView.findViewById(R.id.help_center_tv);
        ViewUtils.setText(helpCenterTv, EbkSharkHelper.getNativeString("key.ebk.native.mine.helpCenter", R.string.help_center));
        languageTv = rootView.findViewById(R.id.language_tv);
        ViewUtils.setText(languageTv, EbkSharkHelper.getNativeString("key.ebk.native.language", "语言"));

        // Visibility is decided once, when the view is built, so a later change to the stored
        // order-setting flag shows only after the view is rebuilt.
        setOrderSettingVisibility(rootView.findViewById(R.id.orderSetting_view));
        RelativeLayout.LayoutParams cardLayoutParams = (RelativeLayout.LayoutParams) mCardRl.getLayoutParams();
        // A status bar height that converts to 0 dp gets fixed offsets of 30 dp padding and 65 dp
        // margin. Otherwise both offsets follow the real height. For example, a 72 px bar at 3x
        // density gives padding 21 + 72 = 93 px and margin 72 + 126 = 198 px.
        if (HUIDisplayHelper.pxToDp(StatusBarUtils.getStatusBarHeight(getContext())) == 0) {
            mTitleLl.setPadding(0, HUIDisplayHelper.dpToPx(30), 0, 0);
            cardLayoutParams.topMargin = HUIDisplayHelper.dpToPx(65);

        } else {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
            mTitleLl.setPadding(0, HUIDisplayHelper.dpToPx(7) + statusBarHeight, 0, 0);
            cardLayoutParams.topMargin = statusBarHeight + HUIDisplayHelper.dpToPx(42);
        }
        // Setting the params back is what makes the changed topMargin take effect in layout;
        // editing the object alone is not enough.
        mCardRl.setLayoutParams(cardLayoutParams);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateHelper = new UpdateHelper(getActivity());
    }

    public String getPageName() {
        return "";
    }

    @Override
    public void onResume() {
        super.onResume();
        // When there is no view yet, this guard also skips the HomeActivity badge update that
        // refreshRedPoints would otherwise do.
        if (getView() != null) refreshRedPoints();
    }

    @OnClick(R.id.avator_layout)
    public void onClickAvator() {
        // Adds the current user key to the personal_center_redpoint set and writes it back. A
        // repeated tap leaves the set unchanged, because it is a set.
        Set<String> showRedPoint = (HashSet<String>) Storage.getStringSet(getApplicationContext(),
                "personal_center_redpoint");
        showRedPoint.add(Storage.getCurrentUserKey());
        Storage.putStringSet(getApplicationContext(), "personal_center_redpoint", showRedPoint);
        // Only a stored true opens the CRN personal center page, while null or false opens
        // PersonalCenterActivity. The null check comes first so that the Boolean cast never
        // unboxes null.
        if (Storage.getValue("isRNPersonalCenter") != null &&
                (Boolean) Storage.getValue("isRNPersonalCenter")) {
            EbkCRNJumpHelper.INSTANCE.jumpPersonalCenterPage(getContext());
        } else {
            startActivity(new Intent(getActivity(), PersonalCenterActivity.class));
        }
    }

    @OnClick(R.id.questionnaire_view)
    public void onClickQuestionnaire() {
        // Records the loaded version as seen for the current user, so isQuestionnaireUnread
        // returns false for it and the dot clears on the next refresh, such as onResume.
        HashMap<String, String> versionMap = Storage.getStringMap("questionnaire_version");
        versionMap.put(Storage.getCurrentUserKey(), questionnaireVersion);
        Storage.putStringMap(getContext(), "questionnaire_version", versionMap);

        WebActivity.Params.Builder builder = new WebActivity.Params.Builder();
        builder.title(questionnaireTitle);
        String encodeToken = null;
        // The token is URL-encoded because it becomes a query value. It is joined with &, so
        // questionnaireUrl is expected to carry a query string already.
        try {
            encodeToken = URLEncoder.encode(EbkSenderHandler.getSToken(), "UTF-8");
        } catch (Exception e) {
        }

        builder.url(questionnaireUrl + "&sToken=" + encodeToken);
        EbkActivityFactory.openWebActivity(getHomeActivity(), builder.build());
    }

    @OnClick(R.id.mySettings_view)
    public void onClickMySettings() {
        EbkActivityFactory.openDebugActivity();
    }

    private void setOrderSettingVisibility(final View orderSetting) {
        // The row shows only when the hotel is not overseas and the stored order-setting flag is
        // on; either condition failing hides it.
        if (EbkHotelInfoHelper.isOverseasHotel() || !Storage.isOrderSettingEnabled(getApplicationContext()))
            ViewUtils.setVisibility(orderSetting, View.GONE);
        else
            ViewUtils.setVisibility(orderSetting, View.VISIBLE);
    }

    @OnClick(R.id.contact_ctrip)
    public void onClickContactCtrip() {
        EbkCRNJumpHelper.INSTANCE.jumpContactUsPage(getActivity());
    }

    @OnClick(R.id.location_view)
    public void onClickLocation() {
        // Below API 23 there are no runtime permissions. When no request is launched (old API, no
        // base activity, or requestPermissions returns false), the settings dialog is dismissed at
        // once. REQUEST_CODE_PERMISSION_LOCATION identifies the result.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                getBaseActivity() == null ||
                !getBaseActivity().requestPermissions(EbkBaseActivity.REQUEST_CODE_PERMISSION_LOCATION, false,
                        EbkAppGlobal.getLocationPermissionList())) {
            PermissionsDispatcher.dismissPermissionSettingDialog();
        }

    }

    @OnClick(R.id.update_view)
    public void onClickCheckUpdate() {
        // The update check runs here only when no permission request is launched. Otherwise
        // nothing runs, and the result for REQUEST_CODE_PERMISSION_STORAGE_MY_FRAGMENT arrives elsewhere.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                getBaseActivity() == null ||
                !getBaseActivity().requestPermissions(EbkBaseActivity.REQUEST_CODE_PERMISSION_STORAGE_MY_FRAGMENT, false,
                        EbkAppGlobal.getStoragePermissionList())) {
            checkForUpdate();
            PermissionsDispatcher.dismissPermissionSettingDialog();
        }
    }

    public void checkForUpdate() {
        // While the stored download flag is true, only a toast appears and no new check starts. In
        // both cases, HomeActivity then gets bus code 10 with false.
        if (Storage.getBoolean(getContext(), "apk_isDownloading", false)) {
            ToastUtils.show(getContext(), R.string.update_download_in_progress_msg, Toast.LENGTH_LONG);
        } else {
            updateHelper.check(false);
        }
        EbkRxBus.Instance().post(HomeActivity.class, 10, false);
    }

    @OnClick(R.id.help_center_view)
    public void onClickHelpCenter() {
        GetHTRedirectPageRequestType request = new GetHTRedirectPageRequestType();
        request.targetUrl = "/ebkdevelopment/helpcenter/indexnew?vis=0&param=app";
        // The request uses the application context, and the callback navigates through ARouter
        // without touching this fragment, so it still works if the fragment is gone by then.
        EbkSender.INSTANCE.getHTRedirectPage(EbkAppGlobal.getApplicationContext(), request, new EbkSenderCallback() {
            @Override
            public boolean onSuccess(Context context, @NonNull IRetResponse response) {
                GetHTRedirectPageResponseType pageResponse = (GetHTRedirectPageResponseType) response;
                String url = "https:" + pageResponse.redirectUrl;
                ARouter.getInstance()
                        .build("/web/common")
                        .withString("url", url)
                        .withString("title", EbkSharkHelper.getNativeString("key.ebk.native.mine.helpCenter", R.string.help_center))
                        .navigation();

                return false;
            }
        });
    }

    @OnClick(R.id.language_view)
    public void onClickLanguage() {
        EbkActivityFactory.openActivity(getActivity(), SettingsLanguageActivity.class);
    }

    private void updateUserInfo(EbkUserInfoEntity userInfoEntity) {
        setUserNameText(userInfoEntity != null ? userInfoEntity.userName : null);
    }

    /**
     * A null or blank name makes the view INVISIBLE, so it keeps its space. The guard drops
     * updates made before initViews or after destruction.
     */
    private void setUserNameText(String name) {
        if (userNameView != null && !isDestroy()) {
            if (StringUtils.isNullOrWhiteSpace(name)) {
                ViewUtils.setVisibility(userNameView, View.INVISIBLE);
            } else {
                ViewUtils.setText(userNameView, name);
                ViewUtils.setVisibility(userNameView, View.VISIBLE);
            }
        }
    }

    @EbkSubscribe(code = 21, thread = EbkEventThread.MAIN_THREAD)
    public void showVersionCode(String version) {
        // A null or blank version hides the new tag, and any non-blank version shows it.
        if (getView() == null || isDestroy()) return;
        TextView versionCodeTv = getView().findViewById(R.id.versionCode_tv);
        ViewUtils.setText(versionCodeTv, StringUtils.changeNullOrWhiteSpace(version));

        ViewUtils.setVisibility(getView().findViewById(R.id.newTag_tv), !StringUtils.isNullOrWhiteSpace(version));
    }

    @EbkSubscribe(code = 22, thread = EbkEventThread.MAIN_THREAD)
    public void refreshUserName(String newName) {
        // Events can arrive at any time, so updates after destruction are dropped here before
        // setUserNameText runs its own checks.
        if (isDestroy()) return;
        setUserNameText(newName);
    }

    @Override
    public void lazyLoad() {
        // 获取用户信息
        EbkSender.INSTANCE.getEbkUserInfo(getApplicationContext(),
                new GetEbkUserInfoRequestType(),
                new EbkSenderCallback() {
                    @Override
                    public boolean onSuccess(Context context, @NonNull IRetResponse response) {
                        GetEbkUserInfoResponseType responseType = (GetEbkUserInfoResponseType) response;
                        // The response may arrive after the fragment is destroyed, so no view work
                        // is done in that case.
                        if (isDestroy()) return false;
                        updateUserInfo(responseType.getUserInfo());
                        // getUserInfo may be null, or the mobile text may not parse as a long. Any
                        // such exception is swallowed here, which leaves the name update above in
                        // place.
                        try {
                            bindPhone(responseType.getUserInfo().mobile);
                        } catch (Exception e) {
                        }

                        return false;
                    }

                    @Override
                    public boolean onFail(Context context, RetApiException exception) {
                        return true;
                    }
                });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The questionnaire is fetched only when the fragment becomes hidden, not when it is
        // shown, so its row and fields are ready for the next time the tab appears.
        if (hidden) {
            loadQuestionnaire();
        }
    }

    @Override
    public String getTabTag() {
        return null;
    }

    @Override
    public void onBindHomeActivity(@NonNull HomeActivity activity) {

    }

    private void loadQuestionnaire() {
        EbkSender.INSTANCE.getQuestionnaireUrl(getApplicationContext(), new EbkSenderCallback() {
            @Override
            public boolean onSuccess(Context context, @NonNull IRetResponse response) {
                GetQuestionnaireResponseType responseType = (GetQuestionnaireResponseType) response;
                if (getView() != null) {
                    // Only the first entry is used. A null or empty list hides the row but leaves
                    // any earlier title, URL and version in the fields.
                    if (responseType.questionnaire != null && responseType.questionnaire.size() != 0) {
                        getView().findViewById(R.id.questionnaire_view).setVisibility(View.VISIBLE);
                        questionnaireTitle = responseType.questionnaire.get(0).getTitle();
                        questionnaireUrl = responseType.questionnaire.get(0).getUrl();
                        questionnaireVersion = String.valueOf(responseType.questionnaire.get(0).getVersion());
                        // Runs after the fields are set, so the dots are judged against the
                        // version that was just loaded.
                        refreshRedPoints();
                    } else {
                        getView().findViewById(R.id.questionnaire_view).setVisibility(View.GONE);
                    }
                }

                return false;
            }

            @Override
            public boolean onFail(Context context, RetApiException exception) {
                return true;
            }
        });
    }

    public void refreshRedPoints() {
        // The tab badge is on if any of three sources is unread. The questionnaire counts only
        // once its version is loaded, for the badge and for the dot below.
        if (getHomeActivity() != null)
            if ((questionnaireVersion != null && isQuestionnaireUnread(questionnaireVersion)) || Storage.hasOrderRedPoint() || Storage.hasPersonalRedPoint())
                getHomeActivity().setShowMineRedPoint(true);
            else
                getHomeActivity().setShowMineRedPoint(false);
        // The row dots follow the same three sources one by one and need only the view, not
        // HomeActivity.
        if (getView() != null) {
            if (questionnaireVersion != null && isQuestionnaireUnread(questionnaireVersion))
                getView().findViewById(R.id.questionnaire_red_point_tv).setVisibility(View.VISIBLE);
            else
                getView().findViewById(R.id.questionnaire_red_point_tv).setVisibility(View.GONE);
            if (Storage.hasOrderRedPoint())
                getView().findViewById(R.id.order_red_point_tv).setVisibility(View.VISIBLE);
            else
                getView().findViewById(R.id.order_red_point_tv).setVisibility(View.GONE);
            if (Storage.hasPersonalRedPoint())
                getView().findViewById(R.id.personal_red_point_tv).setVisibility(View.VISIBLE);
            else
                getView().findViewById(R.id.personal_red_point_tv).setVisibility(View.GONE);
        }
    }

    /**
     * Unread means the current user has no stored version or a different one. For example, stored
     * "3" with latest "4" is unread, and stored "4" is read. Versions are compared as strings.
     */
    private boolean isQuestionnaireUnread(String latestVersion) {
        HashMap<String, String> versionMap = Storage.getStringMap("questionnaire_version");

        return !versionMap.containsKey(Storage.getCurrentUserKey()) ||
                !versionMap.get(Storage.getCurrentUserKey()).equals(latestVersion);
    }

    private void bindPhone(String number) {
        // A null or blank number sends no request. Long.valueOf throws NumberFormatException on
        // text that is not a long, and the catch in lazyLoad absorbs it.
        if (StringUtils.isNullOrWhiteSpace(number)) return;

        UserBindPhoneRequestType requestType = new UserBindPhoneRequestType();
        requestType.CellPhone = Long.valueOf(number);
        requestType.processType = 2;
        EbkSender.INSTANCE.userBindPhone(getApplicationContext(), requestType, new EbkSenderCallback() {
            @Override
            public boolean onSuccess(Context context, @NonNull IRetResponse response) {
                UserBindPhoneResponseType responseType = (UserBindPhoneResponseType) response;
                // A true processStatus adds the current user key to the personal dot set, in the
                // same way as onClickAvator. refreshRedPoints runs whether or not it was true.
                if (responseType.processStatus) {
                    Set<String> showRedPoint = (HashSet<String>) Storage.getStringSet(MineFragment.this.getApplicationContext(),
                            "personal_center_redpoint");
                    showRedPoint.add(Storage.getCurrentUserKey());
                    Storage.putStringSet(MineFragment.this.getApplicationContext(), "personal_center_redpoint", showRedPoint);
                }

                refreshRedPoints();
                return false;
            }

            @Override
            public boolean onFail(Context context, RetApiException exception) {
                return true;
            }
        });
    }
}
