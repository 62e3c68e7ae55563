/*
 * Shared helper for the chat screen that prepares message lists, shows the per-message action menu
 * and sends messages. Menu items copy text to the system clipboard, remember an image message for
 * a later paste, or hand delete, favorite, forward and translate requests to EventBusManager as
 * events for other code to carry out. The instance keeps the current popup, the cached clipboard
 * service, the remembered image copy, per-controller audio playing flags and an optional send
 * callback. doSendMessage invokes that callback only after setMessageSendCallBack has supplied it.
 */
package ctrip.android.imkit.manager;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.IAudioController;
import ctrip.android.imkit.dependent.ChatUserManager;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.DialogUtils;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.ThreadUtils;
import ctrip.android.imkit.utils.TimeUtil;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.CTChatMessageSendCallBack;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.ActionDeleteMessageEvent;
import ctrip.android.imkit.viewmodel.events.ActionFavoriteMessageEvent;
import ctrip.android.imkit.viewmodel.events.ActionForwardMessageEvent;
import ctrip.android.imkit.viewmodel.events.ActionTranslateMessageEvent;
import ctrip.android.imkit.widget.chat.ChatImagePreviewDialog;
import ctrip.android.imkit.widget.chat.ChatPreviewDialog;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMSendMessageCallBack;
import ctrip.android.imlib.sdk.config.IMUrlConfig;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessagePlayStatus;
import ctrip.android.imlib.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.constant.MessageType;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMCardMessage;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMLocationMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMRemindMessage;
import ctrip.android.imlib.sdk.model.IMSystemMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.msg.IMChatService;
import ctrip.android.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 *  聊天信息管理器
 */
public class ChatMessageManager {
    /**
     * 分页加载聊天消息数量
     */
    private static final int SINGLE_CHAT_MESSAGE_PAGE_COUNT = 10;

    /**
     * Replaced on each showOperationWindow call; item clicks and dismissOperationWindow act on
     * whichever window was created last.
     */
    private PopupWindow popupWindow;//消息操作菜单
    private LinearLayout popupWindowView;//消息操作菜单视图
    /**
     * Filled lazily by getClipboardManager, which also attaches the listener that clears the
     * remembered image; initSystemClipboard also assigns it.
     */
    private ClipboardManager cm;//粘贴板管理对象
    private static ChatMessageManager instance;

    public interface OnPopActionProcessed {
        void onAction(IMMessage info, PopActions actions);
    }

    //会话操作
    public enum PopActions {
        //复制
        COPY("复制"),
        //删除
        DELETE("删除"),
        //收藏
        FAVORITE("收藏"),
        //转发
        FORWARD("转发"),
        //翻译
        TRANSLATE("翻译"),
        //外语
        LANGUAGE("语言");

        /**
         * The label is the text shown on the popup item built by generateItem.
         */
        PopActions(String actionName) {
            this.actionName = actionName;
        }

        String actionName;

        /**
         * Enum constants exist once per process, so a new label here changes what every later
         * popup shows for this action.
         */
        public void setActionName(String actionName) {
            this.actionName = actionName;
        }

        public String getActionName() {
            return actionName;
        }
    }

    /**
     * 获取聊天消息管理器单例对象
     */
    public static ChatMessageManager instance() {
        // Created on first call and the same object returned afterwards, so popup, clipboard and
        // audio state are shared by all callers.
        if (instance == null) {
            instance = new ChatMessageManager();
        }
        return instance;
    }

    /**
     * Outer key is the audio controller and inner map holds that controller's playing flag per
     * audio message; updateAudioStatus fills it, isAudioPlaying reads it, stopAndClearAudio drops
     * a controller's whole entry.
     */
    private ArrayMap<IAudioController, ArrayMap<IMAudioMessage, Boolean>> audioPlayStatusMap = new ArrayMap<>();
    /**
     * When set, doSendMessage gives it each message through prepareSend before the SDK send.
     */
    private CTChatMessageSendCallBack messageSendCallBack;

