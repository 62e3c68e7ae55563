/*
 * Stands in for Smack (changed fork used by the chat library; no release compiles its calls): a small
 * XMPP-over-TCP client written from the callers, with only the members they use. Members carry Smack's
 * names where Smack has the member.
 */
package org.jivesoftware.smack.packet;

/** A presence stanza (this client being available or not). */
public class Presence extends Stanza {
    public enum Type {
        available, unavailable
    }

    private final Type type;

    public Presence(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    @Override
    public CharSequence toXML() {
        StringBuilder xml = new StringBuilder("<presence");
        appendCommonAttributes(xml);
        if (type == Type.unavailable) {
            xml.append(" type='unavailable'");
        }
        xml.append("/>");
        return xml;
    }
}
