/*
 * Turns a conversation type, a partner id and some content into a ready outgoing IMMessage for the
 * signed-in account. Each public factory checks its own inputs, wraps them in the matching content
 * object and hands that to build(). build() checks the partner and the content, then stamps every
 * field that marks a fresh send. A failure surfaces as MessageBuilderException before any message
 * exists, so a caller gets either a complete message or none.
 */
package ctrip.android.imlib.sdk.msg;

import android.text.TextUtils;

import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessagePlayStatus;
import ctrip.android.imlib.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMCardMessage;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMLocationMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMRemindMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.utils.ChatDateUtil;

import java.util.UUID;

/**
 * Builds outgoing messages of the signed-in user: a new local id, now as time, sending state.
 */
public class MessageBuilder {

    /**
     * Every factory ends here. The partner check runs first, so a call with neither a partner nor
     * content reports "no conversation to send to".
     */
    private static IMMessage build(ConversationType type, String partnerId, IMMessageContent content) throws MessageBuilderException {
        if (TextUtils.isEmpty(partnerId)) {
            throw new MessageBuilderException("no conversation to send to");
        }
        if (content == null) {
            throw new MessageBuilderException("no content");
        }
        // A null type falls back to ConversationType.CHAT.
        IMMessage message = IMMessage.obtain(partnerId, type == null ? ConversationType.CHAT : type, content);
        // The message id is the fixed "-1" for every built message, so two built messages are told
        // apart only by this random local id.
        message.setLocalId(UUID.randomUUID().toString());
        message.setMessageId("-1");
        message.setSenderJId(IMLoginManager.instance().currentAccount());
        message.setMessageDirection(MessageDirection.SEND);
        message.setSendStatus(MessageSendStatus.SENDING);
        message.setReceivedStatus(MessageReceivedStatus.READ);
        message.setPlayStatus(MessagePlayStatus.PLAY);
        // One clock reading feeds both times, so a freshly built message has a sentTime equal to
        // its receivedTime.
        long now = ChatDateUtil.getCurrentCalendar().getTimeInMillis();
        message.setSentTime(now);
        message.setReceivedTime(now);
        message.setExtend("");
        return message;
    }

    /**
     * The text is checked before build(), so empty text fails even when the partner is also
     * missing; null and "" both count as empty.
     */
    public static IMMessage createTextMessage(ConversationType type, String partnerId, String text) throws MessageBuilderException {
        if (TextUtils.isEmpty(text)) {
            throw new MessageBuilderException("empty text");
        }
        return build(type, partnerId, IMTextMessage.obtain(text));
    }

    /**
     * Nothing is checked here; whatever IMCustomMessage.obtain returns goes to build(), which
     * rejects only a null result.
     */
    public static IMMessage creatCustomMessage(ConversationType type, String partnerId, String content) throws MessageBuilderException {
        return build(type, partnerId, IMCustomMessage.obtain(content));
    }

    /** A picture message from a web url or a local file path. */
    public static IMMessage creatImageMessage(ConversationType type, String partnerId, String urlOrPath) throws MessageBuilderException {
        if (TextUtils.isEmpty(urlOrPath)) {
            throw new MessageBuilderException("no picture");
        }
        IMImageMessage image = new IMImageMessage();
        if (urlOrPath.startsWith("http://") || urlOrPath.startsWith("https://")) {
            image.setImageUrl(urlOrPath);
        } else {
            image.setImagePath(urlOrPath.startsWith("file://") ? urlOrPath.substring("file://".length()) : urlOrPath);
        }
        return build(type, partnerId, image);
    }

    public static IMMessage creatLocationMessage(ConversationType type, String partnerId, double lng, double lat,
                                                 String address, String country, String title) throws MessageBuilderException {
        IMLocationMessage location = IMLocationMessage.obtain(lng, lat, "0", address, country);
        location.setTitle(title);
        return build(type, partnerId, location);
    }

    /** A voice message of a recorded file (duration in seconds). */
    public static IMMessage creatAudioMessage(ConversationType type, String partnerId, String title, String path,
                                              int duration, String secret, String ext) throws MessageBuilderException {
        // A zero or negative duration is refused just like a missing path, so a 0-second recording
        // throws "no recording".
        if (TextUtils.isEmpty(path) || duration <= 0) {
            throw new MessageBuilderException("no recording");
        }
        return build(type, partnerId, IMAudioMessage.obtain(title, path, duration, secret, ext));
    }

    public static IMMessage creatCardMessageWithImageUrl(ConversationType type, String partnerId, String title, String content,
                                                         String imageUrl, String clickUrl) throws MessageBuilderException {
        return build(type, partnerId, IMCardMessage.obtain(title, content, imageUrl, clickUrl, ""));
    }

    /** An @-message: the text, the sender's nick and the mentioned uids (JSON array text). */
    public static IMMessage creatRemindMessage(ConversationType type, String partnerId, String fromNick, String content,
                                               String remindUsersJson) throws MessageBuilderException {
        // IMRemindMessage.obtain takes the text first and the nick second, the reverse of this
        // method's parameter order.
        return build(type, partnerId, IMRemindMessage.obtain(content, fromNick, remindUsersJson));
    }
}
