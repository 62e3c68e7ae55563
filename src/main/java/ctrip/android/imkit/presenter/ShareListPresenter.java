/*
 * Loads a page of stored conversations on the IO pool and pushes it to the view, along with
 * whether more exist. Each load reads from the newest again with a larger limit rather than from
 * an offset. shown holds the last page size, so loadMore grows the list by PAGE_SIZE.
 */
package ctrip.android.imkit.presenter;

import ctrip.android.imkit.contract.ShareListContract;
import ctrip.android.imkit.utils.ThreadUtils;
import ctrip.android.imkit.widget.pulltorefresh.PullToRefreshLayout;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.model.IMConversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the stored conversations, newest first (muted ones too), 20 at a time.
 */
public class ShareListPresenter extends BasePresenter<ShareListContract.View> implements ShareListContract.Presenter {
    private static final int PAGE_SIZE = 20;
    private int shown = 0;

    public ShareListPresenter(ShareListContract.View view) {
        super(view);
    }

    private void load(final int count) {
        ThreadUtils.runOnIO(() -> {
            // One extra row is asked for to detect more: a count of 20 that returns 21 rows sets
            // hasMore and shows 20.
            List<IMConversation> all = CTChatConversationDbStore.instance().getLatestConversationsWithLimit(null, count + 1, false);
            final boolean hasMore = all.size() > count;
            final List<IMConversation> page = new ArrayList<>(all.subList(0, Math.min(count, all.size())));
            // This is updated before the view is called, so the next loadMore builds on this size.
            shown = page.size();
            mView.refreshUI(page);
            mView.refreshHeaderAndFooter(hasMore);
        });
    }

    @Override
    public void refresh(PullToRefreshLayout layout) {
        load(PAGE_SIZE);
    }

    @Override
    public void loadMore(PullToRefreshLayout layout) {
        load(shown + PAGE_SIZE);
    }

    @Override
    public void onItemClick(android.view.View view, IMConversation conversation) {
        mView.onClick(view, conversation);
    }
}
