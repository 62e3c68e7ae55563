/*
 * Drives one chat conversation, one-to-one or group, for a view: it loads, pages, merges and sorts
 * messages from the IM SDK, and it builds and sends outgoing messages of many content types. Load,
 * page, receive, send and delete paths all write into originMessages, the sorted list of raw
 * messages. getHandledMessages rebuilds uiMessages from that list on an IO thread and then hands
 * it to the view on the UI thread through refreshMessages. initChatInfo must run first, because it
 * sets chatId, conversation type and page size and registers listeners that clean later removes.
 * registerEvent and unregisterEvent attach the EventBus subscribers that turn click, share and
 * send events into these calls. Sender display data is cached per user id, and typing state is
 * tracked in both directions to decide when a typing notification is sent.
 */
package ctrip.android.imkit.presenter;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.orhanobut.logger.Logger;

import ctrip.android.imkit.BaseActivity;
import ctrip.android.imkit.contract.ChatDetailContact;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.dependent.ChatImageManager;
import ctrip.android.imkit.dependent.ChatUserManager;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.manager.ShareActionManager;
import ctrip.android.imkit.receiver.NetworkConnectReceiver;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.ThreadUtils;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.HandleMessageCallback;
import ctrip.android.imkit.viewmodel.IMLocationParams;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.AudioMessageFinishedEvent;
import ctrip.android.imkit.viewmodel.events.BNBCardMessageClickEvent;
import ctrip.android.imkit.viewmodel.events.ChatUsersSyncFinishEvent;
import ctrip.android.imkit.viewmodel.events.GetConversationEvent;
import ctrip.android.imkit.viewmodel.events.ImageMessageClickEvent;
import ctrip.android.imkit.viewmodel.events.LoadGroupInfoEvent;
import ctrip.android.imkit.viewmodel.events.LoadGroupMemberEvent;
import ctrip.android.imkit.viewmodel.events.LoadMemberInfoEvent;
import ctrip.android.imkit.viewmodel.events.LocationImageClickEvent;
import ctrip.android.imkit.viewmodel.events.OrderMessageClickEvent;
import ctrip.android.imkit.viewmodel.events.OrderMessageSendEvent;
import ctrip.android.imkit.viewmodel.events.SendLocationParamsEvent;
import ctrip.android.imkit.viewmodel.events.ShareMessageEvent;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.callback.IMSendMessageCallBack;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessagePlayStatus;
import ctrip.android.imlib.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.db.entity.Message;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatGroupMemberDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.group.IMGroupService;
import ctrip.android.imlib.sdk.implus.OrderMessage;
import ctrip.android.imkit.implus.VoIPMessageType;
import ctrip.android.imlib.sdk.listener.IMChatManagerListener;
import ctrip.android.imlib.sdk.listener.IMConnectionStatusListener;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMGroupInfo;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMLocationMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMRevokeMessageNotification;
import ctrip.android.imlib.sdk.model.IMSystemMessage;
import ctrip.android.imlib.sdk.model.IMUserInfo;
import ctrip.android.imlib.sdk.msg.IMChatService;
import ctrip.android.imlib.sdk.msg.MessageBuilder;
import ctrip.android.imlib.sdk.msg.MessageBuilderException;
import ctrip.android.imlib.sdk.socket.IMConnectionService;
import ctrip.android.imlib.sdk.support.audio.CTChatPlayerManager;
import ctrip.android.imlib.sdk.ubt.CTChatLogWriteUtil;
import ctrip.android.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.user.IMUserService;
import ctrip.android.imlib.sdk.utils.ChatDateUtil;
import ctrip.android.imlib.sdk.utils.FileUtil;
import ctrip.android.imlib.sdk.utils.ImageUtil;
import ctrip.android.imlib.sdk.utils.JsonUtil;
import ctrip.android.imlib.sdk.utils.LogUtils;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.jivesoftware.smack.packet.id.StanzaIdUtil;
import org.json.JSONObject;

/**
 * Serves the presenter contract and also acts as the SDK chat listener and connection listener
 * that initChatInfo registers and clean removes; connection status changes are received but
 * ignored.
 */
public class ChatDetailPresenter extends BasePresenter<ChatDetailContact.IView> implements ChatDetailContact.IPresenter, IMChatManagerListener, IMConnectionStatusListener {

    /**
     * Typing type codes passed to sendTypingStatus and compared with the incoming typing status.
     */
    private static final int TYPING_SEND = 1;
    private static final int TYPING_STOP = 2;
    /**
     * Delay unit in milliseconds; sendTypingMessageToUserId waits DELAY_TIME * 6 = 3000 ms before
     * resetting the outgoing typing state.
     */
    private static final int DELAY_TIME = 500;

    private String chatId;//可能为用户的id 可能为群id  根据不同的会话类型
    private ConversationType conversationType;
    /**
     * Page size for history requests and the lower bound for loadChatMessages(int): a smaller
     * requested limit is raised to this value.
     */
    public int messageLimit;

    /**
     * Last typing status received from the partner; the values 0 and 4 make
     * sendTypingMessageToUserId return without sending anything.
     */
    private int inComingStatus;
    /**
     * Last typing type this side sent; resetOutGoingStatus sets it to 3, which matches neither
     * typing code, so the next STOP is sent again.
     */
    private int outGoingStatus;

    /**
     * Created only when a repeated STOP schedules the reset; null means no reset is pending from
     * this presenter.
     */
    private Handler outGoingStatusHandler;
    /**
     * Display info cached per sender id by getChatUserInfo; entries stay until clearUserInfoMap,
     * so later changes to names or avatars are not picked up until then.
     */
    private final ArrayMap<String, ChatUserManager.ChatUserInfo> userInfosMap = new ArrayMap<>();

    /**
     * Raw message list, kept in ImkitChatMessage's natural order by Collections.sort after merges;
     * most mutations lock on it, and duplicate detection through contains/indexOf depends on the
     * message classes' equals.
     */
    private final List<ImkitChatMessage> originMessages = new ArrayList<>();
    /**
     * Output of the last processing pass over originMessages; it is cleared and refilled as a
     * whole on each refresh and is the same list object that getUIMessages returns.
     */
    private final List<ImkitChatMessage> uiMessages = new ArrayList<>();

    /**
     * Cached conversation; loadConversationInfo serves it without a fetch unless a refresh is
     * requested, and updateConversationBlockStatus edits it in place.
     */
    private IMConversation conversationInfo;

    /**
     * Passed to the view on every resetAllMessages so it knows whether to keep offering older
     * history.
     */
    private boolean needLoadMore = true;

