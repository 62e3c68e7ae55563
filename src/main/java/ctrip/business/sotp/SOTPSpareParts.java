package ctrip.business.sotp;

/**
 * What a connection needs besides its socket, kept for reuse: the response receiver with its read
 * thread. A part is available while no live connection holds it.
 */
public class SOTPSpareParts {
    private final SOTPConnectionReceiver receiver = new SOTPConnectionReceiver();
    private volatile boolean inUse;

    public SOTPSpareParts() {
    }

    public boolean avaliable() {
        return !inUse;
    }

    SOTPConnectionReceiver take() {
        inUse = true;
        return receiver;
    }

    void release() {
        receiver.setReadResponseCallback(null);
        inUse = false;
    }
}
