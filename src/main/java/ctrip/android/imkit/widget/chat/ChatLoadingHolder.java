/*
 * Builds a list row that holds only a spinner centered in a full-width frame; the row shows the
 * same thing whatever it is bound to.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;

/**
 * The loading row at the end of the list while older messages load.
 */
public class ChatLoadingHolder extends BaseChatHolder {

    public ChatLoadingHolder(Context context) {
        super(new FrameLayout(context));
        FrameLayout frame = (FrameLayout) itemView;
        // RecyclerView.LayoutParams with full width and wrapped height let the row span the list
        // while staying only as tall as the spinner.
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        frame.addView(new ProgressBar(context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Nothing to bind: the spinner looks the same at every position.
     */
    @Override
    public void setData(ImkitChatMessage message, IMMessageContent content) {
    }
}
