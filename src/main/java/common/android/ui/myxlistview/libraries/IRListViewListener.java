/*
 * Callback through which a list asks its owner to refresh or load more.
 */
package common.android.ui.myxlistview.libraries;

public interface IRListViewListener
{
	public void onRefresh();
	public void onLoadMore();
}
