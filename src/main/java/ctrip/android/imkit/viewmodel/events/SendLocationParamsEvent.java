package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imkit.viewmodel.IMLocationParams;

/**
 * A location was picked to send.
 */
public class SendLocationParamsEvent {
    public final IMLocationParams params;

    public SendLocationParamsEvent(IMLocationParams params) {
        this.params = params;
    }
}
