package ctrip.android.imkit.extend;

import android.text.TextUtils;

/**
 * A message type registered by a business: its content class (or custom-message action), the list view type
 * given to it, and the factory of its view holders. Two registrations of the same class (or action) are equal.
 */
public class ChatExtendObject {
    private String action;
    private int viewType;
    private final Class<?> messageClass;
    private final ChatExtendHolderFactory listener;

    public ChatExtendObject(int viewType, Class<?> messageClass, ChatExtendHolderFactory listener) {
        this(null, viewType, messageClass, listener);
    }

    public ChatExtendObject(String action, int viewType, Class<?> messageClass, ChatExtendHolderFactory listener) {
        this.action = action;
        this.viewType = viewType;
        this.messageClass = messageClass;
        this.listener = listener;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public Class<?> getMessageClass() {
        return messageClass;
    }

    public ChatExtendHolderFactory getListener() {
        return listener;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatExtendObject)) {
            return false;
        }
        ChatExtendObject other = (ChatExtendObject) obj;
        if (!TextUtils.isEmpty(action) || !TextUtils.isEmpty(other.action)) {
            return TextUtils.equals(action, other.action);
        }
        return messageClass != null && messageClass.equals(other.messageClass);
    }

    @Override
    public int hashCode() {
        return !TextUtils.isEmpty(action) ? action.hashCode() : messageClass != null ? messageClass.hashCode() : 0;
    }
}
