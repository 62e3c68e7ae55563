/*
 * Immutable result of a group info load. success tells whether groupInfo can be used, since the
 * constructor accepts any pairing of the two.
 */
package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.model.IMGroupInfo;

/**
 * A group's info was loaded (or failed).
 */
public class LoadGroupInfoEvent {
    public final boolean success;
    public final IMGroupInfo groupInfo;

    public LoadGroupInfoEvent(boolean success, IMGroupInfo groupInfo) {
        this.success = success;
        this.groupInfo = groupInfo;
    }
}
