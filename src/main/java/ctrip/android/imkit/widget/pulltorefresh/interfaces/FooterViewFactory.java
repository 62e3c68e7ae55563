package ctrip.android.imkit.widget.pulltorefresh.interfaces;

/**
 * The footer of a pull-to-refresh list: it asks for the next page when the list reaches its end.
 */
public interface FooterViewFactory {

    /** Told to load the next page. */
    interface LoadMoreListener {
        void loadMore();
    }
}
