/*
 * Hosts the home screen: a bottom TabLayout with calendar, room, order, an optional message tab
 * and a mine tab, each backed by a fragment kept in its own container. Selecting a tab shows that
 * tab's fragment, hides the others, binds the fragment to this activity and posts a tab-check
 * event. On creation it runs the permission and version-update check, listens for a local
 * language-change broadcast that restarts the app, and fetches IM account and staff info; user
 * info is fetched in onPostCreate. The fragments list and the stored tab indices must follow the
 * same order as the tabs, because initViews, onNewIntent, the event subscribers and traceTab all
 * resolve tabs through them. Badge setters update the unread, order-count and red-point views
 * captured while tabs are built.
 */
package com.ctrip.minotro.aphone.ui.home.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.Hotel.MinoTro.sender.EbkSender;
import com.Hotel.MinoTro.sender.EbkSenderCallback;
import com.Hotel.MinoTro.sender.model.request.GetEbkUserInfoRequestType;
import com.Hotel.MinoTro.sender.model.response.GetEbkUserInfoResponseType;
import com.Hotel.MinoTro.sender.model.response.im.GetIMAccountInfoResponseType;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.app.helper.EbkMSSharkHelper;
import com.android.app.permission.PermissionsDispatcher;
import com.android.common.app.EbkBaseActivity;
import com.android.common.app.FEbkBaseApplicationImpl;
import com.android.common.app.annotation.EbkAddTitleBar;
import com.android.common.app.annotation.EbkContentViewRes;
import com.android.common.app.notification.EbkNotificationHelper;
import com.android.common.app.rx.bus.annotation.EbkSubscribe;
import com.android.common.app.rx.bus.annotation.EbkUseRxBus;
import com.android.common.app.rx.bus.event.EbkEventThread;
import com.android.common.dialog.app.EbkHandleDialogFragmentEvent;
import com.android.common.utils.GUIDUtils;
import com.android.common.utils.JSONUtils;
import com.android.common.utils.StringUtils;
import com.android.common.utils.UnitConverterUtils;
import com.android.common.utils.toast.ToastUtils;
import com.android.common.utils.view.ViewUtils;
import com.annimon.stream.Stream;
import com.ctrip.minotro.aphone.manager.ActivityStack;
import com.ctrip.minotro.aphone.manager.EbkActivityFactory;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.aphone.push.EbkPushHander;
import com.ctrip.minotro.aphone.ui.home.event.EbkSetShowMineRedPointEvent;
import com.ctrip.minotro.aphone.ui.home.fragment.MainBaseFragment;
import com.ctrip.minotro.aphone.ui.home.fragment.MainCRNMineFragment;
import com.ctrip.minotro.aphone.ui.home.fragment.MainH5Fragment;
import com.ctrip.minotro.aphone.ui.home.fragment.MainOrderFragment;
import com.ctrip.minotro.aphone.ui.message.MessageFragment;
import com.ctrip.minotro.aphone.update.UpdateHelper;
import com.ctrip.minotro.common.NetworkInit;
import com.ctrip.minotro.common.model.event.EbkSwitchOrderTabEvent;
import com.ctrip.minotro.common.model.view.EbkMainMessageViewModel;
import com.ctrip.minotro.common.model.view.MainViewModel;
import com.ctrip.minotro.common.storage.Storage;
import com.ctrip.minotro.crn.sender.EbkCRNContactValues;
import com.ctrip.minotro.crn.sender.EbkCRNJumpHelper;
import com.ebkMSK.app.R;
import com.google.android.material.tabs.TabLayout;
import com.orhanobut.logger.Logger;

import common.android.sender.retrofit2.RetApiException;
import common.android.sender.retrofit2.callback.RetSenderCallback;
import common.android.sender.retrofit2.model.IRetResponse;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.ebooking.chat.EbkChatHelper;
import ctrip.android.ebooking.chat.notification.EbkChatNotificationHelper;
import ctrip.android.ebooking.chat.receiver.EbkChatMessageReceiver;
import ctrip.android.ebooking.chat.sender.EbkChatSender;
import ctrip.android.ebooking.chat.sender.GetHotelStaffStatusInfoResponseType;
import ctrip.android.ebooking.chat.util.EbkChatStorage;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 主页
 */
