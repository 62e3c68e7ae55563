package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;

/**
 * A robot answer with suggested questions (its text).
 */
public class ChatUserQAMessageHolder extends BaseChatUserMessageHolder {
    private TextView text;

    public ChatUserQAMessageHolder(Context context, boolean isSelf) {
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
        String shown = "";
        if (content instanceof IMCustomMessage) {
            try {
                org.json.JSONObject json = new org.json.JSONObject(((IMCustomMessage) content).getContent());
                shown = json.optString("title", "");
            } catch (Exception ignored) {
                // not JSON
            }
        }
        text.setText(shown);
    }
}
