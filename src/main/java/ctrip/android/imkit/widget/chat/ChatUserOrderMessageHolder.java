/*
 * Shows an order card as its JSON title, followed by a second line built from the "ext" object's
 * title and "discription" fields.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;

/**
 * An order card (its title and description).
 */
public class ChatUserOrderMessageHolder extends BaseChatUserMessageHolder {
    private TextView text;

    public ChatUserOrderMessageHolder(Context context, boolean isSelf) {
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
        // The placeholder stays for non-custom content or content that is not JSON.
        String shown = "[订单]";
        if (content instanceof IMCustomMessage) {
            try {
                org.json.JSONObject json = new org.json.JSONObject(((IMCustomMessage) content).getContent());
                org.json.JSONObject ext = json.optJSONObject("ext");
                // For example, {"title":"T","ext":{"title":"A","discription":"B"}} shows "T", a
                // new line, then "A B"; without "ext" only "T" is shown.
                shown = json.optString("title", shown) + (ext != null ? "\n" + ext.optString("title", "") + " " + ext.optString("discription", "") : "");
            } catch (Exception ignored) {
                // not JSON
            }
        }
        text.setText(shown);
    }
}