    /**
     * Set by the view; when false, received messages are marked read locally but no read receipt
     * request goes to the server.
     */
    private boolean pageOnShow = false;

    public ChatDetailPresenter(@NonNull ChatDetailContact.IView view) {
        super(view);
    }

    @Override
    public void initChatInfo(int messageLimit, String chatId, ConversationType type) {
        this.chatId = chatId;
        this.conversationType = type;
        this.messageLimit = messageLimit;
        IMSDK.getService(IMConnectionService.class).addConnectionListener(this);
        IMSDK.getService(IMChatService.class).addChatListener(this, chatId);
    }

    @Override
    public void loadConversationInfo(boolean refresh) {
        if (conversationInfo == null || refresh) {
            ThreadUtils.runOnIO(new Runnable() {
                @Override
                public void run() {

                    IMSDK.getService(IMConversationService.class).fetchConversationInfo(chatId, true, new IMResultCallBack<IMConversation>() {
                        @Override
                        public void onResult(@NonNull ErrorCode errorCode, IMConversation imConversation, Exception e) {
                            Logger.d(imConversation);
                            // Only a non-null result replaces the cache, so a failed fetch keeps
                            // the previous conversation and posts no event at all.
                            if (imConversation != null && imConversation instanceof IMConversation) {
                                conversationInfo = imConversation;
                                EventBusManager.post(new GetConversationEvent(imConversation, true));
                            }
                        }
                    });

                }
            });

        } else {
            EventBusManager.post(new GetConversationEvent(conversationInfo, false));
        }
    }

    /**
     * Only warns the user with a toast when there is no connection; it does not stop the load that
     * the caller starts next.
     */
    public void checkNetworkAndToast() {
        if (NetworkConnectReceiver.getNetworkStatus(mView.getContext()) == NetworkConnectReceiver.NetworkStatus.NOT_CONNECTED) {
            ChatCommonUtil.showToast("加载未成功，请稍后再试");
        }
    }

    @Override
    public void loadMoreChatMessages() {
        checkNetworkAndToast();

        ThreadUtils.runOnIO(new Runnable() {
            @Override
            public void run() {
                if (originMessages.size() > 0) {
                    IMMessage ctMsg = originMessages.get(0);
                    if (ctMsg.getSentTime() == 0L) {
                        return;
                    }
                    IMSDK.getService(IMConversationService.class).fetchHistoryMessagesInConversation(chatId, ctMsg, messageLimit, new IMResultCallBack<List<IMMessage>>() {
                        @Override
                        public void onResult(@NonNull ErrorCode errorCode, List<IMMessage> imMessages, Exception e) {
                            Logger.d(imMessages);
                            // An empty page from a successful fetch means no older history, and
                            // needLoadMore stays false for the rest of this presenter. A failed
                            // fetch leaves paging on.
                            if (imMessages == null || imMessages.size() == 0) {
                                if (errorCode == ErrorCode.SUCCESS) {
                                    needLoadMore = false;
                                }
                                refreshMessages();
                                return;
                            }

                            if (errorCode == ErrorCode.SUCCESS) {
                                // reSend=true makes the view re-send any history message still in
                                // SENDING state; the page goes to the front of the list without a
                                // sort, so it keeps the order the SDK returned.
                                List<ImkitChatMessage> olderMessages = parseImkitChatsMessages(imMessages, true);
                                synchronized (originMessages) {
                                    originMessages.addAll(0, olderMessages);
                                }
                                refreshMessages();
                            } else if (e != null) {
                                LogUtil.d("queryLocalMessageList failed:", e.getMessage());
                            }
                        }
                    });

                }
            }
        });

    }

    @Override
    public void loadChatMessages(int limit) {

        int limitSize = limit < messageLimit ? messageLimit : limit;

        ThreadUtils.runOnIO(new Runnable() {
            @Override
            public void run() {

                IMSDK.getService(IMConversationService.class).latestMessagesInConversation(chatId, limitSize, new IMResultCallBack<List<IMMessage>>() {
                    @Override
                    public void onResult(@NonNull ErrorCode errorCode, List<IMMessage> imMessages, Exception e) {
                        Logger.d(imMessages);

                        mView.showHeadLoading(false);

                        // A null result still consumes any pending share and tells the view the
                        // first load is over, but it returns before pullMessages, so no follow-up
                        // fetch happens.
                        if (imMessages == null) {
                            checkPreShareMessage();
                            mView.onMessageFirstLoad(imMessages);
                            return;
                        }

                        LogUtil.e("imkit originMessages size = " + originMessages.size());
                        if (errorCode == ErrorCode.SUCCESS) {
                            LogUtil.e("imkit originMessages.addAll start" + System.currentTimeMillis());
                            List<ImkitChatMessage> messages = parseImkitChatsMessages(imMessages, true);
                            synchronized (originMessages) {
                                // A message already in the list is replaced by the new copy, so
                                // fields such as send status update without adding a duplicate;
                                // new ones are appended and the sort restores order.
                                for (ImkitChatMessage uiMessage : messages) {
                                    if (originMessages.contains(uiMessage)) {
                                        int i = originMessages.indexOf(uiMessage);
                                        originMessages.set(i, uiMessage);
                                    } else {
                                        originMessages.add(uiMessage);
                                    }
                                }
                                Collections.sort(originMessages);
                            }
                            LogUtil.e("imkit originMessages.addAll end" + System.currentTimeMillis());

                            LogUtil.e("imkit load ok" + System.currentTimeMillis());
                            loadLastReadMessage(false);
                            refreshMessages();
                            mView.onMessageFirstLoad(imMessages);
                            LogUtil.d("IM_Liu", "onMessageFirstLoad");
                        } else if (e != null) {
                            LogUtil.d("queryLocalMessageList failed:", e.getMessage());
                        }
                        // Runs after both success and error, as long as the list was not null; the
                        // pending share check is moved to an IO thread here, unlike the null
                        // branch above.
                        pullMessages();
                        ThreadUtils.runOnIO(new Runnable() {
                            @Override
                            public void run() {
                                checkPreShareMessage();
                            }
                        });
                    }
                });

            }
        });

    }

    @Override
    public void clearUserInfoMap() {
        userInfosMap.clear();
    }

    @Override
    public void loadChatMessages() {
        loadChatMessages(messageLimit);
    }

