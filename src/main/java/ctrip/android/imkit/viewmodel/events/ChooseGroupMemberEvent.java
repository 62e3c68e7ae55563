package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.model.IMGroupMember;

/**
 * A member was picked from a group's member list (or the pick was cancelled); requestId tells which page asked.
 */
public class ChooseGroupMemberEvent {
    public final String requestId;
    public final boolean success;
    public final IMGroupMember member;

    public ChooseGroupMemberEvent(String requestId, boolean success, IMGroupMember member) {
        this.requestId = requestId;
        this.success = success;
        this.member = member;
    }
}
