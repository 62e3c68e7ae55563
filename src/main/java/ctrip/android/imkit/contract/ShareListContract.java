package ctrip.android.imkit.contract;

import ctrip.android.imkit.widget.pulltorefresh.PullToRefreshLayout;
import ctrip.android.imlib.sdk.model.IMConversation;

import java.util.List;

/**
 * The page listing conversations to share into.
 */
public interface ShareListContract {

    interface Presenter extends BasePresenter {
        /** Loads the first page of conversations. */
        void refresh(PullToRefreshLayout layout);

        /** Loads the next page. */
        void loadMore(PullToRefreshLayout layout);

        /** A conversation was chosen. */
        void onItemClick(android.view.View view, IMConversation conversation);
    }

    interface View extends BaseView {
        void refreshUI(List<IMConversation> conversations);

        void refreshHeaderAndFooter(boolean hasMore);

        void onClick(android.view.View view, IMConversation conversation);
    }
}
