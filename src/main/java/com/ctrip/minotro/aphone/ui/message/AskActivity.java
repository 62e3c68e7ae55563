/*
 * Shows a paged list of hotel FAQ questions fetched through EbkSender.getHotelFAQ, and loads the
 * next page when the list is scrolled to its bottom while idle. The first page loads in onCreate,
 * and again whenever an RxBus event with code 10 carries true. setPageIndex and the failure
 * callback keep pageIdx consistent: a reload saves the old index so a failed reload can restore
 * it, while a failed paging request steps back one. hasNextPage compares the adapter's row count
 * with the server total and passes the answer to the list view when loading ends.
 */
package com.ctrip.minotro.aphone.ui.message;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.Hotel.MinoTro.sender.EbkSender;
import com.Hotel.MinoTro.sender.EbkSenderCallback;
import com.Hotel.MinoTro.sender.model.response.GetHotelFAQResponseType;
import com.android.common.app.EbkBaseActivity;
import com.android.common.app.annotation.EbkAddTitleBar;
import com.android.common.app.annotation.EbkContentViewRes;
import com.android.common.app.annotation.EbkTitle;
import com.android.common.app.rx.bus.annotation.EbkSubscribe;
import com.android.common.app.rx.bus.annotation.EbkUseRxBus;
import com.android.common.app.rx.bus.event.EbkEventThread;
import com.android.common.widget.EbkListView;
import com.android.common.widget.IListViewOnScrollListener;
import com.ctrip.minotro.common.model.view.AskViewModel;
import com.ebkMSK.app.R;

import common.android.sender.retrofit2.RetApiException;
import common.android.sender.retrofit2.model.IRetResponse;

@EbkTitle(R.string.ask_title)
@EbkAddTitleBar
@EbkContentViewRes(R.layout.activity_ask)
@EbkUseRxBus
public class AskActivity extends EbkBaseActivity<AskViewModel> {
    @BindView(R.id.list_view)
    EbkListView mListView;

    private AskAdapter adapter;

    /**
     * Page index saved just before a non-paging reload; onFail puts it back if that reload fails.
     */
    private int pageIdxBeforeReload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadServiceFlow(false);
    }

    @Override
    protected void initPrepare() {
        super.initPrepare();
        // A model that is already set is kept; a fresh AskViewModel is created only when none
        // exists.
        if (isEmptyData()) {
            setData(new AskViewModel());
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        adapter = new AskAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setDividerHeight(0);
        // Pull-to-refresh is off, so reloads come only from onCreate and the bus event.
        mListView.setPullRefreshEnable(false);
    }

    @Override
    protected void registerListener() {
        super.registerListener();
        mListView.setOnScrollListener(new IListViewOnScrollListener() {
            @Override
            public void onScrollBottomAction4Idle() {
                super.onScrollBottomAction4Idle();
                loadServiceFlow(true);
            }
        });
    }

    /**
     * Runs on the main thread for bus code 10. False is ignored; true reloads through the same
     * non-paging path as onCreate.
     */
    @EbkSubscribe(code = 10, tagClass = true, thread = EbkEventThread.MAIN_THREAD)
    public void subscribeReloadData(boolean needReload) {
        if (!needReload)
            return;
        loadServiceFlow(false);
    }

    @Override
    public void setPageIndex(boolean byPaging) {
        if (!byPaging) {
            // Example: pageIdx 3 is saved here, the base class adjusts the index, and pageIdx is
            // then forced to 0 for the reload.
            pageIdxBeforeReload = getData().pageIdx;
        }
        super.setPageIndex(byPaging);
        if (!byPaging) {
            getData().pageIdx = 0;
        }
    }

    @Override
    public boolean checkLoadingStatus(boolean byPaging) {
        // Paging loads are refused while the adapter is missing or empty, so a bottom scroll on an
        // empty list never asks for a following page.
        return super.checkLoadingStatus(byPaging) && (!byPaging || adapter != null && !adapter.isEmpty());
    }

    @Override
    public void loadService(final boolean byPaging) {
        super.loadService(byPaging);
        // The full-screen loading views show only for a non-paging load; onComplete hides them
        // again.
        setLoadingContentViewsVisibility(!byPaging);
        EbkSender.INSTANCE.getHotelFAQ(getApplicationContext(), getData().getGetHotelFAQRequest(), new EbkSenderCallback() {
            public boolean handleFaqResponse(Context context, @NonNull GetHotelFAQResponseType response) {
                // The total is stored before the rows. A paging response appends to the adapter,
                // while a reload replaces the adapter's data.
                getData().total = response.total;
                if (byPaging) {
                    adapter.addAll(response.getHotelFAQEntities());
                } else {
                    adapter.setData(response.getHotelFAQEntities());
                }
                return false;
            }

            @Override
            public boolean onSuccess(Context context, @NonNull IRetResponse response) {
                return handleFaqResponse(context, (GetHotelFAQResponseType) response);
            }

            @Override
            public boolean onFail(Context context, RetApiException e) {
                // Steps pageIdx back by one after a failed paging request; a failed first-page load
                // restores the index the list held before the reload.
                if (byPaging) {
                    getData().setPageIdx(--getData().pageIdx);
                } else {
                    getData().setPageIdx(pageIdxBeforeReload);
                }
                return super.onFail(context, e);
            }

            @Override
            public boolean onComplete(Context context) {
                super.onComplete(context);
                // Clears isLoading, refreshes the rows and tells the list whether more pages
                // exist, then hides the loading views.
                onLoadFinished();
                setLoadingContentViewsVisibility(false);
                return false;
            }
        });
    }

    @Override
    public boolean hasNextPage() {
        // Example: total 25 with 20 rows gives true, and 25 rows gives false. An empty adapter
        // always gives false, even when total is larger; the result is also stored on the model.
        getData().hasNextPage = !adapter.isEmpty() && adapter.getCount() < getData().total;
        return getData().hasNextPage;
    }

    private void onLoadFinished() {
        // A response can arrive after the activity starts closing; returning early leaves the
        // released views and model untouched.
        if (isFinishingOrDestroyed())
            return;
        getData().isLoading = false;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (mListView != null) {
            mListView.completeRefresh(hasNextPage());
        }
    }
}
