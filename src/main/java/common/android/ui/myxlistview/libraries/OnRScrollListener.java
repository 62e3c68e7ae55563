/*
 * Callback that receives a child view during a refresh scroll.
 */
package common.android.ui.myxlistview.libraries;

import android.view.View;

public interface OnRScrollListener
{
	public void onRefreshScroll(View child);
}
