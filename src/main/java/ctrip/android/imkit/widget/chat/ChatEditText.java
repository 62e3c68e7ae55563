package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imlib.sdk.model.IMMessage;

/**
 * The chat text input. Pasting while a chat message (e.g. a picture) was copied in the chat hands that
 * message to the paste listener instead of pasting text.
 */
public class ChatEditText extends AppCompatEditText {

    /** Told that a copied chat message is to be pasted. */
    public interface OnCTChatMessagePausedListener {
        void onPause(IMMessage message);
    }

    private OnCTChatMessagePausedListener pausedListener;

    public ChatEditText(Context context) {
        super(context);
    }

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addOnCTChatMessagePausedListener(OnCTChatMessagePausedListener listener) {
        this.pausedListener = listener;
    }

    public OnCTChatMessagePausedListener getPausedListener() {
        return pausedListener;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste && pausedListener != null) {
            IMMessage copied = ChatMessageManager.instance().getCTChatMessage();
            if (copied != null) {
                pausedListener.onPause(copied);
                return true;
            }
        }
        return super.onTextContextMenuItem(id);
    }
}