@EbkAddTitleBar
@EbkContentViewRes(R.layout.activity_home)
@EbkUseRxBus
@Route(path = "/home/home")
public class HomeActivity extends EbkBaseActivity<MainViewModel>
        implements EbkHandleDialogFragmentEvent {

    /**
     * Index i holds the fragment for tab position i; filled in initViews in the same order as the
     * tab titles, with at most five entries.
     */
    private final List<MainBaseFragment> fragments = new ArrayList<MainBaseFragment>(5);
    private TabLayout tabLayout;
    private UpdateHelper updateHelper;
    private TextView unreadMessageView;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; drives the
     * double-press-to-exit window in onBackPressed.
     */
    private long lastBackPressTime;
    /**
     * Last tab delivered to the selection listener.
     */
    private TabLayout.Tab currentTab;

    /**
     * Action_Update_Language 广播接收器
     */
    private BroadcastReceiver languageReceiver;


    /**
     * Badge views taken from the custom tab layouts in addTab; they stay null until tabs are
     * built, and unreadMessageView stays null when the message tab is not shown.
     */
    private TextView mineRedPointView;
    private TextView orderCountView;
    /**
     * Each tab index is -1 until its fragment is added in initViews; selectTab ignores negative
     * positions, so routing to a tab that was never created does nothing.
     */
    private int orderTabIndex = -1;
    private int messageTabIndex = -1;
    private int roomTabIndex = -1;
    private int calendarTabIndex = -1;
    private int mineTabIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // updateHelper must exist before checkPermissions, because that call can go straight to
        // checkVersionUpdate, which only checks when the helper is non-null.
        updateHelper = new UpdateHelper(this);
        checkPermissions();
        EbkNotificationHelper.checkAreNotificationsEnabled(this);
        EbkNotificationHelper.checkNotificationListenerEnabled(this);
        registerLanguageReceiver();
        //初始化网络
        NetworkInit.init3();

        //请求im帐号信息
        requestImAccountInfo();
    }

    /**
     * 注册语言切换广播监听
     */
    private void registerLanguageReceiver() {
        // On a language change the app is restarted from its launcher activity;
        // makeRestartActivityTask builds an intent that starts the component as the root of a
        // fresh task, so every screen is rebuilt with the new language.
        languageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //通过启动页重新启动应用
                Intent i = getApplication().getPackageManager()
                        .getLaunchIntentForPackage(getApplication().getPackageName());
                // getLaunchIntentForPackage returns null when the package has no launcher
                // activity; in that case the broadcast is ignored.
                if (i != null) {
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//指明若启动的Activity在Activity Stack中已经存在，则会将它上方所有的Activity都Finish掉，使之位于栈顶。
                    ComponentName componentName = i.getComponent();
                    startActivity(Intent.makeRestartActivityTask(componentName));
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("Action_Update_Language");
        // Registered with LocalBroadcastManager, so only in-process broadcasts with this action
        // arrive; onDestroy unregisters it with the same manager.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(languageReceiver, intentFilter);
    }

    /**
     * Reads the push payload JSON from the "push_payload_key" query parameter of the intent data
     * URI; a malformed payload is only logged. Auto-login handling runs for every non-null intent,
     * with or without a data URI.
     */
    private void handlePushIntent(Intent intent) {
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                String s = uri.getQueryParameter("push_payload_key");
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String type = JSONUtils.getString(jsonObject, "pushtype");
                    type.equalsIgnoreCase("Order");
                } catch (Exception e) {
                    Logger.d(e);
                }
            }
            //处理push的自动登录
            EbkPushHander.handleAutoLogin(intent, this, true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            // The position is read back in initViews under the same "TabPosition" key, and
            // defaults to the mine tab when no state was saved.
            outState.putInt("TabPosition", this.tabLayout.getSelectedTabPosition());
        }
        // Any exception thrown while the base class saves state is swallowed, so state saving
        // never propagates a crash out of this callback.
        try {
            super.onSaveInstanceState(outState);
        } catch (Exception e) {

        }
    }

    @Override
    protected void initPrepare() {
        super.initPrepare();
        // Only the launching intent is handled here; intents delivered later arrive through
        // onNewIntent.
        handlePushIntent(getIntent());
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        //刷新用户信息
        requestUserInfo();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // The title bar is reduced to a title and then the toolbar is hidden, so the home screen
        // shows no toolbar.
        getTitleBar().setShowOnlyTitle();
        getToolbar().setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        super.initViews();
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // tabTitles and tabIcons are parallel lists: entry i of each belongs to tab i, and their
        // order must match the order fragments are added below.
        List<Integer> tabTitles = new ArrayList<>();
        List<Integer> tabIcons = new ArrayList<>();

        //add tab
        tabTitles.add(R.string.main_tab_calendar);
        tabIcons.add(R.drawable.main_tab_calendar);

        tabTitles.add(R.string.main_tab_room);
        tabIcons.add(R.drawable.main_tab_order);

        tabTitles.add(R.string.main_tab_order);
        tabIcons.add(R.drawable.main_tab_order);

        // The same isShowImViews check guards the message fragment further down; both must give
        // the same answer for titles and fragments to stay aligned.
        if (EbkMainMessageViewModel.isShowImViews()) {
            tabTitles.add(R.string.main_tab_message1);
            tabIcons.add(R.drawable.main_tab_message);
        }

        tabTitles.add(R.string.main_tab_mine);
        tabIcons.add(R.drawable.main_tab_mine);

        Integer[] tabTitles1 = tabTitles.toArray(new Integer[0]);
        Integer[] tabIcons1 = tabIcons.toArray(new Integer[0]);
        // Old tabs are cleared before rebuilding, and the listener is attached before any tab is
        // added, so marking a tab selected in addTab already fires onTabSelected.
        this.tabLayout.removeAllTabs();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Shows the chosen fragment and binds it; at this point getSelectedTabPosition
                // equals tab.getPosition, so both index the same fragment.
                updateFragmentVisibility(tab.getPosition());
                fragments.get(tabLayout.getSelectedTabPosition()).onBindHomeActivity(HomeActivity.this);
                currentTab = tab;
                traceTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Cleared so a rebuild does not append to old entries; each tab index is then taken as
        // size() - 1 right after its fragment is added.
        fragments.clear();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();


        MainH5Fragment calendarF = MainH5Fragment.newInstance(Storage.getSToken(), "%2febkovsroom%2fbnb%2fcalendar", EbkMSSharkHelper.getNativeString("key.ebkms.native.home.calendar", R.string.main_tab_calendar), true);
        // Every fragment gets its own container and a fresh GUID tag, so all of them live side by
        // side and switching tabs only shows and hides them.
        fragmentTransaction.replace(R.id.calender_layout, calendarF, GUIDUtils.guid());
        fragments.add(calendarF);
        calendarTabIndex = fragments.size() - 1;

        MainH5Fragment roomF = MainH5Fragment.newInstance(Storage.getSToken(), "%2febkovsproduct%2fhomeStay%2frooms", EbkMSSharkHelper.getNativeString("key.ebkms.native.home.room",R.string.main_tab_room), true);
        fragmentTransaction.replace(R.id.room_layout, roomF, GUIDUtils.guid());
        fragments.add(roomF);
        roomTabIndex = fragments.size() - 1;

        // Arguments for the order fragment: module name, base URL, initial page name and a
        // serializable request object.
        Bundle orderArgs = new Bundle();
        orderArgs.putString("moduleName", "ebk_MSOrder");
        orderArgs.putString("baseUrl", EbkCRNContactValues.EBK_CRN_ORDER_URL);
        orderArgs.putString("initPageName", "OrderListPage");
        orderArgs.putSerializable("request", new EbkCRNJumpHelper.CRNCommonRequest());
        MainOrderFragment order1 = MainOrderFragment.newInstance(orderArgs);


        fragmentTransaction.replace(R.id.order_layout, order1, GUIDUtils.guid());
        fragments.add(order1);
        orderTabIndex = fragments.size() - 1;

        if (EbkMainMessageViewModel.isShowImViews()) {
            MessageFragment messageF = MessageFragment.newInstance();
            fragmentTransaction.replace(R.id.message_layout, messageF, GUIDUtils.guid());
            fragments.add(messageF);
            messageTabIndex = fragments.size() - 1;
        }

        Bundle minshukuArgs = new Bundle();
        minshukuArgs.putString("moduleName", "ebk_Minshuku");
        minshukuArgs.putString("baseUrl", EbkCRNContactValues.EBK_CRN_MINSUKU_URL);
        minshukuArgs.putString("initPageName", "MinePage");
        MainCRNMineFragment mineF = MainCRNMineFragment.newInstance(minshukuArgs);


        fragmentTransaction.replace(R.id.mine_layout, mineF, GUIDUtils.guid());
        // One transaction adds all fragments; commitAllowingStateLoss avoids an exception when
        // state was already saved, and the fragments list is filled regardless of when the commit
        // executes.
        fragmentTransaction.commitAllowingStateLoss();
        fragments.add(mineF);
        mineTabIndex = fragments.size() - 1;
        // Without saved state the mine tab position is used.
        int selectedTab = savedInstanceState != null ? savedInstanceState.getInt("TabPosition") : mineTabIndex;
        // Tabs are added in list order and only selectedTab is added as selected. Example: with
        // the message tab there are five tabs and mineTabIndex is 4; without it there are four
        // tabs and mineTabIndex is 3.
        Stream.range(0, tabTitles1.length).forEach(i -> addTab(tabTitles1, tabIcons1, selectedTab, i));
        // Selection ends on selectedTab after setup, which is the saved tab or else the mine tab.
        selectTab(selectedTab);
    }

    /**
     * Maps a title resource to its localized text, falling back to the resource; a title outside
     * the five known ones leaves an empty label. The tab is tagged with its title resource id.
     */
    private void addTab(Integer[] tabTitles1, Integer[] tabIcons1, int selectedTab, Integer i) {
        String tabTitle = "";
        int tabTitleNo = tabTitles1[i];
        int tabIconNo = tabIcons1[i];
        if (tabTitleNo == R.string.main_tab_calendar) {
            tabTitle = EbkMSSharkHelper.getNativeString("key.ebkms.native.home.calendar",R.string.main_tab_calendar);
        } else if (tabTitleNo == R.string.main_tab_message1) {
            tabTitle = EbkMSSharkHelper.getNativeString("key.ebkms.native.home.message",R.string.main_tab_message1);
        } else if (tabTitleNo == R.string.main_tab_order) {
            tabTitle = EbkMSSharkHelper.getNativeString("key.ebkms.native.home.order",R.string.main_tab_order);
        } else if (tabTitleNo == R.string.main_tab_room) {
            tabTitle = EbkMSSharkHelper.getNativeString("key.ebkms.native.home.room",R.string.main_tab_room);
        } else if (tabTitleNo == R.string.main_tab_mine) {
            tabTitle = EbkMSSharkHelper.getNativeString("key.ebkms.native.home.mine",R.string.main_tab_mine);
        }

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Inflated without a parent; TabLayout attaches the custom view itself.
        View tabItemView = layoutInflater.inflate(R.layout.main_navigation_item, null, false);
        TextView textView = (TextView) tabItemView.findViewById(R.id.navigation_title);
        textView.setText(tabTitle);


        TextView tv = (TextView) tabItemView.findViewById(R.id.unread_tv);

        ImageView imageView = (ImageView) tabItemView.findViewById(R.id.navigation_icon);
        imageView.setImageResource(tabIconNo);

        // Only the message, mine and order tabs keep a badge reference; the calendar and room
        // badges stay hidden because nothing else reaches them.
        if (tabTitleNo == R.string.main_tab_message1) {
            unreadMessageView = tv;
        } else if (tabTitleNo == R.string.main_tab_mine) {
            mineRedPointView = tv;
        } else if (tabTitleNo == R.string.main_tab_order) {
            orderCountView = tv;
        }
        //默认消息数量值为空
        ViewUtils.setVisibility(tv, false);
        TabLayout.Tab tab = this.tabLayout.newTab().setCustomView(tabItemView).
                setTag(tabTitles1[i]);
        // Adding the tab as selected fires the selection listener, which needs fragments to be
        // filled already.
        tabLayout.addTab(tab, i, i == selectedTab ? true : false);
    }

    /**
     * @param messageUnReadText 消息提示区域的文本
     */
    public void setMessageUnReadText(int messageUnReadText) {
        String tmp;
        // Counts at or below zero clear the badge, 1 to 99 show the number and larger counts show
        // "99+"; e.g. 5 gives "5" and 120 gives "99+". The badge is visible only when the text is
        // not blank.
        if (messageUnReadText <= 0) {
            tmp = "";
        } else if (messageUnReadText > 99) {
            tmp = "99+";
        } else {
            tmp = messageUnReadText + "";
        }
        ViewUtils.setText(unreadMessageView, tmp);
        ViewUtils.setVisibility(unreadMessageView, !StringUtils.isNullOrWhiteSpace(tmp));
    }

    /**
     * 设置订单处理数的显示
     *
     * @param orderUnreadCount 未处理订单数
     */
    public void setUnProcessOrderCountText(int orderUnreadCount) {
        String tmp;
        // Same formatting as the message badge: 0 hides the badge, 42 shows "42", 150 shows "99+".
        if (orderUnreadCount <= 0) {
            tmp = "";
        } else if (orderUnreadCount > 99) {
            tmp = "99+";
        } else {
            tmp = orderUnreadCount + "";
        }
        ViewUtils.setText(orderCountView, tmp);
        ViewUtils.setVisibility(orderCountView, !StringUtils.isNullOrWhiteSpace(tmp));
    }

    /**
     * @param visible 是否出现小红点提示
     */
    public void setShowMineRedPoint(boolean visible) {
        // The text is cleared and the view resized to an 8 dp square so the badge shows as a dot
        // rather than a count.
        if (visible && mineRedPointView != null) {
            ViewUtils.setText(mineRedPointView, "");
            //更改布局的大小
            ViewGroup.LayoutParams params = mineRedPointView.getLayoutParams();
            // dip2px converts 8 dp to pixels for the screen density, so the dot keeps its size
            // across devices.
            params.width = UnitConverterUtils.dip2px(this, 8.0F);
            params.height = UnitConverterUtils.dip2px(this, 8.0F);
            mineRedPointView.setLayoutParams(params);
            ViewUtils.setVisibility(mineRedPointView, true);
        } else {
            ViewUtils.setVisibility(mineRedPointView, false);
        }

    }

    @Override
    protected void registerListener() {
        super.registerListener();
        // Registered together with the base listeners and unregistered in onDestroy.
        registerChatReceiver();
    }

    /**
     * 注册chatReceiver
     */
    private void registerChatReceiver() {
        // The null check keeps registration to a single receiver; unregisterChatReceiver resets
        // the field so a later call can register again.
        if (chatMessageReceiver == null) {
            chatMessageReceiver = new EbkChatMessageReceiver();
            // The action is the package name plus ".im.message", registered with the system rather
            // than the local manager; priority 1000 puts it early among ordered-broadcast
            // receivers.
            IntentFilter intentFilter = new IntentFilter(EbkAppGlobal.getApplicationContext().getApplicationInfo().packageName + ".im.message");
            intentFilter.setPriority(1000);
            registerReceiver(chatMessageReceiver, intentFilter);
        }
    }

    /**
     * 取消chatReceiver注册
     */
    private void unregisterChatReceiver() {
        if (chatMessageReceiver != null) {
            unregisterReceiver(chatMessageReceiver);
            chatMessageReceiver = null;
        }
    }

    private void updateFragmentVisibility(int position) {
        //需要处理tabLayout里面每一个fragment的显示隐藏逻辑,每次点击的时候,只显示当前选择
        FragmentTransaction transactions = getSupportFragmentManager().beginTransaction();
        // A single transaction shows the fragment at position and hides every other one; the two
        // passes use opposite predicates, so each fragment gets exactly one operation.
        Stream.range(0, fragments.size()).filter(i -> isSelectedIndex(position, i)).forEach(i -> showFragment(transactions, i));
        Stream.range(0, fragments.size()).filter(i -> isNotSelectedIndex(position, i)).forEach(i -> hideFragment(transactions, i));
        transactions.commitAllowingStateLoss();
    }

    private void showFragment(FragmentTransaction transactions, Integer i) {
        transactions.show(fragments.get(i));
    }

    private static boolean isSelectedIndex(int position, Integer i) {
        // The Integer is unboxed when compared with the int, so this compares values, not
        // references.
        return i == position;
    }

    private void hideFragment(FragmentTransaction transactions, Integer i) {
        transactions.hide(fragments.get(i));
    }

    private static boolean isNotSelectedIndex(int position, Integer i) {
        // As in isSelectedIndex, the int operand forces unboxing, so this is a value comparison.
        return i != position;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without a login record the login screen opens and this intent is dropped, not even
        // stored by setIntent.
        if (checkLogin()) {
            return;
        }
        // The "currentTab" extra names the target tab; unknown names are ignored, and "message"
        // with the message tab hidden gives -1, which selectTab ignores.
        String goToTab = intent.getStringExtra("currentTab");
        if (!StringUtil.emptyOrNull(goToTab)) {
            switch (goToTab) {
                case "calendar":
                    selectTab(calendarTabIndex);
                    break;
                case "message":
                    selectTab(messageTabIndex);
                    break;
                case "room":
                    selectTab(roomTabIndex);
                    break;
                case "order":
                    selectTab(orderTabIndex);
                    break;
                case "mine":
                    selectTab(mineTabIndex);
                    break;
                default:
            }
        }
        // Stored so later getIntent calls return this intent instead of the launching one.
        setIntent(intent);
    }

    @EbkSubscribe(code = 10, tagClass = true, thread = EbkEventThread.MAIN_THREAD)
    public void toSubscribeUpdateNeedCheckVersion(Boolean needCheckVersion) {
        if (isFinishing()) {
            return;
        }
        // A null payload counts as false; the flag is what checkVersionUpdate tests before
        // checking for updates.
        getData().needCheckVersion = needCheckVersion != null ? needCheckVersion : false;
    }

    /**
     * Selecting a tab that is not yet selected fires onTabSelected; an index out of range gives a
     * null tab from getTabAt and nothing happens.
     */
    public final void switchTabLayout(int i) {
        if (this.tabLayout == null) {
            return;
        }
        TabLayout.Tab tab = this.tabLayout.getTabAt(i);
        if (tab == null) {
            return;
        }
        if (!tab.isSelected()) {
            tab.select();
        }
    }

    public final int getCurrTabIndex() {
        // Returns 0 before tabLayout is bound; getSelectedTabPosition gives -1 when no tab is
        // selected.
        return this.tabLayout != null ? this.tabLayout.getSelectedTabPosition() : 0;
    }

    public final MainBaseFragment getCurrTabFragment() {
        int currPos = getCurrTabIndex();
        // The bounds check turns -1 or a stale index into null instead of an exception.
        return currPos >= 0 && currPos < fragments.size() ? fragments.get(currPos) : null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With a login record the fragment at index 0, the calendar tab, is asked to lazy-load;
        // without one checkLogin opens the login screen.
        if (!checkLogin()) {
            if (fragments.get(0) != null) {
                fragments.get(0).lazyLoad();
            }
        }
    }

    private void checkPermissions() {
        // Below API 23 there are no runtime permissions, so the update check runs at once.
        // Otherwise it runs only when requestPermissions with REQUEST_CODE_PERMISSION_APP returns false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !requestPermissions(REQUEST_CODE_PERMISSION_APP, false, EbkAppGlobal.getAppPermissionList())) {
            // The permission settings dialog is dismissed before the update check runs.
            PermissionsDispatcher.dismissPermissionSettingDialog();
            checkVersionUpdate();
        }
    }

    private void checkVersionUpdate() {
        // Runs only when the helper exists, view data is present and needCheckVersion was set,
        // which happens through the RxBus subscriber above.
        if (updateHelper != null && getData() != null && getData().needCheckVersion) {
            updateHelper.check(true);
        }
    }

    @Override
    public void onPermissionsGranted2(int requestCode, int[] grantResults, String... permissions) {
        // REQUEST_CODE_PERMISSION_APP and REQUEST_CODE_PERMISSION_STORAGE dismiss the settings dialog
        // once all permissions are granted. For REQUEST_CODE_PERMISSION_APP the version check then runs.
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION_APP:
            case REQUEST_CODE_PERMISSION_STORAGE:
                // The dialog is dismissed only when every permission of that request was granted;
                // a partial grant leaves it.
                if (isAllPermissionGranted(requestCode)) {
                    PermissionsDispatcher.dismissPermissionSettingDialog();
                    if (requestCode == REQUEST_CODE_PERMISSION_APP) {
                        checkVersionUpdate();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPositiveBtnClick(String dialogTag) {
        // Confirming the "Back_Quite" dialog logs out of chat and pops this activity from the
        // activity stack; other tags are ignored.
        if ("Back_Quite".equals(dialogTag)) {
            EbkChatHelper.logout(null);
            ActivityStack.Instance().pop(getActivity());
        }
    }


    @Override
    public void onNegativeBtnClick(String dialogTag) {
    }

    /**
     * Returns true when there is no login record, after clearing the session and opening the login
     * screen; callers return early on true.
     */
    private boolean checkLogin() {
        if (hasLoginRecord()) {
            return false;
        } else {
            Storage.logoutAndClearSession(getApplicationContext());
            EbkActivityFactory.openLoginActivity(getActivity());
            return true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // On stop the chat message UI flag is cleared and both update-helper receivers are
        // unregistered.
        EbkChatStorage.putBoolean(FEbkBaseApplicationImpl.mContext, "EbkChat_MessageUI", false);
        updateHelper.unRegisterCheckBroadcastReceiver();
        updateHelper.unRegisterDownloadBroadcastReceiver(true);
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs before super.onDestroy: the permission dialog is dismissed, both receivers
        // are unregistered and chat notifications are cancelled.
        PermissionsDispatcher.dismissPermissionSettingDialog();
        this.unregisterChatReceiver();
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(languageReceiver);// 注销Action_Update_Language广播
        //清空聊天通知
        EbkChatNotificationHelper.cancelAll();
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        final long current = System.currentTimeMillis();
        // A second press within 2000 ms of the toast leaves; e.g. press at t=0 shows the toast,
        // t=1500 exits, while t=2500 shows the toast again and restarts the window.
        if (current - lastBackPressTime < 2000L) {
            backToWappler();
        } else {
            ToastUtils.show(this, R.string.home_exit_msg);
            lastBackPressTime = current;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void requestUserInfo() {
        GetEbkUserInfoRequestType requestType = new GetEbkUserInfoRequestType();
        // On success the returned user info is stored; the boolean results of onSuccess and onFail
        // are handed back to the sender.
        EbkSender.INSTANCE.getEbkUserInfo(getApplicationContext(), requestType, new EbkSenderCallback() {

            @Override
            public boolean onSuccess(Context context, @NonNull IRetResponse response) {
                return handleUserInfo(context, (GetEbkUserInfoResponseType) response);
            }

            public boolean handleUserInfo(Context context, @NonNull GetEbkUserInfoResponseType response) {
                Storage.setUserInfo(getApplicationContext(), response.getUserInfo());
                return false;
            }

            @Override
            public boolean onFail(Context context, RetApiException e) {
                return true;
            }
        });
    }

    /**
     * 获取IM帐号信息
     */
    private void requestImAccountInfo() {
        // Two independent requests both write the uid, so the stored value comes from whichever
        // response is handled last.
        EbkSender.INSTANCE.getIMAccountInfo(getApplicationContext(), new EbkSenderCallback() {
            public boolean handleImAccountInfo(Context context, @NonNull GetIMAccountInfoResponseType response) {
                //保存uid
                Storage.setUid(response.uid);
                //保存企业白名单状态
                EbkChatStorage.setClientWhitelistingStatus(response.getClientWhitelistingStatus());
                //保存订单白名单状态
                EbkChatStorage.setOrderWhitelistingStatus(response.isOrderWhitelisting());
                return false;
            }

            @Override
            public boolean onSuccess(Context context, @NonNull IRetResponse response) {
                return handleImAccountInfo(context, (GetIMAccountInfoResponseType) response);
            }
        });

        EbkChatSender.instance().getHotelStaffStatusInfo(getApplicationContext(), new RetSenderCallback() {
            @Override
            public boolean onSuccess(Context context, @NonNull IRetResponse response) {
                return handleStaffStatusInfo(context, (GetHotelStaffStatusInfoResponseType) response);
            }

            public boolean handleStaffStatusInfo(Context context, @NonNull GetHotelStaffStatusInfoResponseType response) {
                //保存uid
                if (response.hotelStaffStatusInfo != null) {
                    Storage.setUid(response.hotelStaffStatusInfo.uid);
                    EbkChatStorage.setHotelStaffName(response.hotelStaffStatusInfo.nickName);
                }
                return false;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void switchOrderTab(EbkSwitchOrderTabEvent event) {
        // EventBus subscriber on the main thread; the order tab is always built in initViews, so
        // -1 only means initViews has not run yet.
        if (orderTabIndex != -1)
            selectTab(orderTabIndex);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onSetShowMineRedPoint(EbkSetShowMineRedPointEvent redPointEvent) {
        // A null event is ignored; otherwise the red point follows the event flag.
        if (redPointEvent == null)
            return;
        setShowMineRedPoint(redPointEvent.showMineRedPoint);
    }

    /**
     * 自动选择 tab 点击该 tab
     * @param pos tab 位置
     */
    private void selectTab(int pos) {
        // When the tab was not selected, switchTabLayout fires the selection listener, which runs
        // the same steps; when it was already selected, only these lines show, trace and bind the
        // fragment.
        if (pos<0)
            return;
        switchTabLayout(pos);
        updateFragmentVisibility(pos);
        traceTab(pos);
        // pos must be below fragments.size(); that holds for every index set in initViews.
        fragments.get(pos).onBindHomeActivity(HomeActivity.this);
    }

    private void traceTab(int position) {
        try {
            String tab = "";
            // Position is matched against each stored index; unused indices are -1 and never
            // match. Example without the message tab: calendar 0, room 1, order 2, mine 3, so
            // position 3 sends "mine"; an unmatched position sends an empty name.
            if (calendarTabIndex == position) {
                tab = "calendar";
            }
            if (messageTabIndex == position) {
                tab = "message";
            }
            if (roomTabIndex == position) {
                tab = "room";
            }
            if (orderTabIndex == position) {
                tab = "order";
            }
            if (mineTabIndex == position) {
                tab ="mine";
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("tab", tab);
            // The tab name is posted to CtripEventCenter under "HOME_PAGE_CHECK_TAB" as {"tab":
            // name}.
            CtripEventCenter.getInstance().sendMessage("HOME_PAGE_CHECK_TAB", jsonObject);
        } catch (Exception e) {
            // JSON or event errors are printed and not rethrown, so tab switching is not
            // interrupted.
            e.printStackTrace();
        }
    }

    // chat message receiver
    private EbkChatMessageReceiver chatMessageReceiver;
}
