// Stand-in for the maker's HTTP client bad-network setting (ctrip.android.httpv2.badnetwork.BadNetworkConfig): how a request waits for
// connectivity. Defaults: 3 retries 5 s apart, not sent after 180 s in the background.
package ctrip.android.httpv2.badnetwork;

public class BadNetworkConfig {
    public boolean sendFinally;
    public int retryCount = 3;
    public long retryDelay = 5000;
    public boolean sendWhenAppIsBackground = false;
    public long appIsBackgroundTime = 180000;

    /** sendFinally: send once more after the last retry even if the network never came back. */
    public BadNetworkConfig(boolean sendFinally) {
        this.sendFinally = sendFinally;
    }
}
