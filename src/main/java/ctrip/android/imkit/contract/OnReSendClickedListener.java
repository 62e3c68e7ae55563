package ctrip.android.imkit.contract;

import ctrip.android.imlib.sdk.model.IMMessage;

/**
 * Told when sending a failed message again is asked for.
 */
public interface OnReSendClickedListener {
    void onReSend(IMMessage message);
}