    @Override
    public void pullMessages() {

        ThreadUtils.runOnIO(new Runnable() {
            @Override
            public void run() {

                IMSDK.getService(IMConversationService.class).fetchLatestMessagesInConversation(chatId, messageLimit, new IMResultCallBack<List<IMMessage>>() {
                    @Override
                    public void onResult(@NonNull ErrorCode errorCode, List<IMMessage> imMessages, Exception e) {
                        Logger.d(imMessages);

                        mView.showHeadLoading(false);

                        if (imMessages == null) {
                            return;
                        }

                        LogUtil.e("imkit originMessages size = " + originMessages.size());
                        if (errorCode == ErrorCode.SUCCESS) {
                            LogUtil.e("imkit originMessages.addAll start" + System.currentTimeMillis());
                            List<ImkitChatMessage> messages = parseImkitChatsMessages(imMessages, true);
                            synchronized (originMessages) {
                                for (ImkitChatMessage uiMessage : messages) {
                                    if (originMessages.contains(uiMessage)) {
                                        int i = originMessages.indexOf(uiMessage);
                                        originMessages.set(i, uiMessage);
                                    } else {
                                        originMessages.add(uiMessage);
                                    }
                                }
                                Collections.sort(originMessages);
                            }

                            LogUtil.e("imkit originMessages.addAll end" + System.currentTimeMillis());

                            LogUtil.e("imkit load ok" + System.currentTimeMillis());
                            loadLastReadMessage(false);
                            refreshMessages();
                            LogUtil.d("IM_Liu", "onMessageFirstLoad");
                        } else if (e != null) {
                            LogUtil.d("queryLocalMessageList failed:", e.getMessage());
                        }
                    }
                });
            }
        });

    }

    @Override
    public void reLoadChatMessages() {
        if (originMessages != null) {
            originMessages.clear();
        }
        loadChatMessages();
    }

    @Override
    public void checkNewMessages() {
        final int count = originMessages.size();
        if (count != 0) {
            refreshMessages();
        }
    }

    @Override
    public void loadGroupChatInfo() {
        IMSDK.getService(IMGroupService.class).fetchGroupInfo(chatId, new IMResultCallBack<IMGroupInfo>() {
            @Override
            public void onResult(@NonNull ErrorCode errorCode, IMGroupInfo groupInfo, Exception e) {
                Logger.d(groupInfo);
                if (errorCode == ErrorCode.SUCCESS && groupInfo != null) {
                    EventBusManager.post(new LoadGroupInfoEvent(true, groupInfo));
                } else {
                    EventBusManager.post(new LoadGroupInfoEvent(false, groupInfo));
                }
            }
        });

        IMSDK.getService(IMGroupService.class).fetchGroupExistedMembers(chatId, new IMResultCallBack<ArrayList<IMGroupMember>>() {
            @Override
            public void onResult(@NonNull ErrorCode errorCode, ArrayList<IMGroupMember> imGroupMembers, Exception e) {
                Logger.d(imGroupMembers);
                List<IMGroupMember> memberList = CTChatGroupMemberDbStore.instance().activityMembersForGroupId(chatId, 1000);
                if (errorCode == ErrorCode.SUCCESS) {
                    // Member events are posted on the UI thread, while the group info event above
                    // uses a plain post.
                    EventBusManager.postOnUiThread(new LoadGroupMemberEvent(true, memberList));
                } else {
                    EventBusManager.postOnUiThread(new LoadGroupMemberEvent(false, memberList));
                }
            }
        });
    }

    @Override
    public void loadUserInfo() {
        LogUtil.d("refreshTitle", "presenter loadUserInfo");
        IMSDK.getService(IMUserService.class).fetchUserInfos(chatId, new IMResultCallBack<IMUserInfo>() {
            @Override
            public void onResult(@NonNull ErrorCode errorCode, IMUserInfo imUserInfo, Exception e) {
                Logger.d(imUserInfo);
                if (errorCode == ErrorCode.SUCCESS) {
                    LogUtil.d("refreshTitle", "presenter loadUserInfo Result Success");
                    EventBusManager.postOnUiThread(new ChatUsersSyncFinishEvent(imUserInfo));
                }
            }
        });
    }

    @Override
    public void getMembersInfo() {
        ThreadUtils.runOnIO(new Runnable() {
            @Override
            public void run() {
                Logger.d((Object) "getMembersInfo");
                String uid = IMSDK.getService(IMLoginService.class).currentAccount();
                IMGroupMember groupMember = IMSDK.getService(IMGroupService.class).groupMember(chatId, uid);
                EventBusManager.post(new LoadMemberInfoEvent(true, groupMember));
            }
        });
    }


    /**
     * send message
     */

    @Override
    public void sendTextMessage(String msg) {
        // A build failure is logged and nothing is sent.
        try {
            Logger.d((Object) msg);
            sendMessage(MessageBuilder.createTextMessage(this.conversationType, this.chatId, msg));
        } catch (Exception e) {
            LogUtil.e("sendTextMessage failed:", e.getMessage());
        }
    }

    @Override
    public void sendP2PAudioMessage(String title, String duration, VoIPMessageType voipType) {
        try {
            JSONObject object = new JSONObject();
            object.put("title", title);
            object.put("action", "CBZ02");
            JSONObject extObject = new JSONObject();
            extObject.put("duration", duration);
            extObject.put("statusCode", voipType.getStatusCode());
            object.put("ext", extObject);
            Logger.json(object.toString());
            sendMessage(MessageBuilder.creatCustomMessage(this.conversationType, this.chatId, object.toString()));
        } catch (Exception e) {
            LogUtil.e("sendP2PAudioMessage failed:", e.getMessage());
        }
    }

    @Override
    public void sendOrderMessage(String title, JSONObject object) {

        Map<String, Object> properties = new HashMap<>();
        properties.put("orderID", object.optString("orderId"));
        properties.put("jumpUrl", object.optString("jumpUrl"));
        CtripActionLogUtil.logCode("send_selectorder", properties);
        Logger.json(object.toString());
        sendCustomMessage(title, "CBZ03", object);
    }

    @Override
    public void sendCustomMessage(String title, String action, JSONObject extjson) {
        try {
            JSONObject object = new JSONObject();
            object.put("title", title);
            object.put("ext", extjson);
            object.put("action", action);
            Logger.json(extjson.toString());
            sendMessage(MessageBuilder.creatCustomMessage(this.conversationType, this.chatId, object.toString()));
        } catch (Exception e) {
            LogUtil.e("sendCustomMessage failed:", e.getMessage());
        }
    }

