/*
 * Stands in for Smack (changed fork used by the chat library; no release compiles its calls): a small
 * XMPP-over-TCP client written from the callers, with only the members they use. Members carry Smack's
 * names where Smack has the member.
 */
package org.jivesoftware.smack;

import org.jxmpp.jid.DomainBareJid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;

/**
 * Where and as whom to connect: service domain, host, port, user, password, resource, security mode.
 */
public abstract class ConnectionConfiguration {
    /** Whether the connection log (debugger) is on; set by the last configuration built. */
    public static boolean DEBUG = false;

    public enum SecurityMode {
        required, ifpossible, disabled
    }

    protected final String serviceName;
    protected final String host;
    protected final int port;
    protected final String username;
    protected final String password;
    protected final String resource;
    protected final SecurityMode securityMode;
    protected final boolean debuggerEnabled;

    protected ConnectionConfiguration(Builder<?, ?> builder) {
        serviceName = builder.serviceName;
        host = builder.host != null ? builder.host : builder.serviceName;
        port = builder.port;
        username = builder.username;
        password = builder.password;
        resource = builder.resource;
        securityMode = builder.securityMode;
        debuggerEnabled = builder.debuggerEnabled;
        DEBUG = debuggerEnabled;
    }

    public String getServiceName() {
        return serviceName;
    }

    public DomainBareJid getXMPPServiceDomain() {
        try {
            return JidCreate.domainBareFrom(serviceName);
        } catch (Exception e) {
            return null;
        }
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public Resourcepart getResource() {
        try {
            return resource == null ? null : Resourcepart.from(resource);
        } catch (Exception e) {
            return null;
        }
    }

    public SecurityMode getSecurityMode() {
        return securityMode;
    }

    /** Builder: user and password, domain, host, resource, port, security mode, debugger; build() builds. */
    public abstract static class Builder<B extends Builder<B, C>, C extends ConnectionConfiguration> {
        String serviceName;
        String host;
        int port = 5222;
        String username;
        String password;
        String resource;
        SecurityMode securityMode = SecurityMode.ifpossible;
        boolean debuggerEnabled;

        protected abstract B getThis();

        public abstract C build();

        /** User name and password. */
        public B setUsernameAndPassword(CharSequence username, String password) {
            this.username = username == null ? null : username.toString();
            this.password = password;
            return getThis();
        }

        /** XMPP service domain. */
        public B setXmppDomain(String serviceName) {
            this.serviceName = serviceName;
            return getThis();
        }

        /** Host to connect to (the domain when not set). */
        public B setHost(String host) {
            this.host = host;
            return getThis();
        }

        /** Resource of this client. */
        public B setResource(CharSequence resource) {
            this.resource = resource == null ? null : resource.toString();
            return getThis();
        }

        public B setPort(int port) {
            this.port = port;
            return getThis();
        }

        public B setSecurityMode(SecurityMode securityMode) {
            this.securityMode = securityMode;
            return getThis();
        }

        /** Turns the connection log on or off. */
        public B setDebuggerEnabled(boolean debuggerEnabled) {
            this.debuggerEnabled = debuggerEnabled;
            return getThis();
        }
    }
}
