/*
 * Shows one fixed grey, centered placeholder line for a message type that has no holder of its
 * own.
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
import ctrip.android.imlib.sdk.model.IMMessageContent;


/**
 * A message this version can't show.
 */
public class ChatUnsupportedMessageHolder extends BaseChatHolder {

    public ChatUnsupportedMessageHolder(Context context) {
        super(new TextView(context));
        TextView text = (TextView) itemView;
        int pad = DensityUtils.dp2px(context, 6);
        text.setPadding(pad, pad, pad, pad);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(12);
        text.setTextColor(Color.GRAY);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setData(ImkitChatMessage message, IMMessageContent content) {
        TextView text = (TextView) itemView;
        // Both arguments are ignored: every message bound here shows the same placeholder text.
        text.setText("[暂不支持该消息]");
    }
}