    /**
     * 每条消息前方插入时间显示
     *
     * @param context          上下文
     * @param sessionId        会话ID
     * @param conversationType 会话类型
     * @param chatMessages     聊天消息列表
     * @return 处理后的处理消息列表
     */
    public List<ImkitChatMessage> machiningMessagesWithTime(Context context, String sessionId,
                                                            ConversationType conversationType, List<ImkitChatMessage> chatMessages) {
        // Without a context no time text can be formatted, so the caller's list is returned as is,
        // neither reversed nor given time tips.
        if (context == null) {
            return chatMessages;
        }
        // Each item is inserted at index 0, so the result runs in reverse input order and each
        // time tip sits right after its message; messages with a zero received time are left out
        // of the result entirely.
        List<ImkitChatMessage> tmp = new ArrayList<>();
        //如果为空，直接返回
        if (chatMessages == null || chatMessages.size() <= 0) {
            return tmp;
        }
        //上一次插入时间提示的消息时间
        long preTime = -1;

        // Locks the list object itself, so other code that synchronizes on the same list cannot
        // change it during the loop.
        synchronized (chatMessages) {
            for (int i = 0; i < chatMessages.size(); i++) {
                ImkitChatMessage chatMessage = chatMessages.get(i);
                //没有接收时间的消息直接跳过
                if (chatMessage.getReceivedTime() == 0) {
                    continue;
                }
                // 第一条消息拿不到上一条所以特别处理
                if (Math.abs(chatMessage.getReceivedTime() - preTime) > 60 * 1000) {
                    preTime = chatMessage.getReceivedTime();
                    // The tip is a CUSTOM system message whose text is the formatted time, wrapped
                    // as an ImkitChatMessage for the same conversation.
                    ImkitChatMessage timeTip = ImkitChatMessage.parse(IMMessage.obtain(
                            sessionId,
                            conversationType,
                            IMSystemMessage.obtain(TimeUtil.buildSimpleTimeStringForChat(context, preTime), MessageType.CUSTOM)
                    ));
                    tmp.add(0, timeTip);
                }
                tmp.add(0, chatMessage);
            }
        }

        return tmp;
    }

    /**
     * 更新语音播放状态为 "已播放"
     *
     * @param message 聊天消息
     */
    public void updateAudioPlayStatus(IMMessage message) {
        IMConversationService iMConversationService = IMSDK.getService(IMConversationService.class);
        // Stores the PLAY status in the message's local extended status, addressed by the
        // conversation partner's JId.
        iMConversationService.updateMessageLocalExtStatusInConversation(message.getPartnerJId(), message, MessagePlayStatus.PLAY);
    }

    /**
     * 生成location的网站地址
     *
     * @return
     */
    public String generateLocationUrl(IMLocationMessage locationMessage) {
        // Builds base URL plus query; e.g. lng 121.4, lat 31.2 and only an address "A B" give
        // "?lng=121.4&lat=31.2&address=A%20B&country=&poiname=". Empty fields keep their key with
        // an empty value, and non-empty ones are percent-encoded by Uri.encode.
        StringBuffer sb = new StringBuffer();
        sb.append(IMUrlConfig.getGoogleStaticMapUrl());
        sb.append("?lng=").append(locationMessage.getLng());
        sb.append("&lat=").append(locationMessage.getLat());
        sb.append("&address=");
        if (TextUtils.isEmpty(locationMessage.getAddress())) {
            sb.append("");
        } else {
            sb.append(Uri.encode(locationMessage.getAddress()));
        }
        sb.append("&country=");
        if (TextUtils.isEmpty(locationMessage.getCountry())) {
            sb.append("");
        } else {
            sb.append(Uri.encode(locationMessage.getCountry()));
        }
        sb.append("&poiname=");
        if (TextUtils.isEmpty(locationMessage.getPoiname())) {
            sb.append("");
        } else {
            sb.append(Uri.encode(locationMessage.getPoiname()));
        }
        return sb.toString();
    }

