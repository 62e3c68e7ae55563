package ctrip.android.imlib.sdk.search;

import ctrip.android.imlib.sdk.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * A search hit: a conversation and its messages whose text matched.
 */
public class IMMsgIndexRecord {
    public String conversationId;
    public List<IMMessage> messages = new ArrayList<>();

    public int getMatchCount() {
        return messages.size();
    }
}
