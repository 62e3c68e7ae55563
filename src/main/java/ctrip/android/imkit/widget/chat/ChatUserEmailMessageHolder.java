/*
 * Shows a mail message as one text line: the title from its JSON content, or a fixed placeholder.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;

/**
 * A mail message (its title).
 */
public class ChatUserEmailMessageHolder extends BaseChatUserMessageHolder {
    private TextView text;

    public ChatUserEmailMessageHolder(Context context, boolean isSelf) {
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
        // The placeholder stays when the content is not an IMCustomMessage.
        String shown = "[邮件]";
        if (content instanceof IMCustomMessage) {
            try {
                // A missing "title" key or content that is not JSON also leaves the placeholder
                // shown.
                shown = new org.json.JSONObject(((IMCustomMessage) content).getContent()).optString("title", shown);
            } catch (Exception ignored) {
                // not JSON
            }
        }
        text.setText(shown);
    }
}
