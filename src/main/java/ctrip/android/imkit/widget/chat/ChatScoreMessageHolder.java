/*
 * Shows the title of a rating request as a centered text row, and marks it done once tapped. A
 * static set of tapped message keys, shared by every holder of this class, keeps the done state
 * when the row is rebound. Calling clearClickedMessage empties the set, so every request shows as
 * undone again.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;

import java.util.HashSet;
import java.util.Set;

/**
 * The request to rate a service chat; a request already answered in this chat is shown as done.
 */
public class ChatScoreMessageHolder extends BaseChatHolder {
    /**
     * Keys of tapped requests, static so they outlive any one holder; they stay until
     * clearClickedMessage runs.
     */
    private static final Set<String> clickedMessages = new HashSet<>();

    public ChatScoreMessageHolder(Context context) {
        super(new TextView(context));
        TextView text = (TextView) itemView;
        int pad = DensityUtils.dp2px(context, 8);
        text.setPadding(pad, pad, pad, pad);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.DKGRAY);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Forgets which rating requests were answered (a new chat page). */
    public static void clearClickedMessage() {
        clickedMessages.clear();
    }

    @Override
    public void setData(final ImkitChatMessage message, IMMessageContent content) {
        TextView text = (TextView) itemView;
        String title = content instanceof IMCustomSysMessage ? ((IMCustomSysMessage) content).getTitle() : "";
        // The server id is preferred and the local id is the fallback; for example, id null and
        // local id "L1" give key "L1".
        final String key = message.getMessageId() != null ? message.getMessageId() : message.getLocalId();
        // A message with neither id never counts as done, and tapping it adds nothing.
        boolean done = key != null && clickedMessages.contains(key);
        text.setText(done ? title + " \u2713" : title);
        // A tap records the key and updates the text at once; later binds of the same message read
        // the done state back from the set.
        text.setOnClickListener(v -> {
            if (key != null) {
                clickedMessages.add(key);
                text.setText(title + " \u2713");
            }
        });
    }
}
