package ctrip.android.imkit.viewmodel.events;

/**
 * The host changed their nick in a group.
 */
public class UpdateGroupUserNickEvent {
    public final String groupId;
    public final String nick;

    public UpdateGroupUserNickEvent(String groupId, String nick) {
        this.groupId = groupId;
        this.nick = nick;
    }
}
