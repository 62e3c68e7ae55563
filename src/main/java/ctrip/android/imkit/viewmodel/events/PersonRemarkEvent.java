package ctrip.android.imkit.viewmodel.events;

/**
 * The host set a memo name for a user.
 */
public class PersonRemarkEvent {
    public final String uid;
    public final String memoName;

    public PersonRemarkEvent(String uid, String memoName) {
        this.uid = uid;
        this.memoName = memoName;
    }
}
