package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.model.IMGroupMember;

/**
 * The signed-in user's membership of a group was loaded (or failed).
 */
public class LoadMemberInfoEvent {
    public final boolean success;
    public final IMGroupMember member;

    public LoadMemberInfoEvent(boolean success, IMGroupMember member) {
        this.success = success;
        this.member = member;
    }
}