    @Override
    public void addUICustomMessage(String title, String action, JSONObject extjson) {
        try {
            JSONObject object = new JSONObject();
            object.put("title", title);
            object.put("ext", extjson);
            object.put("action", action);
            Logger.json(object.toString());
            IMMessage message = MessageBuilder.creatCustomMessage(this.conversationType, this.chatId, object.toString());
            message.setSendStatus(MessageSendStatus.SENT);
            long time = ChatDateUtil.getCurrentCalendar().getTimeInMillis();
            message.setSentTime(time);
            message.setReceivedTime(time);
            List<ImkitChatMessage> messages = parseImkitChatsMessages(Arrays.asList(message), false);
            originMessages.addAll(messages);
            refreshMessages();
        } catch (Exception e) {
            LogUtil.e("sendCustomMessage failed:", e.getMessage());
        }
    }

    @Override
    public void sendPasteImageMessage(IMMessage message) {

        try {
            //创建图片消息
            String url = ((IMImageMessage) message.getContent()).getImageUrl();
            if (TextUtils.isEmpty(url)) {
                url = ((IMImageMessage) message.getContent()).getImagePath();
            }
            IMMessage ctChatMessage = MessageBuilder.creatImageMessage(this.conversationType, this.chatId, url);
            // The builder's content is replaced by the pasted message's content, so its paths and
            // sizes carry over to the new message.
            ctChatMessage.setContent(message.getContent());
            Logger.d(ctChatMessage);
            //发送图片
            sendMessage(ctChatMessage);

            // Runs after the send job is queued, not after it finishes, since sendMessage works on
            // an IO thread.
            ChatMessageManager.instance().resetCTChatMessage();

        } catch (Exception e) {
            LogUtils.e("sendImageMessage error; message = " + e.getMessage());
        }
    }

    public void gotoLocation(BaseActivity activity, IMLocationMessage locationMessage) {
    }

    @Override
    public void sendLocationMessage(IMLocationParams event) {
        try {
            Logger.d(event);
            IMMessage ctChatMessage = MessageBuilder.creatLocationMessage(this.conversationType, this.chatId, event.lng, event.lat, event.address,
                    event.country, null);

            IMLocationMessage content = (IMLocationMessage) ctChatMessage.getContent();
            content.setCity(event.city);
            content.setPoiname(event.poiname);
            content.setThumburl(event.thumburl);
            sendMessage(ctChatMessage);
        } catch (MessageBuilderException e) {
            LogUtil.e("error when send location message", e);

        }
    }

    @Override
    public void sendImageMessage(ArrayList<ChatImageManager.ChatImageInfo> images) {
        Logger.d(images);
        for (ChatImageManager.ChatImageInfo chatImageInfo : images) {
            try {
                String originUrl = chatImageInfo.originImagePath;
                String thumbUrl = chatImageInfo.thumbnailPath;
                String largeUrl = chatImageInfo.imagePath;
                if (!TextUtils.isEmpty(originUrl) && !TextUtils.isEmpty(thumbUrl) && !TextUtils.isEmpty(largeUrl)) {
                    IMMessage ctChatMessage = MessageBuilder.creatImageMessage(this.conversationType, this.chatId, originUrl);
                    IMImageMessage imageMessage = (IMImageMessage) ctChatMessage.getContent();
                    imageMessage.setThumbPath(thumbUrl);
                    imageMessage.setImagePath(largeUrl);
                    imageMessage.setThumbUrl("file://" + thumbUrl);
                    imageMessage.setImageUrl("file://" + largeUrl);
                    // Thumbnail width and height come from reading the thumbnail file's image
                    // bounds.
                    BitmapFactory.Options options = ImageUtil.getImageOpts(thumbUrl);
                    LogUtils.d("bitmapSize ；width = " + options.outWidth + "; height = " + options.outHeight);
                    imageMessage.setThumbWidth(options.outWidth);
                    imageMessage.setThumbHeight(options.outHeight);

                    sendMessage(ctChatMessage);
                }
            } catch (Exception e) {
                LogUtil.d("handlerPictures:" + e.getMessage());
            }
        }

    }

    @Override
    public void sendAudioMessage(float second, String audioPath) {
        try {
            // Math.round on a float rounds half up to an int, so 2.4 seconds becomes 2 and 2.5
            // becomes 3.
            IMMessage audioMessage = MessageBuilder.creatAudioMessage(this.conversationType, this.chatId, "语音", audioPath, Math.round(second), "", "");
            long fileSize = FileUtil.getFileSize(audioPath);
            ((IMAudioMessage) audioMessage.getContent()).setSize(fileSize);
            // Marked PLAY so the outgoing audio never counts as UNPLAY, which is the only status
            // getNextMessage picks for auto-play.
            audioMessage.setPlayStatus(MessagePlayStatus.PLAY);
            this.sendMessage(audioMessage);
        } catch (MessageBuilderException e) {
            LogUtil.e("error when send audio message", e);
        }
    }

    @Override
    public void sendAtMessage(String content, Collection<String> atUIDs) {
        try {
            String fromNick = Utils.encryptUID(ChatUserManager.getLoginUid());
            IMGroupMember groupMember = IMSDK.getService(IMGroupService.class).groupMember(chatId, ChatUserManager.getLoginUid());
            if (groupMember != null && !TextUtils.isEmpty(groupMember.getNick())) {
                fromNick = groupMember.getNick();
            } else {
                IMUserInfo userInfo = IMSDK.getService(IMUserService.class).userInfo(ChatUserManager.getLoginUid());
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getNick())) {
                    fromNick = userInfo.getNick();
                }
            }

