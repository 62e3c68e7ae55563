/*
 * Callback that receives an item view while the list is pull-scrolled.
 */
package common.android.ui.myxlistview.libraries;

import android.view.View;

public interface OnPScrollListener
{
	public void onPullScroll(View itemView);
}
