package ctrip.android.imkit.contract;

import ctrip.android.imlib.sdk.model.IMGroupMember;

/**
 * Told the result of picking a group member (e.g. for an @-mention).
 */
public interface OnChooseCallback {
    void onChooseSuccess(IMGroupMember member);

    void onChooseCancel();
}
