/*
 * Sends chat messages for the IM layer over the XMPP TCP connection first. When that connection
 * cannot be set up, or sending throws, the message goes through a queued HTTP post instead, and
 * the response updates the local message database and the caller's callback. Image, card, audio,
 * speech and file messages are checked and, when they hold only a local path, uploaded through
 * CosManager; the remote path is then written into the content before the message takes the same
 * TCP-then-HTTP path and is saved again. The HTTP pipe keeps a queue of pending messages and a map
 * of callbacks keyed by local id, both created in doOnStart and emptied in reset. File uploads are
 * tracked in static state keyed by local id, so a repeated send of a file still uploading can
 * attach its callback to the running uploader instead of starting another.
 */
package ctrip.android.imlib.sdk.msg;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.callback.IMSendMessageCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.xmpp.IMXMPPManager;
import ctrip.android.imlib.sdk.config.IMUrlConfig;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.constant.MessageStatus;
import ctrip.android.imlib.sdk.cos.CosManager;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.event.IMFileUploadEvent;
import ctrip.android.imlib.sdk.manager.IMConnectManager;
import ctrip.android.imlib.sdk.manager.IMManager;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMCardMessage;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMFileMessage;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.socket.IMConnectionService;
import ctrip.android.imlib.sdk.support.CtripFileUploader;
import ctrip.android.imlib.sdk.ubt.CTChatLogWriteUtil;
import ctrip.android.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.FileUtil;
import ctrip.android.imlib.sdk.utils.ImageUtil;
import ctrip.android.imlib.sdk.utils.MessageUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Eager singleton reached through instance(); the queue and callback map are usable only after
 * doOnStart, while file-upload tracking lives in static fields shared by every caller.
 */
public class IMSendMessageManager extends IMManager {

    /**
     * Messages waiting for the HTTP pipe in arrival order; sendChatMessageQueue takes one from the
     * head each time it runs.
     */
    private ConcurrentLinkedQueue<IMMessage> chatQueue;
    /**
     * Tags returned by each asynchronous HTTP send, created on first use in sendHttpMessage and
     * appended to after every post.
     */
    private List<String> requestTagList;
    private IMLogger logger = IMLogger.getLogger(IMSendMessageManager.class);
    /**
     * Callbacks for HTTP sends keyed by the message's local id; a second registration for the same
     * id replaces the first, and the entry is removed once its response has been reported.
     */
    private ConcurrentHashMap<String, IMSendMessageCallBack> chatCallBacks;
    /**
     * Created when the class loads, so instance() always returns this one object.
     */
    private static IMSendMessageManager inst = new IMSendMessageManager();

    public static IMSendMessageManager instance() {
        return inst;
    }

    @Override
    public void doOnStart() {
        // Both collections are created here rather than at declaration, so reset and the HTTP pipe
        // need doOnStart to have run first; used earlier they are null.
        chatQueue = new ConcurrentLinkedQueue<>();
        chatCallBacks = new ConcurrentHashMap<>();
    }

    @Override
    public void reset() {
        // Empties pending HTTP messages and their callbacks; a request already posted keeps the
        // callback it captured before posting and still reports to it.
        chatQueue.clear();
        chatCallBacks.clear();
    }

