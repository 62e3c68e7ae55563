/*
 * Shows a paged list of hotel FAQ entries fetched with EbkSender.getHotelFAQ, and loads more when
 * scrolling stops with the last row fully visible. A load is either a reload (isForward false),
 * which resets the page index and replaces the adapter contents, or a forward load, which advances
 * the index and appends. shouldLoad and isLoadAllowed gate both kinds on the view model's loading
 * status. They also gate forward loads on hasMorePages, which compares the adapter count with the
 * server total. The view model's pageIdx, total and isLoading, plus pageIdxBeforeReload, carry
 * state between a request and its callbacks.
 */
package com.ctrip.minotro.aphone.ui.reviews;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.Hotel.MinoTro.sender.EbkSender;
import com.Hotel.MinoTro.sender.EbkSenderCallback;
import com.Hotel.MinoTro.sender.model.response.GetHotelFAQResponseType;
import com.android.common.app.EbkBaseFragment;
import com.android.common.app.annotation.EbkContentViewRes;
import com.android.common.app.rx.bus.annotation.EbkSubscribe;
import com.android.common.app.rx.bus.annotation.EbkUseRxBus;
import com.android.common.app.rx.bus.event.EbkEventThread;
import com.android.common.widget.EbkListView;
import com.ctrip.minotro.aphone.ui.message.AskAdapter;
import com.ctrip.minotro.common.model.view.AskViewModel;
import com.ebkMSK.app.R;

import common.android.sender.retrofit2.RetApiException;
import common.android.sender.retrofit2.model.IRetResponse;

@EbkContentViewRes(R.layout.activity_ask)
@EbkUseRxBus
public class AskFragment extends EbkBaseFragment<AskViewModel> {
	
    /**
     * Both factory methods return a fresh fragment with no arguments.
     */
    public static final AskFragment newInstance() {
        return new AskFragment();
    }

    public static AskFragment instance() {
        return newInstance();
    }

