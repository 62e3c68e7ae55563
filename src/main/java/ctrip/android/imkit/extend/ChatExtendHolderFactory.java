package ctrip.android.imkit.extend;

import ctrip.android.imkit.widget.chat.BaseChatHolder;

/**
 * Makes the view holder of a message type registered by a business (extension messages).
 */
public interface ChatExtendHolderFactory {
    BaseChatHolder getItemHolder(Class<?> messageClass, boolean isSelf);
}