    /**
     * 弹出消息的操作界面
     *
     * @param anchorView
     * @param chatMessage
     * @param popActions
     */
    public void showOperationWindow(View anchorView, final IMMessage chatMessage,
                                    List<PopActions> popActions, final boolean isGroupChat) {
        if (anchorView == null || anchorView.getContext() == null) {
            return;
        }

        if (chatMessage == null) {
            return;
        }

        // The layout is inflated before the empty-actions check, so with no actions the method
        // returns without creating or showing a window.
        popupWindowView = (LinearLayout) View.inflate(anchorView.getContext(), R.layout.chat_message_operation_window, null);
        if (popActions == null || popActions.size() == 0) {
            return;
        }
        for (int i = 0; i < popActions.size(); i++) {
            final PopActions action = popActions.get(i);
            TextView tv = generateItem(anchorView.getContext(), chatMessage, action, isGroupChat);
            popupWindowView.addView(tv);

            // Adds a divider after every item except the last; three actions give item, divider,
            // item, divider, item.
            if (popActions.size() > 1 && i <= popActions.size() - 2) {
                View view = generateDivider(anchorView.getContext());
                popupWindowView.addView(view);
            }
        }

        // measure(0, 0) passes UNSPECIFIED specs, so the measured size is the content's natural
        // size, which then becomes the window size.
        popupWindowView.measure(0, 0);
        popupWindow = new PopupWindow(popupWindowView, popupWindowView.getMeasuredWidth(),
                popupWindowView.getMeasuredHeight());

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        // A background drawable is needed for setOutsideTouchable to dismiss the window on an
        // outside touch on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        int location[] = new int[2];
        anchorView.getLocationOnScreen(location);

        // Centers the window over the anchor and puts its bottom 5 px above the anchor's top; e.g.
        // anchor at x=100 width 200 and popup 120x40 with anchor y=500 give x=140, y=455.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, (anchorView.getWidth() - popupWindow.getWidth()) / 2 + location[0], location[1] - popupWindow.getHeight() - 5);
    }

