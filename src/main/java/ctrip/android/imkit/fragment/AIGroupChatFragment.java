/*
 * Runs a customer-service group chat that starts with a robot and can hand over to a human agent.
 * onActivityCreated reads the launch arguments. startChatOnCreate, also reached from groupInfoLoad
 * once group info arrives, starts the AI session at most once per fragment. Typed text goes
 * through realSendAIText: in robot mode it is shown, saved locally and posted to the AI endpoint
 * through IMPlusManager, and otherwise it uses the parent's ordinary group send. isRobotMode and
 * hasAgent change only inside setChatRobotMode, which is called from AI responses, group-member
 * fetches, the close button and EventBus events.
 */
package ctrip.android.imkit.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.ChatDetailContact;
import ctrip.android.imkit.dependent.ChatVoIPManager;
import ctrip.android.imkit.implus.ChatAIQuestion;
import ctrip.android.imkit.implus.CloseWorkingSheetAPI;
import ctrip.android.imkit.manager.IMPlusManager;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.ThreadUtils;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.events.AIChatQuestionEvent;
import ctrip.android.imkit.viewmodel.events.ForwardCustomEvent;
import ctrip.android.imkit.viewmodel.events.TransferCustomEvent;
import ctrip.android.imkit.widget.chat.ChatScoreMessageHolder;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.db.store.CTChatGroupMemberDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.group.IMGroupService;
import ctrip.android.imlib.sdk.implus.AIChatAPI;
import ctrip.android.imkit.implus.VoIPMessageType;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.msg.MessageBuilder;
import ctrip.android.imlib.sdk.socket.IMConnectionService;
import ctrip.android.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.LogUtils;
import ctrip.android.imlib.sdk.utils.MessageUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

/**
 * 机器人聊天主页面
 */
public class AIGroupChatFragment extends GroupChatFragment {

    /**
     * Question passed in the launch arguments. onResume sends it once and then sets it to null, so
     * later resumes do not send it again.
     */
    protected ChatAIQuestion aiQuestion;
    /**
     * Title from the chatTitle argument, shown through updateTitleText.
     */
    protected String inputTitle;
    // 是否已经向服务端发送创建机器人聊天消息，如果已经发送过就不用重复发送了，只有第一次创建的时候
    // 才需要发送
    private boolean startCounselSent = false;
    // 代表当前是否是机器人模式，如果是机器人模式则会向机器人发送消息
    protected boolean isRobotMode = true;
    // 代表支不支持机器人聊天支持就可以和机器人聊天
    protected boolean supportRobot = true;
    /**
     * Whether the group has an agent. Together with isRobotMode it decides the close button: the
     * button shows only when robot mode is off and this is true.
     */
    protected boolean hasAgent = false;

    // 业务类型
    protected String buType = "";
    // 知识库类型
    protected int knowledgeType = 0;
    // 用户画像
    protected String userProfile = "";
    // 后续问才机会传入
    protected JSONObject aiParam;

    /**
     * Set when a forwarded event hands the chat to a human. onDestroyView logs it as the result
     * tag, Y or N.
     */
    protected boolean switchAgent = false;
    /**
     * Taken from needAIChat in the start response and cleared when a non-bot member is returned.
     * onDestroyView logs it as the entrance tag, ai or operator.
     */
    protected boolean entranceAIMode = false;

