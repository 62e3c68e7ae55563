/*
 * Shows a place as a text line with a fixed prefix and the name, with the address on a second
 * line.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import ctrip.android.imlib.sdk.model.IMLocationMessage;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;

/**
 * A place: its name and address.
 */
public class ChatUserLocationMessageHolder extends BaseChatUserMessageHolder {
    private TextView text;

    public ChatUserLocationMessageHolder(Context context, boolean isSelf) {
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
        if (content instanceof IMLocationMessage) {
            IMLocationMessage location = (IMLocationMessage) content;
            String name = location.getPoiname() == null ? "" : location.getPoiname();
            // A null name becomes empty, and the address line is added only when it is not null;
            // for example, name null and address "A" give the prefix, then a new line with "A".
            text.setText("[位置] " + name + (location.getAddress() == null ? "" : "\n" + location.getAddress()));
        } else {
            // Other content clears the text so a reused row shows nothing stale.
            text.setText("");
        }
    }
}
