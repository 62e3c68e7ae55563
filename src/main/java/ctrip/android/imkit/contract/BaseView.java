package ctrip.android.imkit.contract;

import android.content.Context;

/**
 * A chat page as its presenter sees it.
 */
public interface BaseView {
    Context getContext();
}