    @BindView(R.id.list_view)
    EbkListView mListView;
    private AskAdapter askAdapter;
    /**
     * The pageIdx held just before a reload started, restored by onFail if that reload fails.
     */
    private int pageIdxBeforeReload;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first fetch is a reload, so it replaces the list rather than appending to it.
        loadService(false);
    }

    public boolean isDataMissing() {
        return getData() == null;
    }

    @Override
    protected void initViewModel() {
        super.initViewModel();

        // Creates an empty view model only when none is set, so an existing one is kept.
        if (isDataMissing()) {
            setData(new AskViewModel());
        }
    }

    @Override
    protected void initViews(@NonNull View rootView) {
        super.initViews(rootView);

        askAdapter = new AskAdapter(getContext());
        mListView.setAdapter(askAdapter);
        mListView.setDividerHeight(0);
        // Pull-to-refresh is off, so reloads come only from onCreate and the bus event below.
        mListView.setPullRefreshEnable(false);

        setupScrollListener();
    }

    private void setupScrollListener() {
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Pages only once scrolling stops with the last row fully shown, not on every
                // onScroll tick.
                if (scrollState == SCROLL_STATE_IDLE
                        && isListAtBottom(view)) {
                    tryLoad(true);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    public boolean isListAtBottom(AbsListView view) {
        boolean lastItem = view.getLastVisiblePosition() == (view.getCount() - 1);
        if (lastItem) {
            int listHeight = view.getHeight();
            // getChildAt takes an index among the attached children, which is the adapter position
            // minus the first visible position; e.g. rows 10 to 14 on screen give child index 4
            // for row 14.
            final View childView = view
                    .getChildAt(view.getLastVisiblePosition()
                                - view.getFirstVisiblePosition());
            // the last visible child is fully shown when its bottom is within the list height
            if (listHeight >= childView.getBottom())
                return true;
        }

        return false;
    }

    public void tryLoad(boolean isForward) {
        if (!shouldLoad(isForward)) return;

        loadService(isForward);
    }

    /**
     * Bus event code 10, delivered on the main thread; a true payload triggers a full reload from
     * the start, while false is ignored.
     */
    @EbkSubscribe(code = 10, tagClass = true, thread = EbkEventThread.MAIN_THREAD)
    public void onReloadEvent(boolean isForward) {

        if (!isForward) return;

        tryLoad(false);
    }

    /**
     * Net effect: a forward load increments pageIdx (e.g. 2 becomes 3). A reload saves the current
     * index in pageIdxBeforeReload and leaves pageIdx at 0, since the last block overwrites the 1
     * set above.
     */
    public void updatePageIndex(boolean isForward) {
        if (!isForward) {
            pageIdxBeforeReload = getData().pageIdx;
        }

        //update pageIdx
        if (isForward) {
            if (getData() != null) {
                getData().pageIdx++;
            }
        } else {
            if (getData() != null) {
                getData().pageIdx = 1;
            }
        }

        //not loading forward, reset pageIdx
        if (!isForward) {
            getData().pageIdx = 0;
        }
    }

    /**
     * Reloads pass whenever isLoadAllowed does; forward loads also need a non-null, non-empty
     * adapter, so scrolling an empty list never pages.
     */
    public boolean shouldLoad(boolean isForward) {
        if (!isLoadAllowed(isForward)) return false;

        return !isForward
                || (askAdapter != null
                    && !askAdapter.isEmpty());

    }

    public boolean isLoadAllowed(boolean isForward) {
        if (isFinishingOrDestroyed()) return false;

        // Refuses a second request while one is in flight, so pageIdx is not bumped twice for one
        // page.
        if (getData().isLoadingStatus()) return false;

        return !isForward
                || hasMorePages();
    }

    @Override
    public void loadService(final boolean isForward) {
        super.loadService(isForward);
        // The page index changes before the request object is taken from the view model below.
        updatePageIndex(isForward);

        // Reloads show the loading views and forward loads don't; onComplete hides them in both
        // cases.
        setLoadingContentViewsVisibility(!isForward);

        EbkSender.INSTANCE.getHotelFAQ(getApplicationContext(), getData().getGetHotelFAQRequest(), new EbkSenderCallback() {
            @Override
            public boolean onSuccess(Context context, @NonNull IRetResponse response) {
                return handleResponse(context, (GetHotelFAQResponseType) response);
            }

            public boolean handleResponse(Context context, @NonNull GetHotelFAQResponseType type) {
                // The server total is kept for hasMorePages, which compares it with the adapter
                // count.
                getData().total = type.total;

                // Forward pages are appended; a reload replaces all rows with the returned
                // entries.
                if (isForward) {
                    askAdapter.addAll(type.getHotelFAQEntities());
                } else {
                    askAdapter.setData(type.getHotelFAQEntities());
                }

                return false;
            }

            @Override
            public boolean onFail(Context context, RetApiException e) {
                // A failed forward load steps back one page; a failed reload restores the index
                // the list held before it.
                if (isForward) {
                    // Decrementing undoes the increment made by updatePageIndex, so the next
                    // scroll asks for the same page again.
                    getData().setPageIdx(--getData().pageIdx);
                } else {
                    getData().setPageIdx(pageIdxBeforeReload);
                }
                return super.onFail(context, e);
            }

            @Override
            public boolean onComplete(Context context) {
                super.onComplete(context);
                // onLoadComplete clears isLoading, so a new load can pass isLoadAllowed only after
                // this callback has run.
                onLoadComplete();
                setLoadingContentViewsVisibility(false);
                return false;
            }
        });
    }

    /**
     * Also stores the result in hasNextPage. Example: 20 rows with a total of 45 gives true; 45 of
     * 45, or an empty adapter, gives false.
     */
    public boolean hasMorePages() {
        getData().hasNextPage = !askAdapter.isEmpty()
                                && askAdapter.getCount() < getData().total;
        return getData().hasNextPage;
    }

    private void onLoadComplete() {
        if (isFinishingOrDestroyed()) return;

        getData().isLoading = false;

        if (askAdapter != null) {
            askAdapter.notifyDataSetChanged();
        }

        if (mListView != null) {
            // Tells the list whether more pages remain, using the row count after this response.
            mListView.completeRefresh(hasMorePages());
        }
    }
}
