/*
 * Lists the hotels the user can switch to, loading them page by page, with pull-to-refresh, paging
 * when scrolled to the end, and a search mode; the chosen hotel is then sent to the server.
 * onStart, refresh, a submitted search and leaving search all reset to page one and call
 * loadNextPage, which sets the loading flag and calls getHotelList. Each request carries a serial,
 * so only the newest response or failure is applied. The response handler fills HotelListAdapter.
 * An item click, or the automatic pick of a lone hotel, goes through selectHotel, which finishes
 * the screen on success.
 */
package com.ctrip.minotro.aphone.ui.hotel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.Hotel.MinoTro.sender.EbkChooseHotelCallback;
import com.Hotel.MinoTro.sender.EbkSender;
import com.Hotel.MinoTro.sender.EbkSenderCallback;
import com.Hotel.MinoTro.sender.model.request.ChangeHotelRequestType;
import com.Hotel.MinoTro.sender.model.request.QueryHotelListRequestType;
import com.Hotel.MinoTro.sender.model.response.ChangeHotelResponseType;
import com.Hotel.MinoTro.sender.model.response.QueryHotelListResponseType;
import com.android.common.app.EbkBaseActivity;
import com.android.common.app.annotation.EbkTitle;
import com.android.common.pulltorefresh.library.PullToRefreshBase;
import com.android.common.pulltorefresh.library.PullToRefreshListView;
import com.android.common.utils.ImeUtils;
import com.android.common.utils.MyValueAnimator;
import com.android.common.utils.NumberUtils;
import com.android.common.utils.StatusBarUtils;
import com.android.common.utils.StringUtils;
import com.android.common.utils.toast.ToastUtils;
import com.android.common.utils.view.ViewUtils;
import com.android.common.widget.TextWatcherAfterTextChanged;
import com.ctrip.minotro.aphone.manager.ActivityStack;
import com.ctrip.minotro.aphone.manager.EbkConstantValues;
import com.ctrip.minotro.aphone.ui.login.LoginActivity;
import com.ctrip.minotro.common.model.GetHotelListResult;
import com.ctrip.minotro.common.model.Hotel;
import com.ctrip.minotro.common.storage.Storage;
import com.ebkMSK.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import common.android.sender.retrofit2.RetApiException;
import common.android.sender.retrofit2.model.IRetResponse;

@EbkTitle(R.string.title_choose_hotel)
public class HotelListActivity extends EbkBaseActivity {

    /**
     * When this intent flag is true, the back button is hidden and no stored selection is
     * highlighted. A lone hotel is then picked automatically, and on success the login screen is
     * closed and home is opened.
     */
    public static final String EXTRA_IS_FROM_LOGIN = "From_Login";

    private boolean fromLogin;
    private boolean showSelectAll;

    private PullToRefreshListView listView;
    private HotelListAdapter adapter;
    private boolean noMoreData;
    private boolean loading;
    /**
     * The 1-based page sent with the next request. Scrolling to the end increments it, and a
     * failed later page rolls it back.
     */
    private int pageIndex = 1;
    /**
     * Incremented for every request; a callback whose captured serial no longer matches returns
     * without touching any state.
     */
    private int requestSerial;
    /**
     * An index into the adapter's data: the clicked list position minus one, as computed in
     * onItemClick.
     */
    private int selectedPosition;

