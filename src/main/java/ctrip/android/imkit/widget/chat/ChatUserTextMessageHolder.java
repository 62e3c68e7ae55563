/*
 * Shows a text message as its plain text.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;

/**
 * A text message.
 */
public class ChatUserTextMessageHolder extends BaseChatUserMessageHolder {
    private TextView text;

    public ChatUserTextMessageHolder(Context context, boolean isSelf) {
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
        // Other content types show empty text.
        text.setText(content instanceof IMTextMessage ? ((IMTextMessage) content).getText() : "");
    }
}