            this.sendMessage(MessageBuilder.creatRemindMessage(this.conversationType, this.chatId, fromNick, content, JsonUtil.toJson(atUIDs)));
        } catch (MessageBuilderException e) {
            LogUtil.e("error when send at message", e);
        }
    }

    @Override
    public void sendCustomSysMessage(ConversationType conversationType, String jid, String title, String action, String extension, boolean isNotify) {
        IMMessage message = new IMMessage();
        message.setPartnerJId(jid);
        message.setMessageId("-1");
        message.setMessageDirection(MessageDirection.SEND);
        message.setConversationType(conversationType);
        message.setSendStatus(MessageSendStatus.SENDING);
        message.setReceivedStatus(MessageReceivedStatus.READ);
        // The biz type follows this presenter's conversation type, not the conversationType
        // parameter, which only sets the message's own type.
        if (this.conversationType == ConversationType.GROUP_CHAT) {
            message.setBizType("1000");
        } else {
            message.setBizType("0");
        }

        // For action "NBZ04" notSend is true: sendMessageOnUI then skips adding it to the list,
        // marks it SENDING, and passes the flag on to doSendMessage.
        boolean notSend = "NBZ04".equals(action);

        message.setContent(IMCustomSysMessage.obtain(title, action, extension, isNotify));
        sendMessage(message, true, notSend);
    }

    @Override
    public void reSendChatMessages(IMMessage reSendMessage) {
        sendMessage(reSendMessage, false, false);
    }

    @Override
    public void actionDeleteMessage(IMMessage ctChatMessage) {
        ThreadUtils.runOnIO(new Runnable() {
            @Override
            public void run() {
                synchronized (originMessages) {
                    if (originMessages.contains(ctChatMessage)) {
                        originMessages.remove(ctChatMessage);
                        boolean deleted = IMSDK.getService(IMConversationService.class).deleteMessage(ctChatMessage);
                        LogUtil.d("ChatDetailPresenter", "delete Message : " + deleted + " " + ctChatMessage.getMessageId());
                        // Stops the shared audio player whenever an audio message is deleted,
                        // whichever clip happens to be playing.
                        if (ctChatMessage.getContent() instanceof IMAudioMessage) {
                            CTChatPlayerManager.getInstance(mView.getContext()).stop();
                        }
                        refreshMessages();
                    }
                }
            }
        });
    }

    @Override
    public void actionDeleteMessage(String msgId) {

        IMMessage temp = new IMMessage();
        temp.setMessageId(msgId);
        IMMessage msg = null;
        if (uiMessages.contains(temp)) {
            int index = uiMessages.indexOf(temp);
            msg = uiMessages.get(index);
        }
        if (msg == null) {
            if (originMessages.contains(temp)) {
                int index = originMessages.indexOf(temp);
                msg = originMessages.get(index);
            }
        }
        if (msg != null) {
            actionDeleteMessage(msg);
        }
    }

    @Override
    public void shareChatMessage(IMMessage shareMessage) {
        shareMessage.setPartnerJId(chatId);
        shareMessage.setMessageId("-1");
        shareMessage.setLocalId(null);
        shareMessage.setId(null);
        shareMessage.setConversationType(conversationType);
        shareMessage.setMessageDirection(MessageDirection.SEND);
        shareMessage.setSenderJId(IMSDK.getService(IMLoginService.class).currentAccount());

        sendMessage(shareMessage, true, false);
    }

    public void browseImages(final IMMessage message, final View view) {
        // Only image messages open the gallery.
        if (!(message.getContent() instanceof IMImageMessage)) {
            return;
        }
        final ArrayList<ChatImageManager.ChatImageItem> imageUrls = new ArrayList<>();
        ThreadUtils.runOnIO(new Runnable() {
            @Override
            public void run() {
                // Collects every image message in list order and remembers the clicked one's
                // position. Example: images A, B, C with B clicked give index 1; a message not
                // found leaves index 0.
                int index = 0;
                for (int i = 0; i < originMessages.size(); i++) {
                    IMMessage m = originMessages.get(i);
                    if (m.getContent() instanceof IMImageMessage) {
                        IMImageMessage imageMessage = (IMImageMessage) m.getContent();
                        ChatImageManager.ChatImageItem item = new ChatImageManager.ChatImageItem();
                        item.smallUrl = Utils.getImageMessageUrl(imageMessage.getThumbPath(), imageMessage.getImageUrl(), m.getSenderJId());
                        item.largeUrl = Utils.getImageMessageUrl(imageMessage.getImagePath(), imageMessage.getImageUrl(), m.getSenderJId());
                        imageUrls.add(item);
                        if (m.equals(message)) {
                            index = imageUrls.size() - 1;
                        }
                    }
                }
                final int finalIndex = index;
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The gallery opens only while the clicked view still has a context.
                        if (view != null && view.getContext() != null) {
                            mView.showImagesGallery(view, imageUrls, finalIndex);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onChanged(int status) {
        // ignore
    }

    @Override
    public void onMessageSyncStatusChange(int status, boolean finished) {
    }

    @Override
    public void onRecvRevokeMessageNotification(IMRevokeMessageNotification idRevokeMessageNotification) {

    }


    @Override
    public void registerEvent() {
        EventBusManager.register(this);
    }

    @Override
    public void unregisterEvent() {
        EventBusManager.unregister(this);
    }

    @Subscribe
    public void onEvent(final SendLocationParamsEvent event) {
        sendLocationMessage(event.params);
    }

    @Subscribe
    public void onEvent(final LocationImageClickEvent event) {
        // The view's context is cast to BaseActivity, so a context of another type throws here.
        gotoLocation((BaseActivity) mView.getContext(), event.message);
    }

    @Subscribe
    public void onEvent(final ImageMessageClickEvent event) {
        browseImages(event.message, event.thumbView);
    }

    @Subscribe
    public void onEvent(final OrderMessageSendEvent event) {
        // An event without an order body is ignored.
        if (event == null || event.orderBody == null) {
            return;
        }
        sendOrderMessage(event.title, event.orderBody);
    }

    @Subscribe
    public void onEvent(final OrderMessageClickEvent event) {
        if (event == null) {
            return;
        }
        // Only events with isSelf set go on to the order detail step.
        if (!event.isSelf) {
            return;
        }
        gotoOrderDetail(event.orderDetail);
    }

    @Subscribe
    public void onEvent(final BNBCardMessageClickEvent event) {
        // Needs both a title and a jump URL. When isSend is set it sends a card whose second text
        // is price, newline, description, for example "100" and "Sea view" give "100\nSea view";
        // otherwise it opens the URL.
        if (event == null || TextUtils.isEmpty(event.title) || TextUtils.isEmpty(event.jumpUrl)) {
            return;
        }
        if (event.isSend) {
            try {
                sendMessage(MessageBuilder.creatCardMessageWithImageUrl(conversationType, chatId, event.title, event.price + "\n" + event.description, event.imageUrl, event.jumpUrl));
            } catch (MessageBuilderException e) {
                e.printStackTrace();
            }
        } else {
            ChatH5Util.openUrl(mView.getContext(), event.jumpUrl, null);
        }
    }

    @Subscribe
    public void onEvent(final ShareMessageEvent event) {
        // Chat ids are compared case-insensitively; events for other chats are ignored.
        if (!StringUtil.equalsIgnoreCase(event.chatId, chatId)) {
            return;
        }
        ThreadUtils.runOnIO(new Runnable() {
            @Override
            public void run() {
                // The message is appended without a sort, and the refresh is requested from the UI
                // thread.
                if (!originMessages.contains(event.ctChatMessage)) {
                    originMessages.add(event.ctChatMessage);
                }
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshMessages();
                    }
                });

            }
        });
    }

    @Subscribe
    public void onEvent(final AudioMessageFinishedEvent event) {
        IMMessage nextMessage = getNextMessage(event.ctChatMessage);
        if (nextMessage == null) {
            return;
        }
        if (nextMessage.getContent() instanceof IMAudioMessage) {
            IMAudioMessage audioMessage = (IMAudioMessage) nextMessage.getContent();
            boolean isEmpty = StringUtil.isEmpty(audioMessage.getUrl()) && StringUtil.isEmpty(audioMessage.getPath());
            if (isEmpty) {
                return;
            }
            if (nextMessage.getPlayStatus() == MessagePlayStatus.UNPLAY) {
                nextMessage.setPlayStatus(MessagePlayStatus.PLAYING);
                refreshMessages();
            }
        }
    }

    private IMMessage getNextMessage(IMMessage currentMessage) {
        // Looks only at the immediate successor under the list lock. Example: size 5 with index 3
        // gives 5-3=2>1, so index 4 is checked; index 4 gives 1 and returns null.
        if (currentMessage != null) {
            synchronized (originMessages) {
                int size = originMessages.size();
                int index = originMessages.indexOf(currentMessage);
                if (index >= 0 && size - index > 1) {
                    IMMessage nextMessage = originMessages.get(index + 1);
                    if (nextMessage.getContent() instanceof IMAudioMessage && nextMessage.getPlayStatus() == MessagePlayStatus.UNPLAY) {
                        return nextMessage;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void refreshMessages() {
        refreshMessages(false);
    }

    /**
     * The lock covers only queuing the job; the processing itself runs later on an IO thread and
     * the result reaches the view on the UI thread.
     */
    private synchronized void refreshMessages(final boolean needScrollToBottom) {
        getHandledMessages(new HandleMessageCallback() {
            @Override
            public void onFinished(List<ImkitChatMessage> uiChatMessages) {
                LogUtil.e("imkit refresh ui start" + System.currentTimeMillis());
                refreshUI(uiChatMessages, needScrollToBottom);
                LogUtil.e("imkit refresh ui end" + System.currentTimeMillis());
            }
        });
    }

    private void refreshUI(List<ImkitChatMessage> uiChatMessages, boolean needScrollToBottom) {
        mView.resetAllMessages(uiChatMessages, needLoadMore, needScrollToBottom);
    }

    /**
     * Turns originMessages into the display list through
     * ChatMessageManager.machiningMessagesWithTime on an IO thread; a null result leaves the
     * previous uiMessages in place.
     */
    private void getHandledMessages(final HandleMessageCallback handleMessageCallback) {
        if (handleMessageCallback == null) {
            return;
        }
        LogUtil.e("imkit getHandledMessages start" + System.currentTimeMillis());
        ThreadUtils.runOnIO(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("imkit machiningMessagesWithTime start" + System.currentTimeMillis());
                final List<ImkitChatMessage> machinings = ChatMessageManager.instance().machiningMessagesWithTime(mView.getContext(), chatId, conversationType, originMessages);
                LogUtil.e("imkit machiningMessagesWithTime end" + System.currentTimeMillis());

                if (machinings != null) {
                    uiMessages.clear();
                    uiMessages.addAll(machinings);
                }
                // Posted to the front of the UI queue, and the callback receives the shared
                // uiMessages list itself rather than a copy.
                ThreadUtils.runOnUiThreadAtFront(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.e("imkit uiMessages start" + System.currentTimeMillis());
                        handleMessageCallback.onFinished(uiMessages);
                        LogUtil.e("imkit uiMessages end" + System.currentTimeMillis());
                    }
                });
            }
        });
    }

    @Override
    public void sendMessage(IMMessage message) {
        sendMessage(message, true, false);
    }

    private void sendMessage(final IMMessage ctChatMessage, final boolean insertDb, final boolean notSend) {
        // Both steps run on one IO thread, so the local list update and refresh are queued before
        // the server send begins.
        ThreadUtils.runOnIO(new Runnable() {
            @Override
            public void run() {
                ImkitChatMessage chatMessage = sendMessageOnUI(ctChatMessage, insertDb, notSend);
                sendMessageToServer(chatMessage, notSend);
            }
        });
    }

    @Override
    public ImkitChatMessage sendMessageOnUI(IMMessage ctChatMessage, boolean insertDb, boolean notSend) {
        if (StringUtil.isEmpty(ctChatMessage.getSenderJId())) {
            ctChatMessage.setSenderJId(IMSDK.getService(IMLoginService.class).currentAccount());
        }

        ImkitChatMessage imkitChatMessage;
        if (!(ctChatMessage instanceof ImkitChatMessage)) {
            imkitChatMessage = parseImkitChatsMessage(ctChatMessage, conversationType == ConversationType.GROUP_CHAT, true);
        } else {
            imkitChatMessage = (ImkitChatMessage) ctChatMessage;
        }
        if (imkitChatMessage.getUserInfo() == null) {
            imkitChatMessage.setUserInfo(getChatUserInfo(imkitChatMessage.getSenderJId()));
        }

        long time = ChatDateUtil.getCurrentCalendar().getTimeInMillis();
        imkitChatMessage.setSentTime(time);
        imkitChatMessage.setReceivedTime(time);

        if (TextUtils.isEmpty(imkitChatMessage.getLocalId())
                || "-1".equals(imkitChatMessage.getLocalId())) {
            imkitChatMessage.setLocalId(StanzaIdUtil.newStanzaId());
        }
        // Only a normal send is appended and refreshed with scroll to bottom; re-sends and notSend
        // messages just have their status set to SENDING here.
        if (insertDb && !notSend) {
            synchronized (originMessages) {
                originMessages.add(imkitChatMessage);
            }
            refreshMessages(true);
        } else {
            imkitChatMessage.setSendStatus(MessageSendStatus.SENDING);
        }
        return imkitChatMessage;
    }

    @Override
    public void sendMessageToServer(ImkitChatMessage ctChatMessage, boolean notSend) {
        ChatMessageManager.instance().doSendMessage(ctChatMessage, notSend, new IMSendMessageCallBack() {
            @Override
            public void onSent(IMMessage ctChatMessage, MessageSendStatus status, String message) {
                if (status != MessageSendStatus.SENDING) {
                    if (status == MessageSendStatus.TIMEOUT) {
                        ctChatMessage.setSendStatus(MessageSendStatus.ERROR);
                    }
                    refreshMessages();
                }
                mView.messageSent(ctChatMessage, status);

                Map<String, String> stringStringMap = new HashMap<>();
                stringStringMap.put("localID", ctChatMessage.getLocalId());
                stringStringMap.put("sendStatus", status.toString());
                stringStringMap.put("msgID", ctChatMessage.getMessageId());
                stringStringMap.put("messageBody", ctChatMessage.getContent() != null ? ctChatMessage.getContent().toString() : null);
                CtripActionLogUtil.logMonitor("o_im_message_onSent", 0.0, stringStringMap);

                LogUtil.d("IM_Liu", "Message Sent, status = " + status);
            }
        });
    }

    @Override
    public void appendReceiveMessage(List<IMMessage> ctChatMessages) {
        onReceiveMessage(ctChatMessages);
    }

    /**
     * Converts SDK messages to display messages, skipping those the filter drops. Example: three
     * messages, one hidden system message and one in SENDING with reSend=true, give a list of two
     * and one re-send request to the view.
     */
    public List<ImkitChatMessage> parseImkitChatsMessages(List<IMMessage> ctMessages, boolean reSend) {
        List<ImkitChatMessage> messages = new ArrayList<>();
        // A null input gives an empty list, never null.
        if (ctMessages == null) {
            return messages;
        }
        boolean isGroupMsg = conversationType == ConversationType.GROUP_CHAT;
        for (IMMessage ctMessage : ctMessages) {
            ImkitChatMessage uiMessage = parseImkitChatsMessage(ctMessage, isGroupMsg, false);
            if (uiMessage == null) {
                continue;
            }


            if (reSend && uiMessage.getSendStatus() == MessageSendStatus.SENDING) {
                mView.reSendChatMessage(uiMessage);
            }
            messages.add(uiMessage);
        }
        return messages;
    }

    public ImkitChatMessage parseImkitChatsMessage(IMMessage ctMessage, boolean isGroupMsg, boolean fromSendMessage) {
        // Every parsed message gets the group flag and the cached sender info; only received
        // system messages go through the type 1007 check below.
        ImkitChatMessage uiMessage = ImkitChatMessage.parse(ctMessage);

        uiMessage.setGroupChat(isGroupMsg);

        uiMessage.setUserInfo(getChatUserInfo(ctMessage.getSenderJId()));

        IMMessageContent content = ctMessage.getContent();
        if (!fromSendMessage && content != null && content instanceof IMSystemMessage) {
            // system messages of type 1007 are shown only when flagged "isPresent"
            if (((IMSystemMessage) content).getType().getValue() == 1007) {
                try {
                    // Content that is not valid JSON, or a missing "isPresent" key, also drops the
                    // message.
                    boolean isPreLeave = new JSONObject(((IMSystemMessage) content).getContent()).optBoolean("isPresent", false);
                    if (!isPreLeave) {
                        return null;
                    }
                } catch (Exception e) {
                    CTChatLogWriteUtil.logExceptionMessage(e, "appendMessageInfoParseContentMessage");
                    return null;
                }
            }
        }

        return uiMessage;
    }

    public ChatUserManager.ChatUserInfo getChatUserInfo(String userId) {
        // Builds and caches sender display info. The default has a name from Utils.getUserName
        // with no nick and an empty avatar. In a one-to-one chat the current account uses login
        // info and returns before caching, so it is rebuilt on every call. Other users prefer the
        // user profile and fall back to the conversation's title and avatar.
        String loginUid = IMSDK.getService(IMLoginService.class).currentAccount();
        ChatUserManager.ChatUserInfo chatUserInfo = userInfosMap.get(userId);
        if (chatUserInfo == null) {
            chatUserInfo = new ChatUserManager.ChatUserInfo(Utils.getUserName(userId, null), "");
            IMLoginInfo ctChatLoginInfo = IMSDK.getService(IMLoginService.class).currentLoginInfo();
            if (conversationType == ConversationType.CHAT) {
                if (StringUtil.equalsIgnoreCase(userId, loginUid)) {
                    chatUserInfo.userName = Utils.getUserName(userId, ctChatLoginInfo.getNickName());
                    chatUserInfo.avatar = ctChatLoginInfo.getAvatar();
                    return chatUserInfo;
                } else {
                    IMConversation c = CTChatConversationDbStore.instance().conversationForId(chatId);
                    IMUserInfo user = IMSDK.getService(IMUserService.class).userInfo(userId);

                    if (user != null) {
                        chatUserInfo.userName = Utils.getUserName(userId, user.getDisPlayPersonName());
                        chatUserInfo.nickName = Utils.getUserName(userId, user.getNick());
                        chatUserInfo.avatar = user.getPortraitUrl();
                    } else if (c != null) {
                        chatUserInfo.userName = Utils.getUserName(userId, c.getDisplayTitle());
                        chatUserInfo.nickName = Utils.getUserName(userId, "");
                        chatUserInfo.avatar = c.getAvatarUrl();
                    }
                }
            } else if (conversationType == ConversationType.GROUP_CHAT) {
                // In a group the member record sets name, nick, avatar and leader flag (role 1 or
                // 2); for the current account, name and avatar are then overridden from login info
                // while the member nick stays. Other conversation types keep the defaults.
                IMGroupMember groupMember = CTChatGroupMemberDbStore.instance().getGrogupMember(chatId, userId);
                if (groupMember != null) {
                    chatUserInfo.userName = Utils.getUserName(userId, groupMember.getDisPlayPersonName());
                    chatUserInfo.nickName = Utils.getUserName(userId, groupMember.getNick());
                    chatUserInfo.avatar = groupMember.getPortraitUrl();
                    chatUserInfo.isLeader = (groupMember.getUserRole() == 1
                            || groupMember.getUserRole() == 2);
                }
                if (StringUtil.equalsIgnoreCase(userId, loginUid)) {
                    chatUserInfo.userName = Utils.getUserName(userId, ctChatLoginInfo.getNickName());
                    chatUserInfo.avatar = ctChatLoginInfo.getAvatar();
                }
            }
            userInfosMap.put(userId, chatUserInfo);
        }
        return chatUserInfo;
    }

    @Override
    public void markAsReadLocal(boolean sendReceipt) {
        IMSDK.getService(IMConversationService.class).markLocalMessagesReadInConversation(chatId, null, sendReceipt);
    }

    @Override
    public void markAsReadToServer() {
        IMSDK.getService(IMConversationService.class).sendReadReceiptRequest(chatId, null);
    }

    @Override
    public void clean() {
        IMSDK.getService(IMConnectionService.class).removeConnectionListener(this);
        IMSDK.getService(IMChatService.class).removeChatListener(this, chatId);
    }

    @Override
    public List<ImkitChatMessage> getUIMessages() {
        return uiMessages;
    }

    @Override
    public List<ImkitChatMessage> getOriginMessages() {
        return originMessages;
    }

    @Override
    public void sendTypingMessageToUserId(String userId, int type) {
        if (this.inComingStatus == 0 || this.inComingStatus == 4) {
            return;
        }
        if (outGoingStatus == type && type == TYPING_STOP) {
            if (outGoingStatusHandler == null) {
                outGoingStatusHandler = new Handler(Looper.myLooper());
                outGoingStatusHandler.postDelayed(resetOutGoingStatus, DELAY_TIME * 6);
            }
            return;
        }
        if (outGoingStatusHandler != null) {
            outGoingStatusHandler.removeCallbacks(resetOutGoingStatus);
            outGoingStatusHandler = null;
        }
        if (conversationType == ConversationType.CHAT) {
            outGoingStatus = type;
            IMSDK.getService(IMChatService.class).sendTypingStatus(type, userId);
        }

    }

    @Override
    public void updateConversationBlockStatus(boolean block) {
        if (conversationInfo != null) {
            conversationInfo.setIsBlock(block);
        }
    }

    @Override
    public void onReceiveMessageReceipt(final String partnerJId, final String messageId, final long timeStamp) {
        LogUtil.d("onReceivedReceiptsMessage & partnerJId = " + partnerJId + " & messageId = " + messageId + " & timeStamp = " + timeStamp);
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mView != null) {
                    mView.refreshReadTag(partnerJId, messageId, timeStamp, true);
                }
            }
        });
    }

    @Override
    public void onReceiveTypingMessage(final int status, final String partnerJId, final String userId) {
        int previousStatus = inComingStatus;
        inComingStatus = status;
        if ((previousStatus == 4 || previousStatus == 0) && status == TYPING_SEND) {
            sendTypingMessageToUserId(userId, TYPING_SEND);
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mView != null) {
                    mView.refreshTitle(status, partnerJId);
                }
            }
        });

    }

    @Override
    public void addExtendMessages(List<IMMessage> extendMessages) {
        final List<IMMessage> finalExtendMessages = extendMessages;
        ThreadUtils.runOnIO(new Runnable() {
            @Override
            public void run() {
                if (finalExtendMessages != null) {
                    originMessages.addAll(parseImkitChatsMessages(finalExtendMessages, false));
                    refreshMessages();
                }
            }
        });
    }

    @Override
    public void onReceiveMessage(final List<IMMessage> messages) {
        ThreadUtils.runOnIO(new Runnable() {
            @Override
            public void run() {
                synchronized (originMessages) {
                    if (messages != null && messages.size() > 0) {
                        // This local list shadows the uiMessages field; the field itself is
                        // untouched here.
                        List<ImkitChatMessage> uiMessages = parseImkitChatsMessages(messages, false);
                        IMMessage lastUIMessage = null;
                        for (ImkitChatMessage msg : uiMessages) {
                            if (originMessages.contains(msg)) {
                                int i = originMessages.indexOf(msg);
                                originMessages.set(i, msg);
                            } else {
                                // lastUIMessage is the list's last entry before this message is
                                // added, so within one batch each new message is compared with the
                                // one appended before it.
                                if (originMessages != null && originMessages.size() > 0) {
                                    lastUIMessage = originMessages.get(originMessages.size() - 1);
                                }
                                // Both ids must be non-empty and not "-1". Numeric ids of different
                                // lengths compare by length; otherwise the comparison is
                                // String.compareTo, character by character; for example "123" is
                                // greater than "122". Only a newer id passes its thread id to the
                                // view.
                                if (lastUIMessage != null
                                        && !TextUtils.isEmpty(lastUIMessage.getMessageId())
                                        && !TextUtils.equals(lastUIMessage.getMessageId(), "-1")
                                        && !TextUtils.isEmpty(msg.getMessageId())
                                        && !TextUtils.equals(msg.getMessageId(), "-1")
                                        && compareMessageIds(msg.getMessageId(), lastUIMessage.getMessageId()) > 0) {
                                    LogUtil.d("RefreshThreadID_onReceive", msg.getThreadId());
                                    mView.refreshThreadID(msg.getThreadId());
                                }
                                originMessages.add(msg);
                            }
                            LogUtils.d(ChatDetailPresenter.class.getSimpleName(), "markMessage on receiveMessage " + msg.getMessageId());
                        }
                        Collections.sort(originMessages);
                        markAsReadLocal(true);
                        if (pageOnShow) {
                            markAsReadToServer();
                        }
                        loadLastReadMessage(false);
                        refreshMessages();
                    }
                }
            }
        });
    }


    @Override
    public void checkPreShareMessage() {
        IMMessage shareMessage = ShareActionManager.getPreShareMessage(chatId);
        if (shareMessage != null) {
            sendMessage(shareMessage);
        }
        ShareActionManager.preShareMessage = null;
    }

    @Override
    public void setPageOnShow(boolean pageOnShow) {
        this.pageOnShow = pageOnShow;
    }

    /**
     * Reads the latest read message of this chat from the local store and passes its id and
     * receipt time to the view; no record means no update, and every call here passes
     * refreshUnread=false.
     */
    private void loadLastReadMessage(boolean refreshUnread) {
        Message message = CTChatMessageDbStore.instance().latestReadedMessageByPartnerJid(chatId);
        if (message == null) {
            return;
        }
        mView.refreshReadTag(chatId, message.getMessageID(), message.getReceiptTime(), refreshUnread);


    }

    /**
     * Runs once after the delay set in sendTypingMessageToUserId and only changes outGoingStatus.
     */
    private Runnable resetOutGoingStatus = new Runnable() {
        @Override
        public void run() {
            outGoingStatus = 3;
        }
    };

    /**
     * Example: "99" against "100" are both digits of different lengths, giving 2-3=-1, so "100"
     * counts as newer; "1a" against "2" falls back to compareTo and gives '1'-'2'=-1.
     */
    private static int compareMessageIds(String a, String b) {
        if (TextUtils.isDigitsOnly(a) && TextUtils.isDigitsOnly(b) && a.length() != b.length()) {
            return a.length() - b.length();
        }
        return a.compareTo(b);
    }

    private void gotoOrderDetail(OrderMessage orderDetail) {
        if (orderDetail == null) {
            return;
        }
    }
}
