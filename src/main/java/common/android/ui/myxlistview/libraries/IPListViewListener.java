/*
 * Callback through which a list asks its owner to load more items.
 */
package common.android.ui.myxlistview.libraries;

public interface IPListViewListener
{
	public void onLoadMore();
}
