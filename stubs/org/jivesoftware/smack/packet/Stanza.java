/*
 * Stands in for Smack (changed fork used by the chat library; no release compiles its calls): a small
 * XMPP-over-TCP client written from the callers, with only the members they use. Members carry Smack's
 * names where Smack has the member.
 */
package org.jivesoftware.smack.packet;

import org.jxmpp.jid.Jid;

/** A stanza: id, from, to, written as XML. */
public abstract class Stanza {
    private String stanzaId;
    private Jid from;
    private Jid to;

    public String getStanzaId() {
        return stanzaId;
    }

    public void setStanzaId(String stanzaId) {
        this.stanzaId = stanzaId;
    }

    public Jid getFrom() {
        return from;
    }

    public void setFrom(Jid from) {
        this.from = from;
    }

    public Jid getTo() {
        return to;
    }

    public void setTo(Jid to) {
        this.to = to;
    }

    /** The stanza as XML. */
    public abstract CharSequence toXML();

    protected static String escape(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder out = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<':
                    out.append("&lt;");
                    break;
                case '>':
                    out.append("&gt;");
                    break;
                case '&':
                    out.append("&amp;");
                    break;
                case '"':
                    out.append("&quot;");
                    break;
                case '\'':
                    out.append("&apos;");
                    break;
                default:
                    out.append(c);
            }
        }
        return out.toString();
    }

    protected void appendCommonAttributes(StringBuilder xml) {
        if (stanzaId != null) {
            xml.append(" id='").append(escape(stanzaId)).append('\'');
        }
        if (to != null) {
            xml.append(" to='").append(escape(to.toString())).append('\'');
        }
        if (from != null) {
            xml.append(" from='").append(escape(from.toString())).append('\'');
        }
    }

    @Override
    public String toString() {
        return toXML().toString();
    }
}
