/*
 * Maps chat messages to numeric view types, and view types to holder objects, for a list that asks
 * for a type per row and then a holder per type. Built-in types run from 0 to 29, plus -1 for
 * loading rows, which this factory never builds. Extensions registered at run time take numbers
 * from the shared counter TYPE_COUNT, starting at 30. getViewType checks the content class first
 * and parses custom-message JSON for an action; createChatHolder switches on the type and searches
 * the two extension lists for numbers it does not know. Kinds must be registered before their rows
 * are typed, or they fall to the custom or unsupported types.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.text.TextUtils;

import ctrip.android.imkit.extend.ChatExtendHolderFactory;
import ctrip.android.imkit.extend.ChatExtendObject;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMCardMessage;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMLocationMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMRemindMessage;
import ctrip.android.imlib.sdk.model.IMSystemMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class ChatMessageHolderFactory {
    public static final int TYPE_TIME = 0;
    /**
     * Used by the adapter for loading rows, which it builds itself; createChatHolder has no case
     * for this value.
     */
    public static final int TYPE_LOADING = -1;
    public static final int TYPE_EVENT = 1;
    public static final int TYPE_SYSTEM = 2;
    public static final int TYPE_TEXT_SELF = 3;
    public static final int TYPE_TEXT_OTHER = 4;
    public static final int TYPE_IMAGE_SELF = 5;
    public static final int TYPE_IMAGE_OTHER = 6;
    public static final int TYPE_MIXED_SELF = 7;
    public static final int TYPE_MIXED_OTHER = 8;
    public static final int TYPE_REMIND_SELF = 9;
    public static final int TYPE_REMIND_OTHER = 10;
    public static final int TYPE_LOCATION_SELF = 11;
    public static final int TYPE_LOCATION_OTHER = 12;
    public static final int TYPE_CUSTOM_SELF = 13;// 自己发的自定义消息
    public static final int TYPE_CUSTOM_OTHER = 14;
    public static final int TYPE_CUSTOM_SYS = 15;


    public static final int TYPE_AUDIO_OTHER = 16;// 录音
    public static final int TYPE_AUDIO_SELF = 17;
    public static final int TYPE_P2P_AUDIO_SELF = 18;// 音视频邀请
    public static final int TYPE_P2P_AUDIO_OTHER = 19;
    public static final int TYPE_ORDER_SELF = 20;// 订单
    public static final int TYPE_ORDER_OTHER = 21;
    public static final int TYPE_QA_SELF = 22;// 问券
    public static final int TYPE_QA_OTHER = 23;
    public static final int TYPE_CUS_SCORE = 24;// 客评
    /**
     * Returned when no class check and no registered extension matches; its holder is also the
     * last fallback of createChatHolder.
     */
    public static final int TYPE_UNSUPPORTED = 29;
    /**
     * Not final. Each new registration takes the current value as its view type and then advances
     * it, so the first extension gets 30, the next 31, and so on across both lists. Because both
     * lists draw from this one counter, no two new extensions share a number.
     */
    public static int TYPE_COUNT = 30; //拓展 type 的起始值

    /**
     * These values lie between the score type and TYPE_UNSUPPORTED, below the counter's start, so
     * extension numbers cannot land on them.
     */
    public static final int TYPE_EMOTION_SELF = 25;
    public static final int TYPE_EMOTION_OTHER = 26;
    public static final int TYPE_EMAIL_SELF = 27;
    public static final int TYPE_EMAIL_OTHER = 28;

    // 注册消息类型的 mExtendType 的 bean 对象的集合
    public static ArrayList<ChatExtendObject> mExtendType = new ArrayList<ChatExtendObject>();
    // 注册自定义消息类型的 mExtendCustomMessageType 的 bean 对象的集合
    private static ArrayList<ChatExtendObject> mExtendCustomMessageType = new ArrayList<ChatExtendObject>();

    /**
     * Returns a holder for a number from getViewType or from an extension. For paired types the
     * holder's boolean is true only for the SELF variant. translateExtendObject may be null.
     */
    public static BaseChatHolder createChatHolder(ChatExtendObject translateExtendObject, Context context, int viewType) {
        switch (viewType) {
            case ChatMessageHolderFactory.TYPE_SYSTEM:
                return new ChatSysMessageHolder(context);
            case ChatMessageHolderFactory.TYPE_TEXT_SELF:
            case ChatMessageHolderFactory.TYPE_TEXT_OTHER: {
                BaseChatHolder holder = null;
                // For text rows a translate extension may supply its own holder; if its listener
                // returns null, the default text holder is built instead.
                if (translateExtendObject != null && translateExtendObject.getListener() != null) {
                    holder = translateExtendObject.getListener().getItemHolder(translateExtendObject.getClass(), ChatMessageHolderFactory.TYPE_TEXT_SELF == viewType);
                }
                if (holder != null) {
                    return holder;
                }
                return new ChatUserTextMessageHolder(context, ChatMessageHolderFactory.TYPE_TEXT_SELF == viewType);
            }
            case ChatMessageHolderFactory.TYPE_IMAGE_SELF:
            case ChatMessageHolderFactory.TYPE_IMAGE_OTHER:
                return new ChatUserImageMessageHolder(context, ChatMessageHolderFactory.TYPE_IMAGE_SELF == viewType);
            case ChatMessageHolderFactory.TYPE_MIXED_SELF:
            case ChatMessageHolderFactory.TYPE_MIXED_OTHER:
                return new ChatUserMixedMessageHolder(context, ChatMessageHolderFactory.TYPE_MIXED_SELF == viewType);
            case ChatMessageHolderFactory.TYPE_REMIND_SELF:
            case ChatMessageHolderFactory.TYPE_REMIND_OTHER:
                return new ChatUserRemindMessageHolder(context, ChatMessageHolderFactory.TYPE_REMIND_SELF == viewType);
            case ChatMessageHolderFactory.TYPE_LOCATION_SELF:
            case ChatMessageHolderFactory.TYPE_LOCATION_OTHER:
                return new ChatUserLocationMessageHolder(context, ChatMessageHolderFactory.TYPE_LOCATION_SELF == viewType);
            case ChatMessageHolderFactory.TYPE_CUSTOM_SELF:
            case ChatMessageHolderFactory.TYPE_CUSTOM_OTHER:
                return new ChatUserCustomMessageHolder(context, ChatMessageHolderFactory.TYPE_CUSTOM_SELF == viewType);
            case ChatMessageHolderFactory.TYPE_CUSTOM_SYS:
                return new ChatCustomSysMessageHolder(context);
            case ChatMessageHolderFactory.TYPE_AUDIO_OTHER:
            case ChatMessageHolderFactory.TYPE_AUDIO_SELF:
                return new ChatUserAudioMessageHolder(context, ChatMessageHolderFactory.TYPE_AUDIO_SELF == viewType);
            case ChatMessageHolderFactory.TYPE_P2P_AUDIO_SELF:// 音视频邀请
            case ChatMessageHolderFactory.TYPE_P2P_AUDIO_OTHER:
                return new ChatUserP2PCallMessageHolder(context, ChatMessageHolderFactory.TYPE_P2P_AUDIO_SELF == viewType);
            case ChatMessageHolderFactory.TYPE_ORDER_SELF:// 订单
            case ChatMessageHolderFactory.TYPE_ORDER_OTHER:
                return new ChatUserOrderMessageHolder(context, ChatMessageHolderFactory.TYPE_ORDER_SELF == viewType);
            case ChatMessageHolderFactory.TYPE_QA_SELF:// 问券
            case ChatMessageHolderFactory.TYPE_QA_OTHER:
                return new ChatUserQAMessageHolder(context, ChatMessageHolderFactory.TYPE_QA_SELF == viewType);
            case ChatMessageHolderFactory.TYPE_CUS_SCORE:// 客评
                return new ChatScoreMessageHolder(context);
            case ChatMessageHolderFactory.TYPE_EMOTION_SELF:
            case ChatMessageHolderFactory.TYPE_EMOTION_OTHER:
                return new ChatUserEmotionMessageHolder(context, ChatMessageHolderFactory.TYPE_EMOTION_SELF == viewType);
            case ChatMessageHolderFactory.TYPE_EMAIL_SELF:// 邮件
            case ChatMessageHolderFactory.TYPE_EMAIL_OTHER:
                return new ChatUserEmailMessageHolder(context, ChatMessageHolderFactory.TYPE_EMAIL_SELF == viewType);
            default:
                // Unknown numbers are looked up first among message-class extensions, then among
                // custom-action ones, and the first entry with that view type and a listener wins.
                // The holder is always requested with the self flag true, whichever side sent the
                // message.
                if (mExtendType != null && mExtendType.size() > 0) {
                    for (ChatExtendObject chatExtendObject : mExtendType) {
                        if (chatExtendObject != null
                                && chatExtendObject.getViewType() == viewType
                                && chatExtendObject.getListener() != null) {
                            return chatExtendObject.getListener().getItemHolder(chatExtendObject.getClass(), true);
                        }
                    }
                }
                if (mExtendCustomMessageType != null && mExtendCustomMessageType.size() > 0) {
                    for (ChatExtendObject chatExtendObject : mExtendCustomMessageType) {
                        if (chatExtendObject != null
                                && chatExtendObject.getViewType() == viewType
                                && chatExtendObject.getListener() != null) {
                            return chatExtendObject.getListener().getItemHolder(chatExtendObject.getClass(), true);
                        }
                    }
                }
                // Reached for TYPE_UNSUPPORTED and for any number that no extension claims.
                return new ChatUnsupportedMessageHolder(context);
        }
    }

    /**
     * Tests the content against each built-in class in order, so content matching several checks
     * takes the first branch. SEND direction selects the SELF variant and any other direction the
     * OTHER one. Content that no check matches is looked up among registered message classes, and
     * failing that yields TYPE_UNSUPPORTED.
     */
    public static int getViewType(IMMessage message) {
        IMMessageContent content = message.getContent();
        if (content instanceof IMTextMessage) {
            return message.getMessageDirection() == MessageDirection.SEND ? TYPE_TEXT_SELF : TYPE_TEXT_OTHER;
        } else if (content instanceof IMSystemMessage) {
            return TYPE_SYSTEM;
        } else if (content instanceof IMAudioMessage) {
            return message.getMessageDirection() == MessageDirection.SEND ? TYPE_AUDIO_SELF : TYPE_AUDIO_OTHER;
        } else if (content instanceof IMCardMessage) {
            return message.getMessageDirection() == MessageDirection.SEND ? TYPE_MIXED_SELF : TYPE_MIXED_OTHER;
        } else if (content instanceof IMCustomMessage) {
            try {
                // The custom content is read as a JSON object string; a null or malformed string
                // throws, is caught below, and the message becomes a plain custom type.
                String ext = ((IMCustomMessage) content).getContent();
                JSONObject json = new JSONObject(ext);
                String action = json.optString("action", "");
                // Only this action is compared ignoring case, so "cbz02" also matches; the other
                // actions must match exactly.
                if (StringUtil.equalsIgnoreCase(action, "CBZ02")) {
                    return message.getMessageDirection() == MessageDirection.SEND ? TYPE_P2P_AUDIO_SELF : TYPE_P2P_AUDIO_OTHER;
                }
                if (TextUtils.equals(action, "CBZ03")) {
                    return message.getMessageDirection() == MessageDirection.SEND ? TYPE_ORDER_SELF : TYPE_ORDER_OTHER;
                }
                if (TextUtils.equals(action, "CBZ05")) {
                    return message.getMessageDirection() == MessageDirection.SEND ? TYPE_EMOTION_SELF : TYPE_EMOTION_OTHER;
                }
                if (TextUtils.equals(action, "CBZ07")) {
                    return message.getMessageDirection() == MessageDirection.SEND ? TYPE_EMAIL_SELF : TYPE_EMAIL_OTHER;
                }
                if (TextUtils.equals(action, "CBZ04")) {
                    return message.getMessageDirection() == MessageDirection.SEND ? TYPE_QA_SELF : TYPE_QA_OTHER;
                }
                // Actions with no built-in type can map to a registered custom message, but only
                // when its factory is set; otherwise the row falls back to the plain custom type.
                ChatExtendObject object = getCustomMessageObject(action);
                if (object != null && object.getListener() != null) {
                    return object.getViewType();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return message.getMessageDirection() == MessageDirection.SEND ? TYPE_CUSTOM_SELF : TYPE_CUSTOM_OTHER;
        } else if (content instanceof IMCustomSysMessage) {
            IMCustomSysMessage message2 = (IMCustomSysMessage) content;
            // Two actions send system custom messages to the rating row; every other action gets
            // the generic custom system type.
            if (TextUtils.equals("NBZ22", message2.getAction()) || TextUtils.equals("NBZ24", message2.getAction())) {
                return TYPE_CUS_SCORE;
            }
            return TYPE_CUSTOM_SYS;
        } else if (content instanceof IMImageMessage) {
            return message.getMessageDirection() == MessageDirection.SEND ? TYPE_IMAGE_SELF : TYPE_IMAGE_OTHER;
        } else if (content instanceof IMLocationMessage) {
            return message.getMessageDirection() == MessageDirection.SEND ? TYPE_LOCATION_SELF : TYPE_LOCATION_OTHER;
        } else if (content instanceof IMRemindMessage) {
            return message.getMessageDirection() == MessageDirection.SEND ? TYPE_REMIND_SELF : TYPE_REMIND_OTHER;
        }
        // Reached only when no built-in class matched; -1 from the lookup means no extension
        // claims this class.
        int contentType = getContentType(content);
        if (contentType != -1) {
            return contentType;
        }
        return TYPE_UNSUPPORTED;
    }


    /**
     * 注册聊天信息
     */
    public static void registerMessageType(final Class<?> clazz, final ChatExtendHolderFactory chatExtendHolderFactory) {
        // A null class is ignored, and no type number is used up.
        if (clazz == null) {
            return;
        }
        LogUtil.d("IM_Liu", "registerMessageType clazz = " + clazz.getName() + " type = " + TYPE_COUNT);
        ChatExtendObject object = new ChatExtendObject(TYPE_COUNT, clazz, chatExtendHolderFactory);
        // The list is public and not final, so it is recreated if something has set it to null.
        if (mExtendType == null) {
            mExtendType = new ArrayList<>();
        }
        // Matching relies on ChatExtendObject's equals. An equal entry already listed is replaced
        // by the new one, which keeps the old view type, and the counter stays put; otherwise the
        // entry is appended and the counter advances. Example: with the counter at 30, registering
        // A gives A type 30 and moves the counter to 31; registering A again keeps 30 and leaves
        // the counter at 31.
        if (mExtendType.contains(object)) {
            int index = mExtendType.indexOf(object);
            ChatExtendObject exisTransExObj = mExtendType.get(index);
            object.setViewType(exisTransExObj.getViewType());
            mExtendType.set(index, object);
        } else {
            mExtendType.add(object);
            TYPE_COUNT++;
        }
    }


    /**
     * 注册 自定义消息
     *
     * @param action                  自定义消息的action
     * @param clazz                   消息的class
     * @param chatExtendHolderFactory 消息展示内容的item的创建工厂
     */
    public static void registerCustomMessage(final String action, final Class<?> clazz, final ChatExtendHolderFactory chatExtendHolderFactory) {
        // Works like registerMessageType, but for custom-message actions and with no null check.
        // On re-registration the old action string and view type are kept, while the new class and
        // factory replace the rest.
        ChatExtendObject object = new ChatExtendObject(action, TYPE_COUNT, clazz, chatExtendHolderFactory);
        if (mExtendCustomMessageType == null) {
            mExtendCustomMessageType = new ArrayList<>();
        }
        if (mExtendCustomMessageType.contains(object)) {
            int index = mExtendCustomMessageType.indexOf(object);
            ChatExtendObject exisTransExObj = mExtendCustomMessageType.get(index);
            object.setViewType(exisTransExObj.getViewType());
            object.setAction(exisTransExObj.getAction());
            mExtendCustomMessageType.set(index, object);
        } else {
            mExtendCustomMessageType.add(object);
            TYPE_COUNT++;
        }
    }

    /**
     * Matches by exact class equality, so a subclass of a registered class is not found; the first
     * match in registration order wins.
     */
    private static int getContentType(IMMessageContent content) {
        if (mExtendType != null && mExtendType.size() > 0) {
            for (int i = 0; i < mExtendType.size(); i++) {
                ChatExtendObject extendObject = mExtendType.get(i);
                if (extendObject != null
                        && extendObject.getMessageClass() != null
                        && extendObject.getMessageClass().equals(content.getClass())) {
                    return extendObject.getViewType();
                }
            }
        }
        return -1;
    }

    /**
     * Returns the first registered custom entry whose action equals this one exactly, or null for
     * an empty action or an empty registry.
     */
    private static ChatExtendObject getCustomMessageObject(String action) {
        if (TextUtils.isEmpty(action)) {
            return null;
        }
        if (mExtendCustomMessageType == null || mExtendCustomMessageType.size() == 0) {
            return null;
        }
        for (ChatExtendObject object : mExtendCustomMessageType) {
            if (object == null) {
                continue;
            }
            if (TextUtils.equals(action, object.getAction())) {
                return object;
            }
        }
        return null;
    }
}
