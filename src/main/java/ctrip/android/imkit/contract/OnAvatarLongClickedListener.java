package ctrip.android.imkit.contract;

import ctrip.android.imlib.sdk.model.IMMessage;

/**
 * Told when a sender's avatar is long-pressed (the sender's id and the message).
 */
public interface OnAvatarLongClickedListener {
    void onAvatarLongClicked(String senderId, IMMessage message);
}
