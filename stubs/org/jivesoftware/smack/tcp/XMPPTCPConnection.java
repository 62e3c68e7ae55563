/*
 * Stands in for Smack (changed fork used by the chat library; no release compiles its calls): a small
 * XMPP-over-TCP client written from the callers, with only the members they use. Members carry Smack's
 * names where Smack has the member.
 */
package org.jivesoftware.smack.tcp;

import org.jivesoftware.smack.AbstractXMPPConnection;

/** An XMPP connection over TCP. */
public class XMPPTCPConnection extends AbstractXMPPConnection {
    private boolean useStreamManagement;
    private boolean useStreamManagementResumption;

    public XMPPTCPConnection(XMPPTCPConnectionConfiguration config) {
        super(config);
    }

    /** Whether to ask for stream management (this client does without it). */
    public void setUseStreamManagement(boolean use) {
        useStreamManagement = use;
    }

    /** Whether to resume streams (this client does without it). */
    public void setUseStreamManagementResumption(boolean use) {
        useStreamManagementResumption = use;
    }

    /** Drops the connection at once (after a send timed out); reconnecting follows. */
    public void instantShutdown() {
        super.instantShutdown();
    }
}