    /**
     * 生成操作项
     *
     * @param context
     * @param chatMessage
     * @param action
     * @return
     */
    private TextView generateItem(final Context context,
                                  final IMMessage chatMessage, final PopActions action, final boolean isGroupChat) {
        TextView tv = new TextView(context);
        int padding = DensityUtils.dp2px(context, 5);
        tv.setPadding(padding, padding, padding, padding);
        tv.setText(action.getActionName());
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        // One map is shared by all logging calls from this item and only carries the channel code.
        final Map<String, Object> datas = new HashMap<>();
        datas.put("ChannelCode", "im");
        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The window is dismissed before the action runs, so the delete confirmation
                // dialog and posted events are not covered by the menu.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                if (action == PopActions.COPY) {
                    handlerCopyMessage(context, chatMessage);
                    CtripActionLogUtil.logCode(
                            isGroupChat ? "im_groupchat_copy" : "im_privatechat_copy", datas);
                } else if (action == PopActions.DELETE) {
                    // Deletion needs confirmation: only the positive button deletes and logs;
                    // cancelling does nothing.
                    DialogUtils.showNoticeDialog(view.getContext(), "删除该消息将不会出现在你的消息记录中", "取消", "删除", null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    handleDeleteMessage(chatMessage);
                                    CtripActionLogUtil.logCode(
                                            isGroupChat ? "im_groupchat_delete" : "im_privatechat_delete", datas);
                                }
                            });
                } else if (action == PopActions.FAVORITE) {
                    handleFavoriteMessage(chatMessage);
                } else if (action == PopActions.FORWARD) {
                    CtripActionLogUtil.logCode(
                            isGroupChat ? "im_groupchat_forward" : "im_privatechat_forward", datas);
                    handleForwardMessage(chatMessage);
                } else {
                    handleTranslateMessage(chatMessage, action);
                }
            }
        });
        return tv;
    }

    /**
     * popupWindow操作栏添加分割线
     *
     * @param context
     * @return
     */
    private View generateDivider(Context context) {
        View view = new View(context);
        int padding = DensityUtils.dp2px(context, 5);
        // Makes a 1 dp wide white vertical line spanning the popup height, with 5 dp margins on
        // each side.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 1),
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setMargins(padding, padding, padding, padding);
        view.setLayoutParams(lp);
        view.setBackgroundColor(Color.WHITE);
        return view;
    }

    /**
     * 处理删除消息
     *
     * @param chatMessage
     */
    private void handleDeleteMessage(IMMessage chatMessage) {
        // Only posts an event carrying the message and sender JId; the deletion itself is left to
        // subscribers of ActionDeleteMessageEvent.
        EventBusManager.postOnUiThread(new ActionDeleteMessageEvent(chatMessage, chatMessage.getSenderJId()));
    }

    /**
     * 处理收藏消息
     *
     * @param chatMessage
     */
    private void handleFavoriteMessage(IMMessage chatMessage) {
        EventBusManager.postOnUiThread(new ActionFavoriteMessageEvent(chatMessage, chatMessage.getSenderJId()));
    }

    /**
     * 处理转发消息
     *
     * @param chatMessage
     */
    private void handleForwardMessage(IMMessage chatMessage) {
        // Forwarding requires an ImkitChatMessage; any other IMMessage is ignored without
        // feedback.
        if (chatMessage instanceof ImkitChatMessage) {
            EventBusManager.postOnUiThread(new ActionForwardMessageEvent((ImkitChatMessage) chatMessage, chatMessage.getSenderJId()));
        }
    }

    /**
     * 处理翻译消息
     *
     * @param chatMessage
     * @param action
     */
    private void handleTranslateMessage(IMMessage chatMessage, PopActions action) {
        EventBusManager.postOnUiThread(new ActionTranslateMessageEvent(chatMessage, action));
    }

    /**
     * 处理复制文本消息
     *
     * @param context
     * @param chatMessage
     */
    private void handlerCopyMessage(Context context, IMMessage chatMessage) {
        if (chatMessage == null || chatMessage.getContent() == null || context == null) {
            return;
        }

        // Clears any earlier image copy first, so copying text leaves no stale image to paste.
        resetCTChatMessage();
        // Text and remind messages go to the system clipboard as plain text; image messages are
        // kept in copyMessage instead; other content types copy nothing.
        if (chatMessage.getContent() instanceof IMTextMessage) {
            //如果是 文本消息，需要将数据放入到粘贴板
            String text = ((IMTextMessage) chatMessage.getContent()).getText();
            getClipboardManager(context).setPrimaryClip(ClipData.newPlainText(null, text));

        } else if (chatMessage.getContent() instanceof IMRemindMessage) {
            String text = ((IMRemindMessage) chatMessage.getContent()).getContent();
            getClipboardManager(context).setPrimaryClip(ClipData.newPlainText(null, text));

        } else if (chatMessage.getContent() instanceof IMImageMessage) {
            //如果是 图片消息，需要将图片放入粘贴 进行复制图片
            setPasteChatMessage(chatMessage);
        }

    }

    /**
     * 隐藏消息操作菜单
     */
    public void dismissOperationWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 获取粘贴板管理对象
     *
     * @param context
     * @return
     */
    private ClipboardManager getClipboardManager(Context context) {
        // The service is looked up once and cached; the listener clears the remembered image
        // whenever the primary clip changes, so a later text copy replaces an image copy.
        if (cm == null) {
            cm = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cm.addPrimaryClipChangedListener(new ClipboardManager.OnPrimaryClipChangedListener() {
                @Override
                public void onPrimaryClipChanged() {
                    resetCTChatMessage();
                }
            });
        }
        return cm;
    }

    //当前开始复制的图片
    private IMMessage copyMessage;

    /**
     * 设置当前粘贴的 图片消息
     *
     * @param copyChatMessage
     */
    public void setPasteChatMessage(IMMessage copyChatMessage) {
        //复制的消息必须是图片
        if (!(copyChatMessage.getContent() instanceof IMImageMessage)) {
            // Non-image messages return here and leave any earlier copy in place.
            return;
        }
        // Builds a new IMMessage and a new IMImageMessage filled field by field, so the stored
        // copy does not share the original message or image content objects.
        copyMessage = new IMMessage();
        IMImageMessage imContent = null;
        if (copyChatMessage.getContent() instanceof IMImageMessage) {
            imContent = new IMImageMessage();
            imContent.setImagePath(((IMImageMessage) copyChatMessage.getContent()).getImagePath());
            imContent.setImageUrl(((IMImageMessage) copyChatMessage.getContent()).getImageUrl());
            imContent.setThumbHeight(((IMImageMessage) copyChatMessage.getContent()).getThumbHeight());
            imContent.setThumbWidth(((IMImageMessage) copyChatMessage.getContent()).getThumbWidth());
            imContent.setThumbPath(((IMImageMessage) copyChatMessage.getContent()).getThumbPath());
            imContent.setThumbUrl(((IMImageMessage) copyChatMessage.getContent()).getThumbUrl());
        }
        copyMessage.setMessageId(copyChatMessage.getMessageId());
        copyMessage.setConversationType(copyChatMessage.getConversationType());
        copyMessage.setContent(imContent);
        copyMessage.setExtend(copyChatMessage.getExtend());
        copyMessage.setLocalId(copyChatMessage.getLocalId());
        copyMessage.setMessageDirection(copyChatMessage.getMessageDirection());
        copyMessage.setId(copyChatMessage.getId());
        copyMessage.setPartnerJId(copyChatMessage.getPartnerJId());
        copyMessage.setReceivedStatus(copyChatMessage.getReceivedStatus());
        copyMessage.setSentTime(copyChatMessage.getSentTime());
        copyMessage.setReceivedTime(copyChatMessage.getReceivedTime());
        copyMessage.setThreadId(copyChatMessage.getThreadId());

        // Clipboard setup runs through ThreadUtils.runOnUiThread; initSystemClipboard puts an
        // empty plain-text clip only when the clipboard holds none.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initSystemClipboard();
            }
        });
    }

    /**
     * 图片预览列表展示
     */
    public void showImagePreviewDialog(Context con, IMMessage chatMessage, View.OnClickListener listener) {
        ChatImagePreviewDialog dialog = new ChatImagePreviewDialog(con, chatMessage, listener);
        dialog.show();
    }

    /**
     * 分享消息预览
     */
    public void showSharePreviewDialog(Context con, String mContent, View.OnClickListener listener) {
        ChatPreviewDialog chatPreviewDialog = new ChatPreviewDialog(con, mContent, listener);
        chatPreviewDialog.show();
    }

    /**
     * 发送VOIPInvite消息
     *
     * @param sessionId
     */
    public void sendVOIPInviteMessage(String sessionId) {
        // Builds an outgoing private-chat message already marked sending and read, with message id
        // "-1" and biz type "0".
        IMMessage chatMessage = new IMMessage();

        chatMessage.setPartnerJId(sessionId);
        chatMessage.setMessageId("-1");
        chatMessage.setMessageDirection(MessageDirection.SEND);
        chatMessage.setConversationType(ConversationType.CHAT);
        chatMessage.setSendStatus(MessageSendStatus.SENDING);
        chatMessage.setReceivedStatus(MessageReceivedStatus.READ);
        chatMessage.setBizType("0");
        // JSONObject.put can throw JSONException; it and any error from the send call are caught
        // and only logged.
        try {
            JSONObject ret = new JSONObject();
            ret.put("type", "INIT");
            chatMessage.setContent(IMCustomSysMessage.obtain("暂不支持该消息", "CBZ02", ret.toString(), false));
            doSendMessage(chatMessage, false, new IMSendMessageCallBack() {
                @Override
                public void onSent(IMMessage iMMessage, MessageSendStatus sendStatus, String oldMessageId) {
                    LogUtil.e("----sendVOIPInviteMessage status" + sendStatus);
                }
            });
        } catch (Exception e) {
            LogUtil.e("error when sendVOIPInviteMessage ", e);
        }
    }

    /**
     * 发送消息
     */
    public void doSendMessage(IMMessage message, boolean isCheckGlooken, IMSendMessageCallBack callBack) {
        // prepareSend sees the message before it reaches IMChatService; the SDK reports the
        // outcome through callBack.
        if (this.messageSendCallBack != null) {
            messageSendCallBack.prepareSend(message);
        }
        IMSDK.getService(IMChatService.class).sendMessage(message, callBack);
    }

    /**
     * 发送消息 -- 分享消息到当前session
     */
    public void doShareMessage(ImkitChatMessage ctChatMesage, IMSendMessageCallBack callBack, final boolean isShare) {
        // Wraps the caller's callback: the caller is notified first for every status, then share
        // logging runs.
        IMSDK.getService(IMChatService.class).sendMessage(ctChatMesage, new IMSendMessageCallBack() {
            @Override
            public void onSent(IMMessage message, MessageSendStatus sendStatus, String oldMessageId) {
                if (callBack != null) {
                    callBack.onSent(message, sendStatus, oldMessageId);
                }

                //分享
                if (isShare && (sendStatus == MessageSendStatus.ERROR || sendStatus == MessageSendStatus.SENT)) {
                    // The group flag comes from the message passed in, and the logged status is
                    // true only for SENT.
                    doShareActionCode(message, ctChatMesage.getConversationType() == ConversationType.GROUP_CHAT, (sendStatus == MessageSendStatus.SENT));
                }
            }
        });
    }

    /**
     * 执行分享action
     */
    private void doShareActionCode(IMMessage message, boolean isGroup, boolean status) {
        // Trace data names the sender, the partner and whether the target is a group or a user;
        // SourceUri is added only for card messages.
        Map<String, Object> data = new HashMap<>();
        data.put("ChannelCode", "im");
        data.put("From", message.getSenderJId());
        data.put("To", message.getPartnerJId());
        data.put("DestType", isGroup ? "Group" : "User");
        if (message.getContent() != null && message.getContent() instanceof IMCardMessage) {
            data.put("SourceUri", ((IMCardMessage) (message.getContent())).getClickUrl());
        }
        data.put("Status", status);
        CtripActionLogUtil.logTrace("o_chat_share", data);
    }

    /**
     * 重置 粘贴的 图片消息
     */
    public void resetCTChatMessage() {
        copyMessage = null;
    }

    /**
     * 获取 粘贴的 图片消息
     *
     * @return
     */
    public IMMessage getCTChatMessage() {
        // Null when nothing has been copied, after a text copy, or after the clipboard content
        // changed.
        return copyMessage;
    }

    /**
     * 初始化系统剪切板
     */
    public void initSystemClipboard() {
        try {
            // Uses the application context from BaseContextUtil rather than a caller's context,
            // and replaces the cached cm.
            cm = (ClipboardManager) BaseContextUtil.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // An existing clip is left untouched; only an empty clipboard gets an empty plain-text
            // clip.
            if (cm != null && !cm.hasPrimaryClip()) {
                ClipData mClipData = ClipData.newPlainText(null, "");
                cm.setPrimaryClip(mClipData);
            }
        } catch (Exception e) {
            LogUtil.e("error when initSystemClipboard", e);
        }
    }

    /**
     * 获取用户信息
     */
    public static ChatUserManager.ChatUserInfo getMe() {
        IMLoginService loginService = IMSDK.getService(IMLoginService.class);
        // Login info is read anew on each call; the name comes from Utils.getUserName with the
        // account and nickname.
        IMLoginInfo loginInfo = loginService.currentLoginInfo();
        return new ChatUserManager.ChatUserInfo(
                Utils.getUserName(loginInfo.getAccount(), loginInfo.getNickName()),
                loginInfo.getAvatar());
    }

    public boolean isAudioPlaying(IAudioController audioController, IMAudioMessage audioMessage) {
        // An unknown controller or message, or a stored null, all read as not playing.
        if (!audioPlayStatusMap.containsKey(audioController)) {
            return false;
        }
        Boolean value = audioPlayStatusMap.get(audioController).get(audioMessage);
        return value == null ? false : value;
    }

    public void updateAudioStatus(IAudioController audioController, IMAudioMessage audioMessage, boolean isPlaying) {
        // The inner map is created on the first update for a controller.
        if (!audioPlayStatusMap.containsKey(audioController)) {
            audioPlayStatusMap.put(audioController, new ArrayMap<IMAudioMessage, Boolean>());
        }
        audioPlayStatusMap.get(audioController).put(audioMessage, isPlaying);
    }

    public void stopAndClearAudio(IAudioController audioController, Context context) {
        // Drops every flag for this controller before stopping playback through AudioPlayManager.
        audioPlayStatusMap.remove(audioController);
        AudioPlayManager.instance().stopAnyway(context);
    }

    public void setMessageSendCallBack(CTChatMessageSendCallBack messageSendCallBack) {
        this.messageSendCallBack = messageSendCallBack;
    }
}
