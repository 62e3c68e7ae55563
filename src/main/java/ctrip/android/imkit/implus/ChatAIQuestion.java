package ctrip.android.imkit.implus;

import java.io.Serializable;

/**
 * A question offered to (or asked of) the chat robot: its key and its text.
 */
public class ChatAIQuestion implements Serializable {
    public String questionKey;
    public String questionValue;
}
