package ctrip.android.imkit.widget.chat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;

/**
 * A row of the chat list: knows its conversation and shows one message.
 */
public abstract class BaseChatHolder extends RecyclerView.ViewHolder {
    protected String chatId;

    public BaseChatHolder(View itemView) {
        super(itemView);
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    /** Shows a message and its content. */
    public abstract void setData(ImkitChatMessage message, IMMessageContent content);
}
