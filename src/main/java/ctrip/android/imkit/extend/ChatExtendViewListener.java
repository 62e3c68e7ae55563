package ctrip.android.imkit.extend;

import android.view.View;

/**
 * Handles a tap on an extension button of the chat input bar.
 */
public interface ChatExtendViewListener {
    void onClick(View view);
}
