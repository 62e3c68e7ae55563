/*
 * Shows an animated emotion as bracketed text, taken from the "des" field of the "ext" object in
 * its JSON content.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;

/**
 * An animated emotion (its description).
 */
public class ChatUserEmotionMessageHolder extends BaseChatUserMessageHolder {
    private TextView text;

    public ChatUserEmotionMessageHolder(Context context, boolean isSelf) {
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
        String shown = "[表情]";
        if (content instanceof IMCustomMessage) {
            try {
                // A missing or non-object "ext" gives null, so the placeholder is kept.
                org.json.JSONObject ext = new org.json.JSONObject(((IMCustomMessage) content).getContent()).optJSONObject("ext");
                if (ext != null && ext.has("des")) {
                    // For example, des "smile" shows "[smile]"; if the key is absent, the
                    // placeholder stays.
                    shown = "[" + ext.optString("des") + "]";
                }
            } catch (Exception ignored) {
                // not JSON
            }
        }
        text.setText(shown);
    }
}