    /**
     * The bundle is read later, in onActivityCreated. Keys such as chatSceneType,
     * chatKnowledgeType, chatTitle, chatThreadId and the chatAIQuestion values set up the robot
     * chat.
     */
    public static AIGroupChatFragment newInstance(Bundle bundle) {
        AIGroupChatFragment fragment = new AIGroupChatFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // startChatOnCreate runs after the arguments below are parsed. A start from here sees
        // supportRobot, userProfile and knowledgeType at their argument values.
        super.onActivityCreated(savedInstanceState);
        // The fetch is asynchronous. Its result switches to agent mode if an agent is already in
        // the group.
        fetchGroupMember();
        Bundle param = getArguments();
        if (param != null) {
            // 是否支持机器人聊天
            int chatSceneType = param.getInt("chatSceneType", 0);
            // The scene type is 0 when absent. setChatRobotMode ANDs this flag into isRobotMode,
            // so robot mode cannot turn on when the manager rejects the scene.
            supportRobot = IMPlusManager.instance().supportAIChat(chatSceneType);
            knowledgeType = param.getInt("chatKnowledgeType", 0);
            // The defaults are the current field values, so a missing key leaves the field
            // unchanged.
            userProfile = param.getString("chatUserProfile", userProfile);
            inputTitle = param.getString("chatTitle", inputTitle);
            customerThreadID = param.getString("chatThreadId", customerThreadID);
            String qValue = param.getString("chatAIQuestionValue");
            String qKey = param.getString("chatAIQuestionKey");
            // A question is built only when its value is non-empty. The key may still be null.
            if(!TextUtils.isEmpty(qValue)) {
                aiQuestion = new ChatAIQuestion();
                aiQuestion.questionValue = qValue;
                aiQuestion.questionKey = qKey;
            }
            String qParam = param.getString("chatAIQuestionParam");
            if(!TextUtils.isEmpty(qParam)) {
                try {
                    // UID is overwritten with the current account and any key is dropped, because
                    // each request sets its own key. If parsing or the update throws, the
                    // exception is only printed.
                    aiParam = JSONObject.parseObject(qParam);
                    aiParam.put("UID", IMSDK.getService(IMLoginService.class).currentAccount());
                    aiParam.remove("key");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            updateTitleText(inputTitle);
        }
        // 如果有群组信息并且不是来自业务直接启动的聊天就开启聊天
        startChatOnCreate();

        // With no thread id from the arguments, this falls back to the thread of the latest
        // locally stored message. Each AI question sends this thread id.
        if(TextUtils.isEmpty(customerThreadID)) {
            IMMessage chatMessage = CTChatMessageDbStore.instance().latestMessageForConversation(chatId);
            if (chatMessage != null) {
                customerThreadID = chatMessage.getThreadId();
            }
        }

        // The settings entry is hidden on this page. groupInfoLoad hides it again after the parent
        // reloads group info.
        settingView.setVisibility(View.GONE);

        // 初始化机器人聊天的一些配置
        closeCustomer = getView().findViewById(R.id.close_customer);
        // Ends the human service. The click is blocked while a VoIP call is active. The agent is
        // looked up among the locally stored active members. If none is found, nothing happens.
        // Otherwise the click is logged and the server is asked to close the working sheet. On
        // success the chat returns to robot mode with no agent.
        closeCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChatVoIPManager.checkOnCalling()) {
                    Toast.makeText(getContext(), Utils.getStringRes(getContext(), R.string.imkit_voip_on_calling), Toast.LENGTH_SHORT).show();
                    return;
                }
                List<IMGroupMember> members = CTChatGroupMemberDbStore.instance().activityMembersForGroupId(chatId, -1);
                IMGroupMember agent = getAgent(members);
                if (agent != null) {
                    Map<String, Object> tags = new HashMap<>();
                    tags.put("gtype", bizType);
                    CtripActionLogUtil.logCode("im_implus_endservice", tags);

                    String uid = IMSDK.getService(IMLoginService.class).currentAccount();
                    IMPlusManager.instance().closeWorkingSheet(agent.getUserId(), uid, chatId, new IMResultCallBack<CloseWorkingSheetAPI.CloseWorkSheetByCustomerResponseType>() {
                        @Override
                        public void onResult(IMResultCallBack.ErrorCode errorCode, CloseWorkingSheetAPI.CloseWorkSheetByCustomerResponseType responseType, Exception e) {
                            if (errorCode == IMResultCallBack.ErrorCode.SUCCESS) {
                                // The mode change touches views, so it is posted to the UI thread.
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setChatRobotMode(true, false);
                                    }
                                });
                            }
                        }
                    });
                    LogUtil.d("closeWorkingSheet", agent.getUserId() + "/" + chatId);
                }
            }
        });
        // If the socket is down when the page opens, it reconnects. Messages are pulled once
        // connect reports back, whatever its error code.
        if(!IMSDK.getService(IMConnectionService.class).isConnected()) {
            IMSDK.getService(IMConnectionService.class).connect(true, new IMResultCallBack() {
                @Override
                public void onResult(ErrorCode errorCode, Object o, Exception e) {
                    mPresenter.pullMessages();
                }
            });
        }
    }

    @Override
    protected void sendTextMessage(String content) {
        // Typed text is wrapped as a question with key AGENT. realSendAIText chooses between the
        // robot and the normal send, and scrolls to the bottom after a robot send.
        ChatAIQuestion question = new ChatAIQuestion();
        question.questionValue = content;
        question.questionKey = "AGENT";
        realSendAIText(question, null, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only chats that support the robot log the session summary.
        if(supportRobot) {
            Map<String, Object> tags = new HashMap<>();
            tags.put("gtype", "" + bizType);
            tags.put("entrance", entranceAIMode ? "ai" : "operator");
            tags.put("result", switchAgent ? "Y" : "N");
            CtripActionLogUtil.logCode("im_aichat", tags);
        }
        // The clicked-message state lives at class level in the score holder, so it is cleared
        // here when this view goes away.
        ChatScoreMessageHolder.clearClickedMessage();
    }

    @Override
    public void reSendChatMessage(IMMessage iMMessage) {
        // Custom messages and messages without content use the parent resend. Other content goes
        // through realSendAIText. In robot mode that re-posts the existing message to the AI
        // endpoint without creating a new one and without scrolling.
        IMMessageContent messageContent = iMMessage.getContent();
        if(messageContent != null) {
            if(messageContent instanceof IMCustomMessage) {
                super.reSendChatMessage(iMMessage);
            } else {
                realSendAIText(null, iMMessage, false);
            }
        } else {
            super.reSendChatMessage(iMMessage);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 发送启动参数中带入的问题，只发送一次
        if(aiQuestion != null) {
           // This goes straight to the AI endpoint, whatever the current mode, and does not
           // scroll.
           internalSendAITextMessage(aiQuestion, null);
           aiQuestion = null;
        }
    }

    /**
     * The caller passes either a new question or an existing message to resend. In agent mode with
     * no message, question must be non-null, because its value is sent as plain text.
     */
    private void realSendAIText(ChatAIQuestion question, IMMessage aiQuestionMessage, boolean needScroll) {
        preSendMessage();
        if(isRobotMode) {
            // 未连接时尝试重新连接
            if(!IMSDK.getService(IMConnectionService.class).isConnected()) {
                IMSDK.getService(IMConnectionService.class).connect(true, null);
            }
            internalSendAITextMessage(question, aiQuestionMessage);
            if(needScroll) {
                scrollToBottom();
            }
        } else {
            if(aiQuestionMessage != null) {
                super.reSendChatMessage(aiQuestionMessage);
            } else {
                super.sendTextMessage(question.questionValue);
            }
        }
    }

    /**
     * When no message is given, this builds one and shows it, then posts it to the AI endpoint and
     * maps the response to SENT or ERROR. If chatId is not numeric, parseLong throws, the catch
     * only logs, and nothing is shown or sent.
     */
    private void internalSendAITextMessage(ChatAIQuestion question, IMMessage aiQuestionMessage) {
        try {
            long longChatId = Long.parseLong(chatId);
            // Example: knowledgeType 0 gives askType 0 and a plain text message. Any other value,
            // such as 2, gives askType 7 and a custom card message.
            int askType = knowledgeType == 0 ? 0 : 7; // 文本机器人的 ask Type 是 0，卡片机器人是 7
            if (aiQuestionMessage == null) {
                String text = question.questionValue;
                IMMessage imMessage;
                if (knowledgeType == 0) {
                    imMessage = MessageBuilder.createTextMessage(generateConversationType(), chatId, text);
                } else {
                    // The card body holds the question text as title, the action CBZ06 and a copy
                    // of aiParam as ext. The question's key is written into the shared aiParam
                    // field first. startAIChat uses the same field and resets the key to FAQ.
                    org.json.JSONObject customInfo = new org.json.JSONObject();
                    // 添加标题内容
                    try {
                        customInfo.put("title", text);
                        // 添加扩展内容
                        if(aiParam == null) {
                            aiParam = new JSONObject();
                            aiParam.put("UID", IMSDK.getService(IMLoginService.class).currentAccount());
                        }
                        aiParam.put("key", question.questionKey);
                        aiParam.put("catetory", "zizhu");
                        customInfo.put("action", "CBZ06");
                        customInfo.put("ext", aiParam != null ? new org.json.JSONObject(aiParam.toString()) : null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    imMessage = MessageBuilder.creatCustomMessage(generateConversationType(), chatId, customInfo.toString());
                }
                // The message appears in the list immediately and is then saved. If the local save
                // fails, it is marked ERROR.
                aiQuestionMessage = mPresenter.sendMessageOnUI(imMessage, true, false);
                IMSDK.getService(IMConversationService.class).saveMessageToLocal(aiQuestionMessage, new IMResultCallBack() {
                    @Override
                    public void onResult(ErrorCode errorCode, Object o, Exception e) {
                        if(errorCode != ErrorCode.SUCCESS) {
                            updateAIMessage((IMMessage) o, MessageSendStatus.ERROR);
                        }
                    }
                }, true);
            }
            // This runs for new and resent messages alike, before the XMPP body is built from the
            // message.
            setMessageParams(aiQuestionMessage);
            String xmppBody = MessageUtil.getXmppMessageBody(aiQuestionMessage, true);
            final IMMessage imkitChatMessage = aiQuestionMessage;
            // The message's local id goes with the request, and the response callback updates that
            // same message object.
            IMPlusManager.instance().sendAIQuestion(aiQuestionMessage.getLocalId(), longChatId, askType,
                    bizType, buType, xmppBody, customerThreadID, userProfile, new IMResultCallBack<AIChatAPI.SendAIChatMessageResponseType>() {
                        @Override
                        public void onResult(ErrorCode errorCode, AIChatAPI.SendAIChatMessageResponseType responseType, Exception e) {
                            if (errorCode == ErrorCode.SUCCESS) {
                                // A transport success with no status counts as ERROR. Codes 0 and
                                // 3 are accepted, but give SENT only when the server returns a
                                // msgId, which then becomes the message id and both timestamps.
                                // Any other code, or a transport error, gives ERROR.
                                if(responseType == null || responseType.status == null) {
                                    updateAIMessage(imkitChatMessage, MessageSendStatus.ERROR);
                                    return;
                                }
                                if(responseType.status.code == 0 || responseType.status.code == 3) {
                                    if(!TextUtils.isEmpty(responseType.msgId)) {
                                        imkitChatMessage.setMessageId(responseType.msgId);
                                        imkitChatMessage.setReceivedTime(responseType.msgCreateTime);
                                        imkitChatMessage.setSentTime(responseType.msgCreateTime);
                                        updateAIMessage(imkitChatMessage, MessageSendStatus.SENT);
                                    } else {
                                        updateAIMessage(imkitChatMessage, MessageSendStatus.ERROR);
                                    }
                                    // 有客服时刷新群成员，否则保持机器人模式
                                    if (responseType.hasAgent) {
                                        fetchGroupMember();
                                    } else {
                                        // The stored hasAgent is passed back unchanged, and only
                                        // the robot flag is set again.
                                        setChatRobotMode(true, hasAgent);
                                    }
                                } else {
                                    updateAIMessage(imkitChatMessage, MessageSendStatus.ERROR);
                                }
                            } else {
                                updateAIMessage(imkitChatMessage, MessageSendStatus.ERROR);
                            }
                        }
                    });
        } catch (Exception e) {
            LogUtils.e("sendTextMessage failed:", e.getMessage());
        }
    }

    private void updateAIMessage(IMMessage imMessage, MessageSendStatus status) {
        // The status is set on the same object, which is then pushed as a received message so the
        // presenter refreshes its row.
        imMessage.setSendStatus(status);
        mPresenter.appendReceiveMessage(Arrays.asList(imMessage));
    }

    /**
     * The key is forced to FAQ. A null response, a missing status or group info, or a nonzero code
     * leaves everything unchanged. On code 0 the thread id is stored when present and needAIChat
     * is recorded as the entrance mode.
     */
    protected void startAIChat() {
        if(aiParam == null) {
            aiParam = new JSONObject();
        }
        aiParam.put("UID", IMSDK.getService(IMLoginService.class).currentAccount());
        aiParam.put("key", "FAQ");
        IMPlusManager.instance().startAIChatForCov(bizType, buType, chatId, userProfile, aiParam, new IMResultCallBack<AIChatAPI.StartAIChatResponseType>() {
                    @Override
                    public void onResult(ErrorCode errorCode, AIChatAPI.StartAIChatResponseType responseType, Exception e) {
                        if(responseType == null) {
                            return;
                        }
                        if (responseType.status != null && responseType.groupInfo != null) {
                            if (responseType.status.code == 0) {
                                if (!TextUtils.isEmpty(responseType.threadId)) {
                                    customerThreadID = responseType.threadId;
                                }
                                entranceAIMode = responseType.needAIChat;
                                // 如果不需要发起智能问答，就直接进入普通聊天模式
                                if (!responseType.needAIChat) {
                                    startCommonChat();

                                    if(responseType.members != null && responseType.members.size() >= 0) {
                                        // Example: members [bot, human] switch to agent mode at
                                        // the second member and stop. If every member is a bot,
                                        // the mode is left as it is.
                                        for (int i = 0; i < responseType.members.size(); i++) {
                                            if(responseType.members.get(i) != null) {
                                                if(!responseType.members.get(i).isBot) {
                                                    entranceAIMode = false;
                                                    setChatRobotMode(false, true);
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 设置机器人聊天相关功能，包括接入机器人或者人工
     * @param isRobotMode 是否是机器人聊天模式
     */
    protected void setChatRobotMode(boolean isRobotMode, boolean hasAgent) {
        // Example: a request for robot mode with supportRobot false leaves robot mode off and the
        // input bar in normal mode. The close button shows only when robot mode is off and
        // hasAgent is true, so (false, true) shows it and (true, false) hides it. Leaving robot
        // mode scrolls to the bottom.
        this.hasAgent = hasAgent;
        this.isRobotMode = isRobotMode && supportRobot;
        // 设置底部聊天消息输入栏
        chatMessageInputBar.setRobotMode(this.isRobotMode);
        // 设置联系人按钮显示
        closeCustomer.setVisibility(this.isRobotMode || !hasAgent ? View.GONE : View.VISIBLE);
        if(!this.isRobotMode) {
            scrollToBottom();
        }
    }

    /**
     * 收到问题事件时，把其中的问题发送给机器人
     */
    @Subscribe
    public void onEvent(AIChatQuestionEvent event) {
        // The question is sent to the AI endpoint whatever the current mode. Null or empty
        // questions are ignored.
        if(event == null) return;
        if(event.question == null) return;
        if(TextUtils.isEmpty(event.question.questionValue)) return;
        internalSendAITextMessage(event.question, null);
    }

    /**
     * 根据转交消息切换机器人或人工模式
     */
    @Subscribe
    public void onEvent(ForwardCustomEvent event) {
        if (event == null) return;
        if (event.mMessage == null) return;
        // Events for other chats are dropped, compared without case against the generated chat id.
        if (!StringUtil.equalsIgnoreCase(event.mMessage.getPartnerJId(), generateChatId())) {
            return;
        }
        LogUtil.d("ForwardCustomEvent", "action = " + event.action);
        // 切回机器人模式
        if(TextUtils.equals("NBZ12", event.action)) {
            setChatRobotMode(true, false);
            return;
        }
        // 转人工服务
        if(TextUtils.equals("CBZ19", event.action)) {
            switchAgent = true;
            setChatRobotMode(false, true);
            fetchGroupMember();
            return;
        }

        if (event.mMessage == null) return;
        if (TextUtils.isEmpty(chatId)) return;
        // 这条消息是否和当前群组相关，如果不相关就忽略这条消息
        if (!chatId.equalsIgnoreCase(event.mMessage.getPartnerJId())) {
            return;
        }
        if (event.mMessage.getContent() == null) return;
        // For any other action, the ext JSON of the message is read, and code "200" switches to
        // agent mode with an agent present. A JSON error is only printed.
        try {
            String ext = ((IMCustomSysMessage) event.mMessage.getContent()).getExt();
            org.json.JSONObject jsonObject = new org.json.JSONObject(ext);
            String code = jsonObject.optString("code");
            if(TextUtils.equals(code, "200")) {
                switchAgent = true;
                setChatRobotMode(false, "200".equals(code));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(TransferCustomEvent event) {
        // The event is filtered by chat and by a non-empty event action, but the branch is chosen
        // by the action stored in the message content. NBZ25, NBZ26 and NBZ27 refresh the title
        // with 5, 6 and 7.
        if (event == null) return;
        if (event.mMessage == null) return;
        if (!StringUtil.equalsIgnoreCase(event.mMessage.getPartnerJId(), generateChatId())) {
            return;
        }
        if (TextUtils.isEmpty(event.action)) return;
        if (event.mMessage != null && event.mMessage.getContent() instanceof IMCustomSysMessage) {
            String action = ((IMCustomSysMessage) event.mMessage.getContent()).getAction();

            LogUtil.d("customerTransfer", "action = " + action);
            if (TextUtils.equals(action, "NBZ25")) {
                refreshTitle(5,chatId);
            } else if (TextUtils.equals(action, "NBZ26")) {
                refreshTitle(6,chatId);
            } else if (TextUtils.equals(action, "NBZ27")) {
                refreshTitle(7,chatId);
                try {
                    // For NBZ27, the ext must report issuccess and a non-empty gid. The same gid
                    // refreshes the members. A different gid opens the chat page for that gid,
                    // with gtype defaulting to 1316 when absent, and finishes this activity.
                    org.json.JSONObject jsonObject = new org.json.JSONObject(((IMCustomSysMessage) event.mMessage.getContent()).getExt());
                    boolean success = jsonObject.optBoolean("issuccess", false);
                    if (!success) {
                        LogUtil.d("customerTransfer", "isSuccess = false");
                        return;
                    }
                    String gid = jsonObject.optString("gid");
                    if (TextUtils.isEmpty(gid)) {
                        LogUtil.d("customerTransfer", "gid is null");
                        return;
                    }
                    if (TextUtils.equals(gid, chatId)) {
                        // 如果 gid 和 chatId 相同，刷新群成员
                        fetchGroupMember();
                        LogUtil.d("customerTransfer", "gid is same as current chatId, gid = " + gid);
                    } else {
                        // 如果 gid 和 chatId 不同，打开新的聊天页并关闭当前页
                        String buType = jsonObject.optString("servicetype");
                        int gType = jsonObject.optInt("gtype", 1316);
                        LogUtil.d("customerTransfer", "buType = " + buType + ", gType = " + gType);
                        if (getActivity() != null) {
                            ChatActivity.startChatDetailFromAIPage(getActivity(), gid, gType);
                            getActivity().finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 加载群成员，通过群成员判断是否在线人工
     */
    private void fetchGroupMember() {
        // 加载群成员信息
        IMSDK.getService(IMGroupService.class).fetchGroupActiveMembers(chatId, 100, new IMResultCallBack<ArrayList<IMGroupMember>>() {
            @Override
            public void onResult(ErrorCode errorCode, ArrayList<IMGroupMember> iMGroupMembers, Exception e) {
                if(errorCode == ErrorCode.SUCCESS && iMGroupMembers != null) {
                    final IMGroupMember agent = getAgent(iMGroupMembers);
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setChatRobotMode(isRobotMode && (agent == null), agent != null);
                        }
                    });
                }
            }
        });
    }

    /**
     * 判断群成员中有没有客服，有客服的情况下就会转接成人工聊天
     */
    protected IMGroupMember getAgent(List<IMGroupMember> members) {
        // Returns the first non-null member with role 3 or 5 whose id differs, ignoring case, from
        // the current account. Returns null for a null or empty list or when no such member
        // exists.
        if (members != null && members.size() > 0) {
            final String uid = IMSDK.getService(IMLoginService.class).currentAccount();
            for (IMGroupMember member : members) {
                if (member != null) {
                    if (((member.getUserRole() == 3) ||
                            (member.getUserRole() == 5)) && (!StringUtil.equalsIgnoreCase(member.getUserId(), uid))) {
                        return member;
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected void updateBlockStatus() {
        // The ring icon is hidden here instead of showing a block status.
        if (ivRing != null) ivRing.setVisibility(View.GONE);
    }

    //用于在群信息加载完后自动发起AI会话
    @Override
    protected void groupInfoLoad() {
        // Without group info nothing starts. Otherwise startChatOnCreate runs, and its
        // startCounselSent guard stops a second session.
        super.groupInfoLoad();
        settingView.setVisibility(View.GONE);
        if (groupInfo == null)
            return;
        startChatOnCreate();
    }

    private void startChatOnCreate() {
        try {
            // Needs group info whose extend parses as JSON. Any failure, including group info that
            // is still null when called from onActivityCreated, returns before startCounselSent is
            // set, so groupInfoLoad can try again. butype is read again on each call.
            org.json.JSONObject jsonObject = new org.json.JSONObject(groupInfo.getExtend());
            buType = jsonObject.optString("butype");
        } catch (Exception e) {
            return;
        }
        // The session starts only when the page was not opened from a business flow (fromBu
        // false), and only once.
        if (!fromBu && !startCounselSent) {
            startCounselSent = true;
            if (supportRobot) {
                startAIChat();
            } else {
                startCommonChat();
            }
        }
    }

    @Override
    protected boolean needChooseAction() {
        // No choose-action panel on this page.
        return false;
    }

    @Override
    protected boolean needVoIPEntrance() {
        // The VoIP entrance is turned off. Calls go through callOnGroupChat.
        return false;
    }

    @Override
    protected boolean needOrderEntrance() {
        // The order entrance shows only in the main app.
        return IMSDKConfig.isMainApp();
    }

    /**
     * Empty hook for subclasses. It runs when the robot is not supported or the server says AI
     * chat is not needed.
     */
    protected void startCommonChat() {
    }

    @Override
    protected void callOnGroupChat() {
        // The agent comes from the locally stored members and may be null. Call-end events go to
        // onVoIPStatusEvent.
        List<IMGroupMember> members = CTChatGroupMemberDbStore.instance().activityMembersForGroupId(chatId, -1);
        final IMGroupMember agent = getAgent(members);
        ChatVoIPManager.callOnGroupChat(getActivity(), conversationInfo, agent, buType, chatId, new ChatVoIPManager.ChatVoIPCallBack() {
            @Override
            public void onCallEnd(ChatVoIPManager.ChatVoIPCallEvent event, VoIPMessageType voIPType, String msg) {
                onVoIPStatusEvent(event, voIPType, msg);
            }
        });
    }

    @Override
    protected String generatePageCode() {
        // BaseFragment.onResume logs this page code.
        return "IM_CustomerServiceChat";
    }

    @Override
    protected boolean isIMPlusPage() {
        // Marks the page as an IM-plus page for the parent.
        return true;
    }
}