    /**
     * 通过tcp管道发送消息
     */
    public void sendMessageWithTcpPipe(final IMMessage message, final IMSendMessageCallBack imSendMessageCallBack) {
        // Sends over XMPP when the connection is already initialised; otherwise asks
        // IMConnectionService to connect and sends on success. A failed connect, or an exception
        // on either path, hands the message to sendMessageWithHttpPipe, which is the only place
        // this method passes the callback on; a message sent over TCP reports nothing through it
        // here.
        logger.d("sendMessageWithTcpPipe in...");
        try {
            // The manager is fetched before the connection check so the connect callback below can
            // reuse the same instance.
            final IMXMPPManager imxmppManager = IMConnectManager.instance().getXmppManager(true);
            if (IMConnectManager.instance().isConnectionInited()) {
                // tcp已经可用，发送消息
                imxmppManager.sendMessage(message);
            } else {
                // tcp链接错误，开始建立TCP通道后发送
                IMSDK.getService(IMConnectionService.class).connect(false, new IMResultCallBack() {
                    @Override
                    public void onResult(ErrorCode code, Object result, Exception exception) {
                        // Runs when the connect attempt finishes; any code other than SUCCESS, or
                        // a throw from sendMessage, falls back to the HTTP pipe.
                        try {
                            if (code == ErrorCode.SUCCESS) {
                                imxmppManager.sendMessage(message);
                            } else {
                                sendMessageWithHttpPipe(message, imSendMessageCallBack);
                            }
                        } catch (Exception e) {
                            sendMessageWithHttpPipe(message, imSendMessageCallBack);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Covers throws from getXmppManager, the connection check, a direct sendMessage or the
            // connect call itself.
            sendMessageWithHttpPipe(message, imSendMessageCallBack);
        }
    }

    /**
     * 通过http管道发送消息
     */
    public void sendMessageWithHttpPipe(IMMessage message, IMSendMessageCallBack chatMessageCallBack) {
        logger.d("sendMessageWithHttpPipe in...");
        // The callback is stored before queueing because sendHttpMessage looks it up by local id
        // when the message is taken from the queue.
        chatCallBacks.put(message.getLocalId(), chatMessageCallBack);
        // A message already queued (by equals) is not added again and keeps its original queue
        // time and place; every call still drains one message from the head, which may be an
        // earlier message rather than this one.
        if (!chatQueue.contains(message)) {
            message.setHttpInQueueTime(System.currentTimeMillis());
            chatQueue.add(message);
        }
        sendChatMessageQueue();
    }

    /**
     * 发送聊天消息队列
     */
    private void sendChatMessageQueue() {
        // Sends at most one message per call; each HTTP response handler calls this again, which
        // is what moves the queue forward after the first message.
        if (chatQueue.isEmpty()) {
            return;
        }
        // poll returns null if the queue was emptied by another thread after the isEmpty check,
        // hence the null test.
        IMMessage xmppSendChatMessage = chatQueue.poll();
        if (xmppSendChatMessage != null) {
            sendHttpMessage(xmppSendChatMessage);
        }
    }

    private HashMap<String, Object> httpRequestWithMessage(IMMessage xmppSendChatMessage) {
        // Builds the HTTP send form from the message: local id and local timestamp, partner JID,
        // message type and body from MessageUtil, conversation type, business type, XMPP resource
        // and thread id.
        HashMap<String, Object> postParamMap = new HashMap<>();
        postParamMap.put("localId", xmppSendChatMessage.getLocalId());
        postParamMap.put("localTimeStamp", xmppSendChatMessage.getSentTime());
        postParamMap.put("partnerJid", xmppSendChatMessage.getPartnerJId());
        postParamMap.put("msgType", Integer.valueOf(MessageUtil.getXmppMessageType(xmppSendChatMessage)));
        postParamMap.put("messageBody", MessageUtil.getXmppMessageBody(xmppSendChatMessage, true));

        // Conversation types other than CHAT and GROUP_CHAT are sent with an empty type string.
        String type = "";
        if (xmppSendChatMessage.getConversationType() == ConversationType.CHAT) {
            type = "chat";
        } else if (xmppSendChatMessage.getConversationType() == ConversationType.GROUP_CHAT) {
            type = "groupchat";
        }
        postParamMap.put("type", type);

        postParamMap.put("biztype", Integer.valueOf(xmppSendChatMessage.getBizType()));
        // The subject is always sent empty.
        postParamMap.put("subject", "");
        postParamMap.put("resource", XMPPTCPConnectionConfiguration.RESOURCE);
        postParamMap.put("threadId", xmppSendChatMessage.getThreadId());

        return postParamMap;
    }

    private Map<String, String> initUBTActionParams(IMMessage xmppSendChatMessage) {
        // Action-log fields for the monitor calls in sendHttpMessage; sendType is always http
        // here, and msgId starts as the local id and is replaced by the server's msgId, or null
        // when the send was not accepted, once a response parses.
        Map<String, String> userInfo = new HashMap<>();
        userInfo.put("msgId", xmppSendChatMessage.getLocalId());
        userInfo.put("sendType", "http");
        userInfo.put("bizType", xmppSendChatMessage.getBizType());
        userInfo.put("msgFrom", xmppSendChatMessage.getSenderJId());
        userInfo.put("msgTo", xmppSendChatMessage.getPartnerJId());
        userInfo.put("type", MessageUtil.getXmppMessageType(xmppSendChatMessage));
        return userInfo;
    }

    /**
     * Http方式发送聊天消息
     */
    private void sendHttpMessage(final IMMessage ctChatMessage) {
        // Posts one queued message; the response writes the message's id, creation time and status
        // into the database, reports to the callback, posts the next queued message and writes
        // monitor logs. The callback is looked up once before the request, so one registered later
        // for the same local id is not the one this response reports to.
        logger.d("sendHttpMessage in...");
        // Start time in milliseconds, used both for the HTTP duration and for how long the message
        // waited in the queue.
        final long httpStartTime = System.currentTimeMillis();

        // url
        String sendHttpMessageUrl = IMUrlConfig.getSendHttpMessageUrl();
        // params
        final HashMap<String, Object> postParamMap = httpRequestWithMessage(ctChatMessage);
        // callback
        final IMSendMessageCallBack chatMessageCallBack = chatCallBacks != null && chatCallBacks.containsKey(ctChatMessage.getLocalId()) ? chatCallBacks.get(ctChatMessage.getLocalId()) : null;
        // ubt info
        final Map<String, String> userInfo = initUBTActionParams(ctChatMessage);

        // The last argument, 15 * 1000 = 15000, is passed to asyncPostRequest as its timeout
        // value; the tag it returns is stored in requestTagList after the post is issued.
        String tag = IMHttpClientManager.instance().asyncPostRequest(sendHttpMessageUrl, postParamMap, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode code, JSONObject resultJson, Exception exception) {
                long endHttpTime = System.currentTimeMillis();
                long tcpInQueueToHttpRequestTime = (httpStartTime - ctChatMessage.getHttpInQueueTime());
                long tcpRequestTime = ctChatMessage.getTcpSendTimeTime();
                // HTTP round trip in milliseconds; it is divided by 1000.0 for the monitor log, so
                // 2500 ms is logged as 2.5.
                long mhttpConsumedTime = endHttpTime - httpStartTime;
                long totalConsumedTime = endHttpTime - tcpInQueueToHttpRequestTime - tcpRequestTime;

                // Only a SUCCESS code with a parsed body goes through status handling; anything
                // else takes the failure branch below.
                if (code == ErrorCode.SUCCESS && resultJson != null) {
                    logger.d("sendHttpMessage response");
                    String msgId = null;
                    String errorMsg = "";
                    int retCode = 0;
                    // Status defaults to ERROR and createTime to the local sent time, so a
                    // rejected send or a parse exception still writes a row with these values in
                    // the finally block.
                    MessageStatus messageStatus = MessageStatus.ERROR;
                    String createTime = ctChatMessage.getSentTime() + "";
                    try {
                        // A status object supplies msg and code; a status without code gives
                        // retCode 0.
                        JSONObject statusJsonObject = resultJson.optJSONObject("status");
                        if (statusJsonObject != null) {
                            errorMsg = statusJsonObject.optString("msg", "send message error");
                            retCode = statusJsonObject.optInt("code", 0);
                        }

                        // a response without status is treated as success
                        boolean isSuccess = statusJsonObject == null;
                        // Accepted codes differ by conversation: 0 and 2 for CHAT, 0 and 3 for
                        // GROUP_CHAT. A chat response with code 3 ends as ERROR, while a group
                        // chat response with code 3 ends as SENT. Since retCode stays 0 when
                        // status is absent, such responses pass here too.
                        if (ctChatMessage.getConversationType() == ConversationType.CHAT) {
                            if (retCode == 2 || retCode == 0) {
                                isSuccess = true;
                            }
                        } else if (ctChatMessage.getConversationType() == ConversationType.GROUP_CHAT) {
                            if (retCode == 3 || retCode == 0) {
                                isSuccess = true;
                            }
                        }

                        if (isSuccess) {
                            messageStatus = MessageStatus.SENT;
                            // getString throws JSONException when msgId or msgCreateTime is
                            // missing, which skips the rest of the try and goes to the finally
                            // block.
                            msgId = resultJson.getString("msgId");
                            createTime = resultJson.getString("msgCreateTime");
                        }
                        userInfo.put("msgId", msgId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // The finally block runs for every parsed response, including one that
                        // threw JSONException, so the database update, callback report and queue
                        // drain happen once per response. The list order is msgId, createTime,
                        // status value, as updateRecordForConversationId receives it.
                        List<String> messageStatusList = new ArrayList<String>();
                        messageStatusList.add(msgId);
                        messageStatusList.add(createTime);
                        messageStatusList.add(messageStatus.getValue() + "");
                        CTChatMessageDbStore.instance().updateRecordForConversationId(ctChatMessage.getPartnerJId(), ctChatMessage.getLocalId(), messageStatusList);

                        // Send status and, on success, the server id are set on the message before
                        // onSent so the callback sees the updated object; the map entry is removed
                        // afterwards so a later registration for the same local id starts fresh.
                        if (chatMessageCallBack != null) {
                            if (messageStatus == MessageStatus.SENT) {
                                ctChatMessage.setMessageId(msgId);
                                ctChatMessage.setSendStatus(MessageSendStatus.SENT);
                                chatMessageCallBack.onSent(ctChatMessage, MessageSendStatus.SENT, "send message success");
                            } else {
                                ctChatMessage.setSendStatus(MessageSendStatus.ERROR);
                                chatMessageCallBack.onSent(ctChatMessage, MessageSendStatus.ERROR, "--request response data error");
                            }
                            chatCallBacks.remove(ctChatMessage.getLocalId());
                        }
                        // The next queued message is posted whether or not this one succeeded,
                        // before the logging below.
                        sendChatMessageQueue();
                        // Any non-zero code is added to the log fields, so a chat code 2 or group
                        // code 3 that counted as success is still recorded as errorCode.
                        if (retCode != 0) {
                            userInfo.put("errorCode", retCode + "");
                            userInfo.put("error", errorMsg);
                        }

                        // After each parsed HTTP response the XMPP manager is asked to check its
                        // connection.
                        IMXMPPManager.instance().checkConnection();
                        CtripActionLogUtil.logMonitor("o_imtcp_send_success", totalConsumedTime / 1000.0, userInfo);
                        CtripActionLogUtil.logMonitor("o_im_http_send_success_tcpretry", mhttpConsumedTime / 1000.0, userInfo);
                    }
                } else {
                    logger.d("sendHttpMessage onFailure");
                    // 发送失败
                    CTChatMessageDbStore.instance().updateLocalMesssageExtendStatusForConversationAndLocalID(ctChatMessage.getPartnerJId(), ctChatMessage.getLocalId(), MessageStatus.ERROR.getValue());
                    if (chatMessageCallBack != null) {
                        ctChatMessage.setSendStatus(MessageSendStatus.ERROR);
                        chatMessageCallBack.onSent(ctChatMessage, MessageSendStatus.ERROR, "net error");
                        chatCallBacks.remove(ctChatMessage.getLocalId());
                    }
                    sendChatMessageQueue();
                    // A null exception is logged as an empty error string.
                    userInfo.put("error", exception == null ? "" : exception.toString());
                    CtripActionLogUtil.logMonitor("o_imtcp_send_fail", totalConsumedTime / 1000.0, userInfo);
                    CtripActionLogUtil.logMonitor("o_im_http_send_fail_tcpretry", mhttpConsumedTime / 1000.0, userInfo);
                }
            }
        }, 15 * 1000);
        // Created on first use; every post then appends its tag.
        if (requestTagList == null) {
            requestTagList = new ArrayList<>();
        }
        requestTagList.add(tag);
    }

    /**
     * Builds a JSON trace record from user info, the message type and the supplied values, and
     * writes it with logTrace under a fixed key; any exception while building or writing is
     * ignored.
     */
    private void writeLogIM(IMMessage mXmppMessage, String type, long beginTime, long endTime, String totalTime) {
        try {
            JSONObject data = new JSONObject();
            data.put("userinfo", CTChatLogWriteUtil.logUserInfo());
            data.put("msgId", type);
            data.put("msgType", MessageUtil.stringVaueOfMsgType(mXmppMessage));
            data.put("beginTime", beginTime);
            data.put("totalTime", endTime);
            data.put("status", totalTime);
            CtripActionLogUtil.logTrace("im_native_sendmassegetime", data.toString());
        } catch (Exception e) {
        }
    }

    /**
     * 发送TCP部分输入状态
     */
    public void sendTypingMessageToUserId(final String jid, final int status) {
        // Sends typing status over XMPP only, with no HTTP fallback, and checks isConnected rather
        // than the isConnectionInited used by the message path. When not connected it asks for a
        // connection and then sends whatever the connect result was; exceptions on either path are
        // only printed.
        logger.d("sendTypingStatus in... & targetId = " + jid + ", inputStatus = " + status);
        try {
            final IMXMPPManager imxmppManager = IMConnectManager.instance().getXmppManager(true);
            if (IMConnectManager.instance().isConnected()) {
                imxmppManager.sendTypingMessageToUserId(jid, status);
            } else {
                IMSDK.getService(IMConnectionService.class).connect(false, new IMResultCallBack() {
                    @Override
                    public void onResult(ErrorCode code, Object result, Exception exception) {
                        try {
                            imxmppManager.sendTypingMessageToUserId(jid, status);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 撤回TCP消息
     */
    public void revokeMessage(final IMMessage message, final IMResultCallBack<IMMessage> resultCallBack) {
        // Only a non-null message whose message id is not "-1" is revoked; anything else reports
        // EXCEPTION with a "message param error" exception. The request carries the server message
        // id, partner JID and chat type, with group chats as groupchat and every other type as
        // chat.
        if (message != null && !"-1".equals(message.getMessageId())) {
            String url = IMUrlConfig.getRevokeMessageURL();
            final HashMap<String, Object> params = new HashMap<>();
            params.put("messageId", message.getMessageId());
            params.put("partnerId", message.getPartnerJId());
            boolean isGroup = message.getConversationType() == ConversationType.GROUP_CHAT;
            params.put("chatType", isGroup ? "groupchat" : "chat");
            IMHttpClientManager.instance().asyncPostRequest(url, params, new IMResultCallBack<JSONObject>() {
                @Override
                public void onResult(ErrorCode errorCode, JSONObject result, Exception e) {
                    // On SUCCESS the stored message is marked MINEREVOKE by partner and server
                    // message id, and the in-memory message becomes SELF_REVOKE; the callback gets
                    // the HTTP code either way, with the same message object.
                    if (errorCode == ErrorCode.SUCCESS) {
                        CTChatMessageDbStore.instance().updateLocalMesssageExtendStatusForConversationAndMsgId(message.getPartnerJId(), message.getMessageId(), MessageStatus.MINEREVOKE.getValue());
                        message.setSendStatus(MessageSendStatus.SELF_REVOKE);
                    }
                    if (resultCallBack != null) {
                        resultCallBack.onResult(errorCode, message, e);
                    }
                }
            }, 15 * 1000);
        } else {
            if (resultCallBack != null) {
                resultCallBack.onResult(IMResultCallBack.ErrorCode.EXCEPTION, message, new Exception("message param error"));
            }
        }
    }

    /**
     * 发送卡片消息
     */
    public void sendCardMessage(IMMessage message, IMSendMessageCallBack callBack) {
        logger.d("sendCardMessage in...");
        // A null message or null content reports ERROR through a non-null callback and stops. The
        // content must be an IMCardMessage, since the cast throws ClassCastException otherwise.
        if (message == null) {
            logger.e("sendCardMessage exception with null message");
            if (callBack != null) {
                callBack.onSent(message, MessageSendStatus.ERROR, "illegal message : message can't be null.");
            }
            return;
        }
        IMCardMessage content = (IMCardMessage) message.getContent();
        if (content == null) {
            logger.e("sendCardMessage exception with null message content");
            if (callBack != null) {
                callBack.onSent(message, MessageSendStatus.ERROR, "illegal message content  : message content can't be null.");
            }
            return;
        }
        String imageBase64 = content.getImageBase64();
        if (TextUtils.isEmpty(imageBase64)) {
            sendMessageWithTcpPipe(message, callBack);
        } else {
            if (imageBase64.startsWith("file://")) {
                imageBase64 = imageBase64.substring("file://".length());
            }
            uploadAndSendCarMessage(message, imageBase64, callBack);
        }
    }

    /**
     * Uploads the single image. When the uploader reports one successful result, the card's image
     * URL and click URL both become the remote path, the message is sent and then inserted into
     * the database. A null or wrong-sized result list, a failed upload or an exception marks the
     * message ERROR, reports it and sets the stored status to ERROR; callBack must be non-null for
     * those reports.
     */
    private void uploadAndSendCarMessage(final IMMessage message, final String imgPath, final IMSendMessageCallBack callBack) {
        logger.d("uploadAndSendCarMessage in...");
        List<String> pathList = new ArrayList<>();

        pathList.add(imgPath);
        // completeCount is 1 here, and complete() accepts only a result list of exactly that size.
        final int completeCount = pathList.size();
        CosManager.instance().uploadImageFileList(pathList, new CtripFileUploader.UploadFileListCallBack() {
            @Override
            public void process(CtripFileUploader.UploadResultInfo uploadResultInfo) {
                logger.d("uploadAndSendCarMessage & uploadImage process--uploadResult-" + uploadResultInfo.uploadResult);
            }

            @Override
            public void complete(ArrayList<CtripFileUploader.UploadResultInfo> infoList) {
                if (infoList != null && completeCount == infoList.size()) {
                    logger.d("uploadAndSendCarMessage & uploadImage  complete--infoList-" + infoList.size());
                    try {
                        CtripFileUploader.UploadResultInfo uploadResultInfo = infoList.get(0);
                        if (uploadResultInfo.uploadResult) {
                            ImageUtil.getImageOpts(imgPath);
                            ImageUtil.getThumbnailSizeForServer(imgPath);
                            String servicePath = uploadResultInfo.remoteFilePath;
                            logger.d("uploadPicture complete and servicePath---" + servicePath);

                            IMCardMessage cardMessageContent = (IMCardMessage) message.getContent();
                            cardMessageContent.setImageUrl(servicePath);
                            cardMessageContent.setClickUrl(servicePath);
                            message.setContent(cardMessageContent);
                            sendMessageWithTcpPipe(message, callBack);
                            // insertMessage runs after the send call and stores the content with
                            // the remote URLs.
                            CTChatMessageDbStore.instance().insertMessage(message);
                        } else {
                            //图片上传失败
                            logger.d("uploadPicture onFailure:--uploadResultInfo.uploadResult: false");
                            message.setSendStatus(MessageSendStatus.ERROR);
                            callBack.onSent(message, MessageSendStatus.ERROR, "uploadPicture onFailure:--uploadResultInfo.uploadResult: false");
                            doSendMessageFailed(message);
                        }
                    } catch (Exception e) {
                        logger.d("uploadPicture onFailure:--parse image upload exception:");
                        message.setSendStatus(MessageSendStatus.ERROR);
                        callBack.onSent(message, MessageSendStatus.ERROR, "uploadPicture onFailure:--parse image upload exception:");
                        doSendMessageFailed(message);
                    }
                } else {
                    logger.d("uploadPicture onFailure: image upload return null list");
                    message.setSendStatus(MessageSendStatus.ERROR);
                    callBack.onSent(message, MessageSendStatus.ERROR, "uploadPicture onFailure: image upload return null list");
                    doSendMessageFailed(message);
                }
            }
        });
    }

    /**
     * 发送图片消息
     */
    public void sendImageMessage(IMMessage message, IMSendMessageCallBack callBack) {
        logger.d("sendImageMessage in...");
        if (message == null) {
            logger.e("sendImageMessage exception with null message");
            if (callBack != null) {
                callBack.onSent(message, MessageSendStatus.ERROR, "illegal message : message can't be null.");
            }
            return;
        }
        IMImageMessage content = (IMImageMessage) message.getContent();
        if (content == null) {
            logger.e("sendCardMessage exception with null message content");
            if (callBack != null) {
                callBack.onSent(message, MessageSendStatus.ERROR, "illegal message content  : message content can't be null.");
            }
            return;
        }

        String imageUrl = content.getImageUrl();
        String thumbUrl = content.getThumbUrl();
        if (!TextUtils.isEmpty(imageUrl) && StringUtil.isUrl(imageUrl) && !TextUtils.isEmpty(thumbUrl) && StringUtil.isUrl(thumbUrl)) {
            logger.d("valid online image , just send message directly");
            sendMessageWithTcpPipe(message, callBack);
        } else {
            logger.d("invalid online image , check whether need upload image");
            String imageUrlBody = content.getImageUrl();
            String thumbUrlBody = content.getThumbUrl();
            String localImagePath = content.getImagePath();
            // Reached when either URL is empty or not a web URL; a non-empty image URL decides the
            // route even when the thumbnail URL is empty.
            if (!TextUtils.isEmpty(imageUrlBody)) {
                logger.d("imageMessageContent's online imageUrl is not null");
                if (imageUrlBody.startsWith("file://")) { // 数据库存的都是file://为URI头
                    logger.d("start upload image");
                    callBack.onSent(message, MessageSendStatus.SENDING, "sending...");
                    uploadAndSendImageMessage(message, imageUrlBody.substring(7), thumbUrlBody.substring(7), callBack);
                } else {
                    try {
                        logger.d("send message directly");
                        callBack.onSent(message, MessageSendStatus.SENDING, "sending...");
                        String localId = message.getLocalId();
                        // With an empty or "-1" local id, nothing is sent and ERROR follows the
                        // SENDING report.
                        if (!TextUtils.isEmpty(localId) && !"-1".equals(localId)) {
                            sendMessageWithTcpPipe(message, callBack);
                        } else {
                            message.setSendStatus(MessageSendStatus.ERROR);
                            callBack.onSent(message, MessageSendStatus.ERROR, "illegal message : invalid local id.");
                        }
                    } catch (Exception e) {
                        logger.e("throw exception; message = " + e.getMessage());
                        message.setSendStatus(MessageSendStatus.ERROR);
                        callBack.onSent(message, MessageSendStatus.ERROR, "sendMessage onFailure:--exception:" + e.getMessage());
                        doSendMessageFailed(message);
                    }
                }
            } else if (TextUtils.isEmpty(localImagePath)) {
                logger.d("both online imageUrl and localImagePath is invalid");
                message.setSendStatus(MessageSendStatus.ERROR);
                callBack.onSent(message, MessageSendStatus.ERROR, "图片地址为空");
                doSendMessageFailed(message);
            } else {
                logger.d("imageMessageContent's localImagePath is not null");

                // One timestamp t names a temp folder imgTmp<t> holding thumbnail_img_<t>.jpg and
                // upload_img_<t>.jpg, so both files of one send share a folder, and sends started
                // in different milliseconds do not share names.
                long timeStamp = System.currentTimeMillis();
                String thumbAbsolutePath = ImageUtil.createThumbnail(localImagePath, ImageUtil.TEMP_FOLDER + File.separator + "imgTmp" + timeStamp + "" + File.separator + "thumbnail_img_" + timeStamp + ".jpg");
                // 生成原图
                String imgAbsolutePath = ImageUtil.createUploadImage(localImagePath, ImageUtil.TEMP_FOLDER + File.separator + "imgTmp" + timeStamp + "" + File.separator + "upload_img_" + timeStamp + ".jpg", 204800);
                // Thumbnail dimensions are read from the created thumbnail file and stored in the
                // content.
                BitmapFactory.Options opts = ImageUtil.getImageOpts(thumbAbsolutePath);

                // 存到数据库
                content.setThumbUrl("file://" + thumbAbsolutePath);
                content.setImageUrl("file://" + imgAbsolutePath);
                content.setImagePath(imgAbsolutePath);
                content.setThumbPath(thumbAbsolutePath);
                content.setThumbWidth(opts.outWidth);
                content.setThumbHeight(opts.outHeight);
                message.setContent(content);

                // The message is saved with its local files before uploading; only a successful
                // insert leads to SENDING and the upload, otherwise the send fails.
                if (CTChatMessageDbStore.instance().insertMessage(message)) {
                    logger.d("sending message");
                    callBack.onSent(message, MessageSendStatus.SENDING, "sending...");
                    uploadAndSendImageMessage(message, imgAbsolutePath, thumbAbsolutePath, callBack);
                } else {
                    logger.d("insert message to local db failed");
                    message.setSendStatus(MessageSendStatus.ERROR);
                    callBack.onSent(message, MessageSendStatus.ERROR, "insert local db failed");
                    doSendMessageFailed(message);
                }
            }
        }
    }

    /**
     * Uploads only the full image; the thumbnail's remote URL is derived from the image's remote
     * path. On success the content gets both remote URLs, the message is sent, then the thumbnail
     * size is set and the message is inserted into the database. Failures report ERROR and set the
     * stored status to ERROR.
     */
    private void uploadAndSendImageMessage(final IMMessage message, final String imgPath, final String thumbUrl, final IMSendMessageCallBack resultCallback) {
        logger.d("uploadAndSendImageMessage in...");
        List<String> pathList = new ArrayList<>();
        pathList.add(imgPath);
        final int completeCount = pathList.size();
        CosManager.instance().uploadImageFileList(pathList, new CtripFileUploader.UploadFileListCallBack() {
            @Override
            public void process(CtripFileUploader.UploadResultInfo uploadResultInfo) {
                if (uploadResultInfo != null) {
                    logger.d("uploadAndSendImageMessage & uploadImage process--uploadResult-" + uploadResultInfo.uploadResult);
                }
            }

            @Override
            public void complete(ArrayList<CtripFileUploader.UploadResultInfo> infoList) {
                // Same single-result check as the card upload: the list must hold exactly one
                // result.
                if (infoList != null && completeCount == infoList.size()) {
                    logger.d("uploadAndSendImageMessage & uploadImage  complete--infoList-" + infoList.size());
                    try {
                        CtripFileUploader.UploadResultInfo uploadResultInfo = infoList.get(0);
                        if (uploadResultInfo.uploadResult) {
                            BitmapFactory.Options opts = ImageUtil.getImageOpts(thumbUrl);
                            // The returned string is inserted before the extension of the remote
                            // path below to form the thumbnail URL.
                            String thumbNailName = ImageUtil.getThumbnailSizeForServer(thumbUrl);
                            String servicePath = uploadResultInfo.remoteFilePath;

                            logger.d("uploadPicture complete and servicePath---" + servicePath);

                            String thumbnailUrlBody = null;
                            if (!TextUtils.isEmpty(servicePath)) {
                                if (!TextUtils.isEmpty(servicePath) && servicePath.contains(".")) {
                                    // 命名缩略图url
                                    int i = servicePath.lastIndexOf(".");
                                    String servicePathHeader = servicePath.substring(0, i);
                                    String servicePathTail = servicePath.substring(i, servicePath.length());
                                    thumbnailUrlBody = servicePathHeader + thumbNailName + servicePathTail;
                                    logger.d("uploadPicture  complete and thumbnailUrlBody---" + thumbnailUrlBody);
                                }
                            }
                            // 更新数据库
                            IMImageMessage imageMessageContent = (IMImageMessage) message.getContent();
                            imageMessageContent.setImageUrl(servicePath);
                            imageMessageContent.setThumbUrl(thumbnailUrlBody);
                            message.setContent(imageMessageContent);
                            sendMessageWithTcpPipe(message, resultCallback);
                            // These dimensions come from the local thumbnail and are set after the
                            // send call, before insertMessage stores the message.
                            imageMessageContent.setThumbWidth(opts.outWidth);
                            imageMessageContent.setThumbHeight(opts.outHeight);
                            CTChatMessageDbStore.instance().insertMessage(message);
                        } else {
                            // 图片上传失败
                            logger.d("uploadPicture onFailure:--uploadResultInfo.uploadResult: false");
                            message.setSendStatus(MessageSendStatus.ERROR);
                            resultCallback.onSent(message, MessageSendStatus.ERROR, "uploadPicture onFailure:--uploadResultInfo.uploadResult: false");
                            doSendMessageFailed(message);
                        }
                    } catch (Exception e) {
                        logger.d("uploadPicture onFailure:--parse image upload exception:");
                        message.setSendStatus(MessageSendStatus.ERROR);
                        resultCallback.onSent(message, MessageSendStatus.ERROR, "uploadPicture onFailure:--parse image upload exception:");
                        doSendMessageFailed(message);
                    }
                } else {
                    logger.d("uploadPicture onFailure: image upload return null list");
                    message.setSendStatus(MessageSendStatus.ERROR);
                    resultCallback.onSent(message, MessageSendStatus.ERROR, "uploadPicture onFailure: image upload return null list");
                    doSendMessageFailed(message);
                }
            }
        });
    }

    /**
     * Sets the stored message's extended status to ERROR by partner JID and local id; it reports
     * nothing to callbacks, so each caller reports separately.
     */
    private void doSendMessageFailed(IMMessage message) {
        logger.d("doSendMessageFailed in ...");
        CTChatMessageDbStore.instance().updateLocalMesssageExtendStatusForConversationAndLocalID(message.getPartnerJId(), message.getLocalId(), MessageStatus.ERROR.getValue());
    }

    /**
     * Checks for a null message, null content and a positive duration, then sends directly when
     * the audio URL is a web URL, fails when there is no local path, and otherwise uploads the
     * local file. The content must be an IMAudioMessage.
     */
    public void sendAudioMessage(IMMessage message, IMSendMessageCallBack callBack) {
        logger.d("sendAudioMessage in...");
        if (message == null) {
            logger.e("sendAudioMessage exception with null message");
            if (callBack != null) {
                callBack.onSent(message, MessageSendStatus.ERROR, "illegal message : message can't be null.");
            }
            return;
        }
        IMAudioMessage content = (IMAudioMessage) message.getContent();
        if (content == null) {
            logger.e("sendCardMessage exception with null message content");
            if (callBack != null) {
                callBack.onSent(message, MessageSendStatus.ERROR, "illegal message content  : message content can't be null.");
            }
            return;
        }
        // A duration of 0 or less fails at once and marks the stored message ERROR; the message's
        // own send status is not changed here.
        if (content.getDuration() <= 0) {
            logger.d("音频时间 <= 0");
            callBack.onSent(message, MessageSendStatus.ERROR, "音频时间<=0");
            doSendMessageFailed(message);
            return;
        }

        String url = content.getUrl();
        if (!TextUtils.isEmpty(url) && StringUtil.isUrl(url)) {
            logger.d("valid audio online url and duration, send message directly。");
            sendMessageWithTcpPipe(message, callBack);
        } else if (TextUtils.isEmpty(content.getPath())) {
            logger.d("both audio online and local url invalid");
            callBack.onSent(message, MessageSendStatus.ERROR, "音频时间<=0");
            doSendMessageFailed(message);
        } else {
            uploadAndSendAudioMessage(message, callBack);
        }
    }

    /**
     * Uploads the local audio path through the voice upload. On one successful result it stores
     * the remote path as the URL and FileUtil's file name for it, sends the message, then inserts
     * it into the database.
     */
    private void uploadAndSendAudioMessage(final IMMessage message, final IMSendMessageCallBack callBack) {
        logger.d("uploadAndSendAudioMessage in...");

        IMAudioMessage content = (IMAudioMessage) message.getContent();
        List<String> pathList = new ArrayList<>();
        pathList.add(content.getPath());
        final int completeCount = pathList.size();
        CosManager.instance().uploadVoiceFileList(pathList, new CtripFileUploader.UploadFileListCallBack() {
            @Override
            public void process(CtripFileUploader.UploadResultInfo uploadResultInfo) {
                if (uploadResultInfo != null) {
                    logger.d("uploadAndSendAudioMessage & uploadVoice process--uploadResult-" + uploadResultInfo.uploadResult);
                }
            }

            @Override
            public void complete(ArrayList<CtripFileUploader.UploadResultInfo> infoList) {
                if (infoList != null && completeCount == infoList.size()) {
                    logger.d("uploadAndSendAudioMessage & uploadVoice complete--infoList-" + infoList.size());
                    try {
                        CtripFileUploader.UploadResultInfo uploadResultInfo = infoList.get(0);
                        if (uploadResultInfo.uploadResult) {
                            // 生成web url 和 filename
                            String servicePath = uploadResultInfo.remoteFilePath;
                            IMAudioMessage audioMessageContent = (IMAudioMessage) message.getContent();
                            audioMessageContent.setUrl(servicePath);
                            audioMessageContent.setFileName(FileUtil.getFileName(servicePath));

                            logger.d("uploadVoice complete and servicePath---" + servicePath);

                            // 更新数据库
                            message.setContent(audioMessageContent);
                            sendMessageWithTcpPipe(message, callBack);
                            CTChatMessageDbStore.instance().insertMessage(message);
                        } else {
                            // 音频上传失败
                            logger.d("uploadVoice onFailure:--uploadResultInfo.uploadResult: false");
                            message.setSendStatus(MessageSendStatus.ERROR);
                            callBack.onSent(message, MessageSendStatus.ERROR, "uploadVoice onFailure:--uploadResultInfo.uploadResult: false");
                            doSendMessageFailed(message);
                        }
                    } catch (Exception e) {
                        logger.d("uploadVoice onFailure:--exception:" + e.getMessage());
                        message.setSendStatus(MessageSendStatus.ERROR);
                        callBack.onSent(message, MessageSendStatus.ERROR, "uploadVoice onFailure:--exception:" + e.getMessage());
                        doSendMessageFailed(message);
                    }
                } else {
                    logger.d("uploadAudio onFailure: audio upload return null list");
                    message.setSendStatus(MessageSendStatus.ERROR);
                    callBack.onSent(message, MessageSendStatus.ERROR, "uploadVoice onFailure");
                    doSendMessageFailed(message);
                }
            }
        });
    }

    /**
     * Speech content is a JSON string whose ext object holds url and duration. If the string or
     * ext fails to parse, url stays empty and duration stays 0, so the message fails on the
     * duration check below.
     */
    public void sendSpeechMessage(IMMessage message, IMSendMessageCallBack callBack) {
        logger.d("sendSpeechMessage in...");
        if (message == null) {
            logger.e("sendSpeechMessage exception with null message");
            if (callBack != null) {
                callBack.onSent(message, MessageSendStatus.ERROR, "illegal message : message can't be null.");
            }
            return;
        }
        IMCustomMessage content = (IMCustomMessage) message.getContent();
        if (content == null) {
            logger.e("sendSpeechMessage exception with null message content");
            if (callBack != null) {
                callBack.onSent(message, MessageSendStatus.ERROR, "illegal message content  : message content can't be null.");
            }
            return;
        }
        String url = "";
        int duration = 0;
        try {
            JSONObject contentJson = new JSONObject(content.getContent());
            JSONObject extJson = contentJson.getJSONObject("ext");
            url = extJson.optString("url");
            duration = extJson.optInt("duration", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (duration <= 0) {
            logger.d("音频时间 <= 0");
            callBack.onSent(message, MessageSendStatus.ERROR, "音频时间<=0");
            doSendMessageFailed(message);
            return;
        }

        // 存储 localPath
        try {
            // Copies the current url into ext.localFilePath before any upload, so the original
            // value is kept after uploadAndSendSpeechMessage replaces url with the remote path;
            // the content is rewritten even when url is already a web URL.
            JSONObject contentJson = new JSONObject(content.getContent());
            JSONObject extJson = contentJson.getJSONObject("ext");
            extJson.put("localFilePath", url);
            content.setContent(contentJson.toString());
            message.setContent(content);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A web URL is sent as is, an empty url fails, and anything else is treated as a local
        // file path and uploaded.
        if (!TextUtils.isEmpty(url) && StringUtil.isUrl(url)) {
            logger.d("valid speech audio online url and duration, send message directly。");
            sendMessageWithTcpPipe(message, callBack);
        } else if (TextUtils.isEmpty(url)) {
            logger.d("both audio online and local url invalid");
            callBack.onSent(message, MessageSendStatus.ERROR, "音频时间<=0");
            doSendMessageFailed(message);
        } else {
            uploadAndSendSpeechMessage(message, url, callBack);
        }
    }

    /**
     * Uploads the local speech file and writes the remote path into ext.url and its file name into
     * ext.filename; a JSON error there is only printed, and the message is still sent with the
     * content it had.
     */
    private void uploadAndSendSpeechMessage(final IMMessage message, String localPath, final IMSendMessageCallBack callBack) {
        logger.d("uploadAndSendSpeechMessage in...");

        List<String> pathList = new ArrayList<>();
        pathList.add(localPath);
        final int completeCount = pathList.size();
        CosManager.instance().uploadVoiceFileList(pathList, new CtripFileUploader.UploadFileListCallBack() {
            @Override
            public void process(CtripFileUploader.UploadResultInfo uploadResultInfo) {
                if (uploadResultInfo != null) {
                    logger.d("uploadAndSendSpeechMessage & uploadVoice process--uploadResult-" + uploadResultInfo.uploadResult);
                }
            }

            @Override
            public void complete(ArrayList<CtripFileUploader.UploadResultInfo> infoList) {
                if (infoList != null && completeCount == infoList.size()) {
                    logger.d("uploadAndSendSpeechMessage & uploadVoice complete--infoList-" + infoList.size());
                    try {
                        CtripFileUploader.UploadResultInfo uploadResultInfo = infoList.get(0);
                        if (uploadResultInfo.uploadResult) {
                            // 生成web url 和 filename
                            String servicePath = uploadResultInfo.remoteFilePath;
                            IMCustomMessage audioMessageContent = (IMCustomMessage) message.getContent();
                            try {
                                JSONObject contentJson = new JSONObject(audioMessageContent.getContent());
                                JSONObject extJson = contentJson.getJSONObject("ext");
                                extJson.put("url", servicePath);
                                extJson.put("filename", FileUtil.getFileName(servicePath));
                                audioMessageContent.setContent(contentJson.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            logger.d("uploadVoice complete and servicePath---" + servicePath);

                            // 更新数据库
                            message.setContent(audioMessageContent);
                            sendMessageWithTcpPipe(message, callBack);
                            CTChatMessageDbStore.instance().insertMessage(message);
                        } else {
                            // 音频上传失败
                            logger.d("uploadVoice onFailure:--uploadResultInfo.uploadResult: false");
                            message.setSendStatus(MessageSendStatus.ERROR);
                            callBack.onSent(message, MessageSendStatus.ERROR, "uploadVoice onFailure:--uploadResultInfo.uploadResult: false");
                            doSendMessageFailed(message);
                        }
                    } catch (Exception e) {
                        logger.d("uploadVoice onFailure:--exception:" + e.getMessage());
                        message.setSendStatus(MessageSendStatus.ERROR);
                        callBack.onSent(message, MessageSendStatus.ERROR, "uploadVoice onFailure:--exception:" + e.getMessage());
                        doSendMessageFailed(message);
                    }
                } else {
                    logger.d("uploadAudio onFailure: audio upload return null list");
                    message.setSendStatus(MessageSendStatus.ERROR);
                    callBack.onSent(message, MessageSendStatus.ERROR, "uploadVoice onFailure");
                    doSendMessageFailed(message);
                }
            }
        });
    }

    /**
     * Checks for a null message, null content and a positive file size, then sends directly for a
     * web file URL, fails when there is no local path, and otherwise uploads.
     */
    public void sendFileMessage(IMMessage message, IMSendMessageCallBack callBack) {
        logger.d("sendFileMessage in...");
        if (message == null) {
            logger.e("sendFileMessage exception with null message");
            if (callBack != null) {
                callBack.onSent(message, MessageSendStatus.ERROR, "illegal message : message can't be null.");
            }
            return;
        }
        IMFileMessage content = (IMFileMessage) message.getContent();
        if (content == null) {
            logger.e("sendFileMessage exception with null message content");
            if (callBack != null) {
                callBack.onSent(message, MessageSendStatus.ERROR, "illegal message content  : message content can't be null.");
            }
            return;
        }
        if (content.getFileSize() <= 0) {
            logger.d("文件size <= 0");
            callBack.onSent(message, MessageSendStatus.ERROR, "文件size <= 0");
            doSendMessageFailed(message);
            return;
        }

        String url = content.getFileUrl();
        if (!TextUtils.isEmpty(url) && StringUtil.isUrl(url)) {
            logger.d("valid file online url and duration, send message directly。");
            sendMessageWithTcpPipe(message, callBack);
        } else if (TextUtils.isEmpty(content.getFilePath())) {
            logger.d("both audio online and local url invalid");
            callBack.onSent(message, MessageSendStatus.ERROR, "音频时间<=0");
            doSendMessageFailed(message);
        } else {
            uploadAndSendFileMessage(message, callBack);
        }
    }

    /**
     * Handles the upload result in process, the per-result callback, while complete is left empty.
     * On success it sets the remote file URL, sends the message and inserts it into the database;
     * otherwise it reports ERROR.
     */
    private void uploadAndSendFileMessage(final IMMessage message, final IMSendMessageCallBack callBack) {
        logger.d("uploadAndSendFileMessage in...");

        IMFileMessage content = (IMFileMessage) message.getContent();
        List<String> pathList = new ArrayList<>();
        pathList.add(content.getFilePath());
        CtripFileUploader.UploadFileListCallBack listCallBack = new CtripFileUploader.UploadFileListCallBack() {
            @Override
            public void process(CtripFileUploader.UploadResultInfo uploadResultInfo) {
                // Clearing the status first posts an IMFileUploadEvent with false, and isUploading
                // turns false for this id before the message is sent or failed.
                updateUploadStatus(message.getLocalId(), false, null);

                // A null result is handled as a failure.
                if (uploadResultInfo != null && uploadResultInfo.uploadResult) {
                    logger.d("uploadAndSendFileMessage & uploadFile process--uploadResult-" + uploadResultInfo.uploadResult);
                    String servicePath = uploadResultInfo.remoteFilePath;
                    IMFileMessage fileMessageContent = (IMFileMessage) message.getContent();
                    fileMessageContent.setFileUrl(servicePath);

                    logger.d("uploadAndSendFileMessage complete and servicePath---" + servicePath);

                    message.setContent(fileMessageContent);
                    sendMessageWithTcpPipe(message, callBack);
                    CTChatMessageDbStore.instance().insertMessage(message);
                } else {
                    logger.d("uploadAndSendFileMessage onFailure:--uploadResultInfo.uploadResult: false");
                    message.setSendStatus(MessageSendStatus.ERROR);
                    callBack.onSent(message, MessageSendStatus.ERROR, "uploadAndSendFileMessage onFailure:--uploadResultInfo.uploadResult: false");
                    doSendMessageFailed(message);
                }
            }

            @Override
            public void complete(ArrayList<CtripFileUploader.UploadResultInfo> infoList) {
            }
        };
        // If this local id is already uploading and its uploader is recorded, the new callback
        // replaces the old one on that uploader and no second upload starts. Otherwise a new
        // upload starts and is recorded as uploading.
        if (isUploading(message.getLocalId())) {
            CtripFileUploader instance = getCurrentInstance(message.getLocalId());
            if (instance != null) {
                logger.d("uploadAndSendFileMessage & updateCallBack");
                instance.updateCallBack(listCallBack);
                return;
            }
        }
        CtripFileUploader instance = CosManager.instance().uploadOfficeFileList(pathList, listCallBack);
        // Recorded after the upload call returns, with the uploader that call returned.
        updateUploadStatus(message.getLocalId(), true, instance);
    }

    /**
     * Ignores empty and "-1" local ids. Any other call posts an IMFileUploadEvent on the UI
     * thread, then adds the id and uploader when isUploading is true, or removes both when it is
     * false. The list and map are static and created on first use, so this state is shared by all
     * callers in the process.
     */
    public static void updateUploadStatus(String localId, boolean isUploading, CtripFileUploader instance) {
        if (TextUtils.isEmpty(localId) || "-1".equals(localId)) {
            return;
        }
        // 发通知
        CtripEventBus.postOnUiThread(new IMFileUploadEvent(localId, isUploading));

        if (fileUploadingList == null) {
            fileUploadingList = new ArrayList<>();
        }
        if (fileUploadingInstance == null) {
            fileUploadingInstance = new HashMap<>();
        }
        if (isUploading) {
            // The contains check keeps each local id in the list once, while put replaces any
            // uploader stored for it.
            if (!fileUploadingList.contains(localId)) {
                fileUploadingList.add(localId);
            }
            fileUploadingInstance.put(localId, instance);
        } else {
            if (fileUploadingList.contains(localId)) {
                fileUploadingList.remove(localId);
            }
            fileUploadingInstance.remove(localId);
        }
    }

    /**
     * Returns null for empty or "-1" ids and for ids with no recorded uploader; a null uploader
     * that was recorded also comes back as null.
     */
    public static CtripFileUploader getCurrentInstance(String localId) {
        if (TextUtils.isEmpty(localId) || localId.equals("-1")) {
            return null;
        }
        if (fileUploadingInstance == null || !fileUploadingInstance.containsKey(localId)) {
            return null;
        }
        return fileUploadingInstance.get(localId);
    }

    /**
     * Local ids whose file upload is in progress, changed in this class through
     * updateUploadStatus.
     */
    public static List<String> fileUploadingList;
    /**
     * Uploader for each in-progress local id, which uploadAndSendFileMessage uses to reattach a
     * callback.
     */
    public static Map<String, CtripFileUploader> fileUploadingInstance;

    /**
     * False for empty or "-1" ids and before any upload has been recorded.
     */
    public static boolean isUploading(String localId) {
        if (TextUtils.isEmpty(localId) || "-1".equals(localId)) {
            return false;
        }
        return fileUploadingList != null && fileUploadingList.contains(localId);
    }
}
