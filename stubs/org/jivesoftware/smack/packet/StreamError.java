/*
 * Stands in for Smack (changed fork used by the chat library; no release compiles its calls): a small
 * XMPP-over-TCP client written from the callers, with only the members they use. Members carry Smack's
 * names where Smack has the member.
 */
package org.jivesoftware.smack.packet;

/** The error a server closed the stream with. */
public class StreamError {
    public enum Condition {
        conflict, not_authorized, system_shutdown, policy_violation, undefined_condition;

        public static Condition fromString(String name) {
            if (name == null) {
                return undefined_condition;
            }
            try {
                return Condition.valueOf(name.replace('-', '_'));
            } catch (IllegalArgumentException e) {
                return undefined_condition;
            }
        }
    }

    private final Condition condition;
    private final String text;

    public StreamError(Condition condition, String text) {
        this.condition = condition;
        this.text = text;
    }

    /** The condition. */
    public Condition getCondition() {
        return condition;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return condition + (text == null ? "" : " (" + text + ")");
    }
}
