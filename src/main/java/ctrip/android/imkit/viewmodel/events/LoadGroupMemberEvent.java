package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.model.IMGroupMember;
import java.util.List;

/**
 * A group's members were loaded (or failed; then the stored ones).
 */
public class LoadGroupMemberEvent {
    public final boolean success;
    public final List<IMGroupMember> members;

    public LoadGroupMemberEvent(boolean success, List<IMGroupMember> members) {
        this.success = success;
        this.members = members;
    }
}
