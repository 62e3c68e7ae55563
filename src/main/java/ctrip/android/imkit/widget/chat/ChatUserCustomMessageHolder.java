/*
 * Shows a custom message as a single text line taken from its JSON content.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;

/**
 * A custom message: its title (or action).
 */
public class ChatUserCustomMessageHolder extends BaseChatUserMessageHolder {
    private TextView text;

    public ChatUserCustomMessageHolder(Context context, boolean isSelf) {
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
                org.json.JSONObject json = new org.json.JSONObject(((IMCustomMessage) content).getContent());
                // Uses "title" first, then "action", then the empty string; for example,
                // {"action":"pay"} shows "pay".
                title = json.optString("title", json.optString("action", ""));
            } catch (Exception e) {
                // Content that is not JSON is shown as raw text instead.
                title = ((IMCustomMessage) content).getContent();
            }
        }
        text.setText(title);
    }
}
