/*
 * Shows a call record as a text line with its JSON title, or a fixed placeholder when there is
 * none.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;

/**
 * A voice call record (its title).
 */
public class ChatUserP2PCallMessageHolder extends BaseChatUserMessageHolder {
    private TextView text;

    public ChatUserP2PCallMessageHolder(Context context, boolean isSelf) {
        super(context, isSelf);
    }

    @Override
    protected View createContentView(Context context) {
        text = new TextView(context);
        text.setTextSize(15);
        return text;
    }

    @Override
    protected void bindContent(ImkitChatMessage message, IMMessageContent content) {
        String title = "";
        if (content instanceof IMCustomMessage) {
            try {
                // A missing key or content that is not JSON leaves the title empty.
                title = new org.json.JSONObject(((IMCustomMessage) content).getContent()).optString("title", "");
            } catch (Exception ignored) {
                // not JSON
            }
        }
        // An empty title, from any cause, falls back to the placeholder.
        text.setText(title.isEmpty() ? "[通话]" : title);
    }
}
