/*
 * Routes named messages to callbacks grouped under an owner object, usually a screen or component,
 * in one shared instance. register adds a tagged callback to the owner's set, unregister removes
 * one tag, and unregisterAll drops the owner's whole set. sendMessage calls, on the sending
 * thread, every callback whose tag equals the message across all owners. All map access is
 * synchronized on the owner map.
 */
package ctrip.android.basebusiness.eventbus;

import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONObject;

public class CtripEventCenter {
    private static CtripEventCenter mCtripMessageCenter;
    private final HashMap<Object, HashSet<MessageModel>> mContinerMap;

    private CtripEventCenter() {
        mContinerMap = new HashMap<Object, HashSet<MessageModel>>();
    }

    public static synchronized CtripEventCenter getInstance() {
        if (mCtripMessageCenter == null) {
            mCtripMessageCenter = new CtripEventCenter();
        }
        return mCtripMessageCenter;
    }

    /**
     * Equality and hash use only the tag, so one owner holds at most one callback per tag;
     * re-registering a tag keeps the first callback because HashSet.add leaves an equal element in
     * place.
     */
    private static class MessageModel {
        public String mTagName;
        public OnInvokeResponseCallback mResponseCallback;

        @Override
        public boolean equals(Object object) {
            return object instanceof MessageModel
                    && mTagName != null
                    && mTagName.equals(((MessageModel) object).mTagName);
        }

        @Override
        public int hashCode() {
            return mTagName != null ? mTagName.hashCode() : super.hashCode();
        }
    }

    /**
     * @description:注册消息回调
     * @return 是否注册成功
     */
    public boolean register(Object container, String mTagName, OnInvokeResponseCallback mResponseCallback) {
        // Rejecting empty tags keeps mTagName non-null, so the identity-hash fallback in hashCode
        // is not reached for registered entries.
        if (container == null || StringUtil.emptyOrNull(mTagName) || mResponseCallback == null) {
            return false;
        }
        synchronized (mContinerMap) {
            HashSet<MessageModel> mMessageSet = mContinerMap.get(container);
            if (mMessageSet == null) {
                mMessageSet = new HashSet<MessageModel>();
            }
            MessageModel mMessageModel = new MessageModel();
            mMessageModel.mTagName = mTagName;
            mMessageModel.mResponseCallback = mResponseCallback;
            mMessageSet.add(mMessageModel);
            mContinerMap.put(container, mMessageSet);
        }
        return true;
    }

    public void unregister(Object container, String mTagName) {
        if (container == null || StringUtil.emptyOrNull(mTagName)) {
            return;
        }
        synchronized (mContinerMap) {
            if (mContinerMap.containsKey(container)) {
                HashSet<MessageModel> mMessageSet = mContinerMap.get(container);
                if (mMessageSet != null) {
                    // A tag-only probe is enough to find the entry, since equals ignores the
                    // callback.
                    MessageModel mMessageModel = new MessageModel();
                    mMessageModel.mTagName = mTagName;
                    // The owner's set stays in the map even when this empties it; only
                    // unregisterAll removes the owner.
                    mMessageSet.remove(mMessageModel);
                }
            }
        }
    }

    public void unregisterAll(Object container) {
        if (container == null) {
            return;
        }
        synchronized (mContinerMap) {
            mContinerMap.remove(container);
        }
    }

    public interface OnInvokeResponseCallback {
        void invokeResponseCallback(String message, JSONObject parameters);
    }

    public boolean sendMessage(String message, JSONObject parameters) {
        if (StringUtil.isEmpty(message)) {
            return false;
        }
        synchronized (mContinerMap) {
            // Iterating over copies of the keys and each set lets a callback register or
            // unregister on this same thread, since the lock is reentrant, without breaking the
            // loop.
            for (Object object : new HashSet<Object>(mContinerMap.keySet())) {
                HashSet<MessageModel> mMessageSet = mContinerMap.get(object);
                if (mMessageSet != null) {
                    for (MessageModel mMessageModel : new HashSet<MessageModel>(mMessageSet)) {
                        if (mMessageModel != null && message.equals(mMessageModel.mTagName)) {
                            mMessageModel.mResponseCallback.invokeResponseCallback(message, parameters);
                        }
                    }
                }
            }
        }
        // True only means the message was non-empty; it is returned even when no callback matched.
        return true;
    }

}
