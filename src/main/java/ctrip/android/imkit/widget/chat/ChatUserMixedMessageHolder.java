/*
 * Shows a card message as its title and body on two lines; a tap opens the card's link through
 * ChatH5Util.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imlib.sdk.model.IMCardMessage;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;

/**
 * A card: title, text and its link (tapping opens the link).
 */
public class ChatUserMixedMessageHolder extends BaseChatUserMessageHolder {
    private TextView text;

    public ChatUserMixedMessageHolder(Context context, boolean isSelf) {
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
        if (content instanceof IMCardMessage) {
            final IMCardMessage card = (IMCardMessage) content;
            // Null parts become empty strings, so the newline is always there, even when both
            // parts are missing.
            text.setText((card.getTitle() == null ? "" : card.getTitle()) + "\n" + (card.getContent() == null ? "" : card.getContent()));
            text.setOnClickListener(v -> {
                // A card without a link ignores taps.
                if (card.getClickUrl() != null) {
                    ChatH5Util.openUrl(v.getContext(), card.getClickUrl(), null);
                }
            });
        } else {
            text.setText("");
        }
    }
}