    private EditText searchInput;
    /**
     * Set when a search is submitted, so that leaving search mode reloads the unfiltered list.
     */
    private boolean searchSubmitted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_list_activity);

        fromLogin = getIntent().getBooleanExtra(EXTRA_IS_FROM_LOGIN, false);
        showSelectAll = getIntent().getBooleanExtra("Extra_Key", false);

        TextView subTitle = (TextView) findViewById(R.id.titleBarSubtitleTv);
        String subTitleContent = getIntent().getStringExtra("SubTitle");
        ViewUtils.setText(subTitle, subTitleContent);
        ViewUtils.setVisibility(subTitle, !StringUtils.isNullOrWhiteSpace(subTitleContent));

        getTitleBar().getBackTextView().setVisibility(fromLogin ? View.INVISIBLE : View.VISIBLE);

        initListView();
        initSearchInput();

        getTitleBar().getBackTextView().setOnClickListener(this::onBackClick);
        findViewById(R.id.iv_clear).setOnClickListener(this::onClearClick);
        findViewById(R.id.layout_stub).setOnClickListener(this::onStubClick);
        findViewById(R.id.tv_cancel_search).setOnClickListener(this::onCancelSearchClick);
    }

    //region click events

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onClearClick(View v) {
        searchInput.setText("");
    }

    private void onStubClick(View v) {
        animateSearchMode(true);
    }

    private void onCancelSearchClick(View v) {
        animateSearchMode(false);
    }

    //endregion

    //region listView

    private void initListView() {
        listView = (PullToRefreshListView) findViewById(R.id.ptrlv);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.getRefreshableView().setDivider(ContextCompat.getDrawable(getApplicationContext(), R.drawable.divider_line));
        listView.getRefreshableView().setDividerHeight(1);

        // When the stored state is "all hotels", adapter row 0 (the select-all row) is marked.
        // Otherwise the stored hotel is passed in, so the adapter can highlight it once its row is
        // bound; coming from login, nothing is preselected.
        boolean hasSelectedHotel = Storage.isAllHotelsSelected(getApplicationContext());
        Hotel initSelectedHotel = (fromLogin || hasSelectedHotel) ? null : Storage.getSelectedHotel(getApplicationContext());
        adapter = new HotelListAdapter(HotelListActivity.this, showSelectAll, initSelectedHotel);
        if (hasSelectedHotel) adapter.setSelectedPosition(0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this::onItemClick);
        listView.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Paging only happens when the last row is visible as the scroll state changes. It
                // is skipped while a request runs, while the list is empty, or once the end has
                // been reached.
                if (view.getLastVisiblePosition() < view.getCount() - 1) return;
                if (isLoading() || adapter == null || adapter.isEmpty() || noMoreData) return;
                pageIndex++;
                loadNextPage();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        listView.setOnRefreshListener(this::onRefresh);
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter == null) return;
        // The list reports positions one higher than the adapter index. For the select-all row
        // this gives index 0, whose item is null, and selectHotel maps null to the all-hotels
        // code.
        selectedPosition = position - 1;
        ImeUtils.hideImeThen(this);
        selectHotel(adapter.getItem(selectedPosition));
    }

    private void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A refresh started while loading only closes the pull indicator, so the running request
        // is not replaced.
        if (isLoading()) {
            listView.onRefreshComplete();
            return;
        }

        resetSearchState(false);
        loadNextPage();
    }

    //endregion

    //region search

    private void initSearchInput() {
        searchInput = (EditText) findViewById(R.id.et);
        searchInput.addTextChangedListener(new TextWatcherAfterTextChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                findViewById(R.id.iv_clear).setVisibility(TextUtils.isEmpty(searchInput.getText().toString().trim()) ? View.INVISIBLE : View.VISIBLE);
            }
        });
        searchInput.setOnEditorActionListener(this::onSearchEditorAction);
        searchInput.setOnFocusChangeListener(this::onSearchFocusChanged);
    }

    /**
     * Any editor action submits the search, whatever its action id, and the query uses the current
     * input text.
     */
    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        searchSubmitted = true;
        resetSearchState(false);
        loadNextPage();
        return false;
    }

    private void onSearchFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) ImeUtils.showIme(searchInput);
        else ImeUtils.hideIme(searchInput);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Reloads page one every time the activity starts, including on return from another
        // screen, and keeps the current search text.
        resetSearchState(false);
        loadNextPage();
    }

    /**
     * Clearing pageIndex to 1 makes loadNextPage treat the next call as a new first page, so it is
     * sent even while another request is running.
     */
    private void resetSearchState(boolean resetInput) {
        if (resetInput) searchInput.setText("");
        noMoreData = false;
        pageIndex = 1;
    }

    private boolean isLoading() {
        return loading;
    }

    private void loadNextPage() {
        // Only one request is in flight at a time, but a first page (a new query) is always sent;
        // the running request's result is then ignored. The flag is cleared in the callbacks.
        if (isLoading() && pageIndex > 1) return;
        loading = true;
        getHotelList();
    }

    //endregion

    //region animation

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_pullup_enter_in, R.anim.activity_pullup_back_out);
    }

    @Override
    public void onBackPressed() {
        // While search mode is shown, back leaves search mode through the cancel button instead of
        // closing the screen.
        if (findViewById(R.id.tv_cancel_search).getVisibility() == View.VISIBLE)
            findViewById(R.id.tv_cancel_search).performClick();
        else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    private void animateSearchMode(boolean searchMode) {
        View contentLayout = findViewById(R.id.content_layout);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appBar);
        int statusBarHeight = 0;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) statusBarHeight = 0;
        else statusBarHeight = StatusBarUtils.getStatusBarHeight(getApplicationContext());

        // Both views slide up by the app bar height less the status bar height. With a 200 px bar
        // and a 50 px status bar, entering moves from 0 to -150 and leaving moves from -150 to 0.
        float startMove = searchMode ? 0 : -(appBarLayout.getHeight() - statusBarHeight);
        float endMove = searchMode ? -(appBarLayout.getHeight() - statusBarHeight) : 0;
        MyValueAnimator.startValueAnimatorShortTime(HotelListActivity.this
                , 0
                , animation -> onSearchAnimationUpdate(appBarLayout, contentLayout, searchMode, startMove, endMove, animation)
                , startMove, endMove);
    }

    private void onSearchAnimationUpdate(AppBarLayout appBarLayout, View contentLayout, boolean searchMode, float startMove, float endMove, ValueAnimator valueAnimator) {
        float animatedValue = (float) valueAnimator.getAnimatedValue();
        ViewHelper.setTranslationY(appBarLayout, animatedValue);
        ViewHelper.setTranslationY(contentLayout, animatedValue);
        // On the first frame of leaving search mode, the toolbar is shown again so that it slides
        // back into view.
        if (!searchMode && NumberUtils.isEquals(animatedValue, startMove))
            findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
        // The final frame swaps the stub and input views and clears the input when leaving. It
        // reloads the full list only if a search was submitted, because otherwise the shown list
        // is still unfiltered.
        if (NumberUtils.isEquals(animatedValue, endMove)) {
            findViewById(R.id.toolbar).setVisibility(searchMode ? View.INVISIBLE : View.VISIBLE);
            findViewById(R.id.layout_stub).setVisibility(searchMode ? View.GONE : View.VISIBLE);
            findViewById(R.id.layout_input).setVisibility(searchMode ? View.VISIBLE : View.GONE);
            findViewById(R.id.tv_cancel_search).setVisibility(searchMode ? View.VISIBLE : View.GONE);
            resetSearchState(!searchMode);
            if (!searchMode && searchSubmitted) loadNextPage();
            searchSubmitted = false;
            // Focusing the input opens the keyboard through onSearchFocusChanged.
            if (searchMode) searchInput.requestFocus();
        }
    }

    //endregion

    //region api

    private void selectHotel(Hotel hotel) {
        ChangeHotelRequestType request = new ChangeHotelRequestType();
        // A null hotel stands for the select-all row and is sent as the CHOOSE_HOTEL_ALL code, the
        // same string that is handed to the callback.
        if (!StringUtils.isEmptyOrNull(hotel != null ? hotel.HotelCode : String.valueOf(EbkConstantValues.CHOOSE_HOTEL_ALL)))
            request.hotelId = Integer.valueOf((hotel != null ? hotel.HotelCode : String.valueOf(EbkConstantValues.CHOOSE_HOTEL_ALL)));
        EbkSender.INSTANCE.changeHotel(getApplicationContext(), request, new EbkChooseHotelCallback<ChangeHotelResponseType>(getActivity(), false, (hotel != null ? hotel.HotelCode : String.valueOf(EbkConstantValues.CHOOSE_HOTEL_ALL))) {
            @Override
            public boolean onSuccess(Context context, @NonNull IRetResponse response) {
                super.onSuccess(context, response);
                // The highlight moves to the clicked row only after the server accepts the change.
                if (adapter != null) {
                    adapter.setSelectedPosition(selectedPosition);
                    adapter.notifyDataSetChanged();
                }

                // After a choice made at login, the login screen is closed and home is opened
                // before this screen finishes.
                if (fromLogin) {
                    LoginActivity loginActivity = ActivityStack.Instance().get(LoginActivity.class);
                    if (loginActivity != null) loginActivity.finish();
                    goHome(false);
                }
                setResult(Activity.RESULT_OK);
                finish();
                return false;
            }

            @Override
            public boolean onFail(Context context, RetApiException exception) {
                super.onFail(context, exception);
                // Shows a fixed message when the exception message is blank.
                ToastUtils.show(getApplicationContext(), StringUtils.isNullOrWhiteSpace(exception.getMessage()) ? getString(R.string.choose_hotel_failed) : exception.getMessage());
                return true;
            }
        });
    }

    public void getHotelList() {
        // The serial and the page are captured now because both fields can change before the
        // callback runs.
        final int serial = ++requestSerial;
        final int requestPage = pageIndex;
        QueryHotelListRequestType requestType = new QueryHotelListRequestType();
        requestType.pageIndex = pageIndex;
        requestType.pageSize = 20;
        requestType.HotelCodeOrName = StringUtils.changeNullOrWhiteSpace(searchInput.getText()).toString();
        EbkSender.INSTANCE.queryHotelList(getApplicationContext(), requestType, new EbkSenderCallback() {
            @Override
            public boolean onSuccess(Context context, @NonNull IRetResponse response) {
                if (serial != requestSerial) return false;
                return handleResponse(context, ((QueryHotelListResponseType) response));
            }

            @Override
            public boolean onFail(Context context, RetApiException exception) {
                if (serial != requestSerial) return true;
                // A failed later page rolls pageIndex back, for example from 3 to 2, so the next
                // scroll to the end requests page 3 again.
                if (requestPage > 1) pageIndex = requestPage - 1;
                loading = false;
                listView.onRefreshComplete();
                // Stops scroll paging when nothing has been loaded; a refresh or a new query
                // clears the flag again.
                if (adapter == null || adapter.isEmpty())
                    noMoreData = true;
                return true;
            }

            public boolean handleResponse(Context context, @NonNull QueryHotelListResponseType data) {
                loading = false;
                listView.onRefreshComplete();
                // A page with fewer than 19 hotels ends paging: a full page of 20 leaves it open,
                // while a page of 10 closes it.
                if (data.hotelList == null || data.hotelList.size() < 19)
                    noMoreData = true;
                else noMoreData = false;
                // Decided from the page number the request was sent with.
                boolean firstPage = requestPage <= 1;

                GetHotelListResult hotelListResult = data.changeRspToOldEntity();

                TextView tvAllHotels = getTitleBar().getMenuTextView();
                tvAllHotels.setText(String.format(getString(R.string.total_x_hotels), "" + hotelListResult.data.TotalCount));
                if (hotelListResult.data.TotalCount == 0)
                    tvAllHotels.setVisibility(View.GONE);
                else tvAllHotels.setVisibility(View.VISIBLE);
                // An empty first page clears the old rows so that stale results do not stay on
                // screen; an empty later page only stops paging.
                if (hotelListResult.data.PagerData.isEmpty()) {
                    noMoreData = true;
                    if (firstPage && adapter != null && !adapter.isEmpty()) {
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A new query replaces the existing rows, while later pages are appended.
                    if (firstPage && adapter != null && !adapter.isEmpty()) {
                        adapter.clear();
                    }
                    if (adapter != null) {
                        adapter.addAll(hotelListResult.data.PagerData);
                    }
                    // The adapter draws the null item at index 0 as the select-all row; it is
                    // added once for each first page that returns hotels.
                    if (firstPage && showSelectAll && adapter != null && !adapter.isEmpty()) {
                        adapter.add(0, null);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                    // When coming from login with exactly one entry in the list, that entry is
                    // chosen without a tap.
                    if (fromLogin && adapter != null && adapter.getDataList().size() == 1) {
                        adapter.setSelectedPosition(0);
                        selectHotel(adapter.getSelectedHotel());
                    }
                }
                return false;
            }
        });
    }

    //endregion

    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    protected boolean hasLoginRecord() {
        return true;
    }
}
