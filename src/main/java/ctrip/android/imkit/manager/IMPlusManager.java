/*
 * Starts and drives customer-service chat sessions through SOA HTTP requests, reached through a
 * lazily created shared instance. startChatFromBu waits for the IM SDK's init listener, then uses
 * supportAIChat on the option's sceneType to choose the AI-chat path or the plain counsel path.
 * The AI path falls back to counsel when the server reports that AI chat is not needed. Both paths
 * open ChatActivity on a usable response and report SUCCESS or FAILED through the
 * IMResultCallBack, while the counsel path also logs an o_im_startCounsel trace. The remaining
 * public methods wrap a single request each and hand the raw response to the caller's callback.
 */
package ctrip.android.imkit.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.dependent.ChatUserManager;
import ctrip.android.imkit.implus.CloseWorkingSheetAPI;
import ctrip.android.imkit.implus.SendScoreAPI;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.implus.AIChatAPI;
import ctrip.android.imlib.sdk.implus.StartCounselAPI;
import ctrip.android.imlib.sdk.listener.IMSDKInitStatusListener;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.ubt.CtripActionLogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * plus会话API管理类
 */
public class IMPlusManager {

    private static IMPlusManager instance;

    /**
     * Creates the manager on first call and returns the same object on every later call.
     */
    public static IMPlusManager instance() {
        if (instance == null) {
            instance = new IMPlusManager();
        }
        return instance;
    }

    /**
     * 从业务方开启plus会话
     *
     * @param activity 打开页面对应的activity
     */
    public void startChatFromBu(Context activity, StartChatOption startChatOption, final IMResultCallBack callBack) {
        // A null option returns silently, without invoking the callback.
        if(startChatOption == null){
            return;
        }
        // When the user is not logged in and the context is an Activity, the login page is opened.
        // The flow below still continues and does not wait for login to finish.
        if (!IMSDK.getService(IMLoginService.class).isLogined() && activity != null && activity instanceof Activity) {
            ChatUserManager.jumpToLogin((Activity) activity);
        }
        final int sceneType = startChatOption.sceneType;
        // The session request is deferred until the SDK reports that initialisation has finished,
        // and it runs whatever the success flag says.
        IMSDK.addIMSDKInitStatusListener(new IMSDKInitStatusListener() {
            @Override
            public void finishInited(boolean success) {
                // sceneType 1 takes the counsel path; any other value, including the default 0,
                // tries AI chat first. Both calls receive a null Activity and an empty chatId.
                if (supportAIChat(sceneType)) {
                    startAIChatForBU(null, "", startChatOption, callBack);
                } else {
                    startCounselForBU(null, "", startChatOption, callBack);
                }
            }
        });
    }

    /**
     * plus会话统一接口
     *
     * @param context 打开页面对应的activity
     */
    private void startCounselForBU(final Activity context, final String chatId, final StartChatOption startChatOption, final IMResultCallBack callBack) {
        if(startChatOption == null){
            return;
        }
        // Trace parameters for o_im_startCounsel. The code key is filled in inside the callback
        // just before each log call.
        final Map<String, String> map = new HashMap<String, String>();
        map.put("referer", "BU_PAGE");
        map.put("buType", startChatOption.buType);

        StartCounselAPI.orderInfoV2 orderInfo = new StartCounselAPI.orderInfoV2();
        orderInfo.pageId = startChatOption.pageId;
        orderInfo.extProperty = startChatOption.buExt;
        SOAHTTPHelperV2.getInstance().sendRequest(
                new StartCounselAPI.StartCounselRequest(StartCounselAPI.ContentType.IM, startChatOption.bizType, startChatOption.buType, chatId, orderInfo, "BU_PAGE"),
                StartCounselAPI.StartCounselResponse.class,
                new SOAHTTPHelperV2.HttpCallback<StartCounselAPI.StartCounselResponse>(){

                    @Override
                    public void onFailed(BaseHTTPRequest request, Exception e) {
                        if (callBack != null) {
                            callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
                        }
                        // 502 marks a transport failure in the trace and 501 a response without a
                        // status; in every other case the server's own code is logged.
                        map.put("code", "502");
                        CtripActionLogUtil.logTrace("o_im_startCounsel", map);
                    }

                    @Override
                    public void onSuccess(StartCounselAPI.StartCounselResponse response) {
                        if (response.status != null) {
                            String code = response.status.code;
                            map.put("code", code);
                            CtripActionLogUtil.logTrace("o_im_startCounsel", map);
                            // Codes 200, 201 and 302 count as usable. The chat page opens only if
                            // there is also a conversation with a non-empty partner jid, no chatId
                            // was supplied, and the chat type is groupchat. Every other outcome
                            // falls through to the FAILED callback at the end.
                            if (("200".equals(code) || "201".equals(code) || "302".equals(code)) && response.conversation != null) {
                                final String threadId = response.conversation.threadId;
                                if (!TextUtils.isEmpty(response.conversation.partnerJid)) {
                                    if (TextUtils.isEmpty(chatId) && TextUtils.equals("groupchat", response.conversation.chatType)) {
                                        if(TextUtils.isEmpty(startChatOption.extraParams)){
                                            // The boolean argument is false for code 200 and true
                                            // for 201 or 302, so for example 302 passes true. The
                                            // overload with extraParams is used only when
                                            // extraParams is non-empty.
                                            ChatActivity.startChatDetailFromBU(context, response.conversation.partnerJid, null, response.conversation.gType, threadId,
                                                    startChatOption.aiQuestionValue, startChatOption.aiQuestionKey, startChatOption.aiParam != null ? startChatOption.aiParam.toString() : "",
                                                    !"200".equals(code),
                                                    startChatOption.sceneType, startChatOption.knowledgeType, startChatOption.userProfile);
                                        }else{
                                            ChatActivity.startChatDetailFromBU(context, response.conversation.partnerJid, null, response.conversation.gType, threadId,
                                                    startChatOption.aiQuestionValue, startChatOption.aiQuestionKey, startChatOption.aiParam != null ? startChatOption.aiParam.toString() : "",
                                                    !"200".equals(code),
                                                    startChatOption.sceneType, startChatOption.knowledgeType, startChatOption.userProfile, startChatOption.extraParams);
                                        }
                                        if (callBack != null) {
                                            callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, null, null);
                                        }
                                        // Returning here skips the trailing FAILED callback.
                                        return;
                                    }
                                }
                            }
                        } else {
                            map.put("code", "501");
                            CtripActionLogUtil.logTrace("o_im_startCounsel", map);
                        }
                        if (callBack != null) {
                            callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
                        }
                    }
                });
    }

    /**
     * Sends the same counsel request, but with referer IM_CONV and the caller's chatId. Instead of
     * opening a page, it hands the response back to the caller.
     */
    public void startCounselForCov(final Activity activity, final String chatId, final StartChatOption startChatOption, final IMResultCallBack callBack){
        if(startChatOption == null){
            return;
        }
        final Map<String, String> map = new HashMap<String, String>();
        map.put("referer", "IM_CONV");
        map.put("buType", startChatOption.buType);

        StartCounselAPI.orderInfoV2 orderInfo = new StartCounselAPI.orderInfoV2();
        orderInfo.pageId = startChatOption.pageId;
        orderInfo.extProperty = startChatOption.buExt;
        SOAHTTPHelperV2.getInstance().sendRequest(
                new StartCounselAPI.StartCounselRequest(StartCounselAPI.ContentType.IM, startChatOption.bizType, startChatOption.buType, chatId, orderInfo, "IM_CONV"),
                StartCounselAPI.StartCounselResponse.class,
                new SOAHTTPHelperV2.HttpCallback<StartCounselAPI.StartCounselResponse>(){

                    @Override
                    public void onFailed(BaseHTTPRequest request, Exception e) {
                        if (callBack != null) {
                            callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
                        }
                        map.put("code", "502");
                        CtripActionLogUtil.logTrace("o_im_startCounsel", map);
                    }

                    @Override
                    public void onSuccess(StartCounselAPI.StartCounselResponse response) {
                        if (response.status != null) {
                            String code = response.status.code;
                            map.put("code", code);
                            CtripActionLogUtil.logTrace("o_im_startCounsel", map);
                            // Any response with a status, whatever its code, is reported as
                            // SUCCESS with the raw response, so the caller has to inspect
                            // status.code itself.
                            if(callBack != null){
                                callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, response, null);
                            }
                        } else {
                            map.put("code", "501");
                            CtripActionLogUtil.logTrace("o_im_startCounsel", map);
                            if(callBack != null){
                                callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
                            }
                        }
                    }
                });
    }

    /**
     * 智能问答会话接口
     *
     * @param context 打开页面对应的activity
     */
    private void startAIChatForBU(final Activity context, final String chatId, final StartChatOption startChatOption, final IMResultCallBack callBack) {
        // A null option returns without invoking the callback, just as in the counsel path.
        if(startChatOption == null){
            return;
        }
        AIChatAPI.OrderInfo orderInfo = new AIChatAPI.OrderInfo();
        orderInfo.pageId = startChatOption.pageId;
        orderInfo.extProperty = startChatOption.buExt;

        AIChatAPI.AcdInfo acdInfo = new AIChatAPI.AcdInfo();
        acdInfo.buType = startChatOption.buType;
        acdInfo.partnerId = chatId;
        // An empty chatId maps to id 0. A non-numeric chatId makes Long.parseLong throw
        // NumberFormatException before any request is sent.
        long id = TextUtils.isEmpty(chatId) ? 0 : Long.parseLong(chatId);
        SOAHTTPHelperV2.getInstance().sendRequest(
                new AIChatAPI.StartAIChatRequestType(startChatOption.bizType, startChatOption.buType, id, startChatOption.aiParam, orderInfo, acdInfo),
                AIChatAPI.StartAIChatResponseType.class,
                new SOAHTTPHelperV2.HttpCallback<AIChatAPI.StartAIChatResponseType>(){
                    @Override
                    public void onFailed(BaseHTTPRequest request, Exception e) {
                        if(callBack != null){
                            // Unlike the other failure paths here, the request and exception are
                            // passed to the callback as its extra arguments.
                            callBack.onResult(IMResultCallBack.ErrorCode.FAILED, request, e);
                        }
                    }

                    @Override
                    public void onSuccess(AIChatAPI.StartAIChatResponseType response) {
                        if (response == null) {
                            if(callBack != null){
                                callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
                            }
                            return;
                        }
                        // Success here is the numeric status code 0, unlike the string codes of
                        // the counsel API. A missing status or missing group info also fails.
                        if (response.status == null || response.groupInfo == null || response.status.code != 0) {
                            if(callBack != null){
                                callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
                            }
                        } else {
                            boolean needAIChat = response.needAIChat;
                            // When the server reports that AI chat is not needed, the flow
                            // switches to startCounselForBU with the same inputs, and that call
                            // then reports to the callback.
                            if (!needAIChat) {
                                //不使用智能问答，改为发起plus会话
                                startCounselForBU(context, chatId, startChatOption, callBack);
                                return;
                            } else {
                                //检查群成员中是否有人工坐席
                                if (response.members != null && response.members.size() > 0) {
                                    // Any non-null member whose isBot is false counts as a human
                                    // agent and turns needAIChat off. For example, members [bot,
                                    // human] give false, and [bot] keeps true.
                                    for (int i = 0; i < response.members.size(); i++) {
                                        if (response.members.get(i) != null && !response.members.get(i).isBot) {
                                            needAIChat = false;
                                            break;
                                        }
                                    }
                                }
                            }
                            // A groupId of 0 is treated as no group, and the start fails.
                            if(response.groupInfo.groupId == 0){
                                if(callBack != null){
                                    callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
                                }
                            }else{
                                final String threadId = response.threadId;
                                if(TextUtils.isEmpty(startChatOption.extraParams)){
                                    // The group id is passed as a decimal string in the partner
                                    // position, together with the group name. needAIChat carries
                                    // the result of the member check above.
                                    ChatActivity.startChatDetailFromBU(context, response.groupInfo.groupId + "", response.groupInfo.groupName, response.groupInfo.gType, threadId,
                                            startChatOption.aiQuestionValue, startChatOption.aiQuestionKey, startChatOption.aiParam != null ? startChatOption.aiParam.toString() : "",
                                            needAIChat,
                                            startChatOption.sceneType, startChatOption.knowledgeType, startChatOption.userProfile);
                                }else{
                                    ChatActivity.startChatDetailFromBU(context, response.groupInfo.groupId + "", response.groupInfo.groupName, response.groupInfo.gType, threadId,
                                            startChatOption.aiQuestionValue, startChatOption.aiQuestionKey, startChatOption.aiParam != null ? startChatOption.aiParam.toString() : "",
                                            needAIChat,
                                            startChatOption.sceneType, startChatOption.knowledgeType, startChatOption.userProfile, startChatOption.extraParams);
                                }
                                if(callBack != null){
                                    callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, null, null);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 开启智能问答会话
     */
    public void startAIChatForCov(int bizType, String buType, String partnerId, String pageId, JSONObject aiParam, final IMResultCallBack<AIChatAPI.StartAIChatResponseType> callBack) {
        // Unlike startAIChatForBU, this sets no page id or ext property and does not inspect the
        // response. Any received response is passed through as SUCCESS, and a failure passes no
        // exception.
        AIChatAPI.OrderInfo orderInfo = new AIChatAPI.OrderInfo();
        AIChatAPI.AcdInfo acdInfo = new AIChatAPI.AcdInfo();
        acdInfo.buType = buType;
        acdInfo.partnerId = partnerId;
        // Same id rule as the BU path: empty gives 0, and a non-numeric partnerId throws before
        // sending.
        long id = TextUtils.isEmpty(partnerId) ? 0 : Long.parseLong(partnerId);
        SOAHTTPHelperV2.getInstance().sendRequest(
                new AIChatAPI.StartAIChatRequestType(bizType, buType, id, aiParam, orderInfo, acdInfo),
                AIChatAPI.StartAIChatResponseType.class,
                new SOAHTTPHelperV2.HttpCallback<AIChatAPI.StartAIChatResponseType>(){

                    @Override
                    public void onFailed(BaseHTTPRequest request, Exception e) {
                        if(callBack != null){
                            callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
                        }
                    }

                    @Override
                    public void onSuccess(AIChatAPI.StartAIChatResponseType response) {
                        if(callBack != null){
                            callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, response, null);
                        }
                    }
                });
    }

    /**
     * 发送智能问答消息
     */
    public void sendAIQuestion(String threadId, long groupId, int seType, int musgType, String content, String partnerJid, String extProp, String sourceType, final IMResultCallBack<AIChatAPI.SendAIChatMessageResponseType> callBack) {
        // A transport failure is reported with the exception. Any received response, including one
        // whose status signals an error, is reported as SUCCESS for the caller to check.
        SOAHTTPHelperV2.getInstance().sendRequest(
                new AIChatAPI.SendAIChatMessageRequestType(threadId, groupId, seType, musgType, content, partnerJid, extProp, 0, null, sourceType),
                AIChatAPI.SendAIChatMessageResponseType.class,
                new SOAHTTPHelperV2.HttpCallback<AIChatAPI.SendAIChatMessageResponseType>(){

                    @Override
                    public void onFailed(BaseHTTPRequest request, Exception e) {
                        if(callBack != null){
                            callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, e);
                        }
                    }

                    @Override
                    public void onSuccess(AIChatAPI.SendAIChatMessageResponseType response) {
                        if(callBack != null){
                            callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, response, null);
                        }
                    }
                });
    }

    /**
     * 关闭工单
     *
     * @param callBack 回调
     */
    public void closeWorkingSheet(String threadId, String partnerJid, String sheetId, final IMResultCallBack<CloseWorkingSheetAPI.CloseWorkSheetByCustomerResponseType> callBack){
        // Same pass-through pattern: FAILED carries the exception, and SUCCESS carries the
        // unchecked response.
        SOAHTTPHelperV2.getInstance().sendRequest(
                new CloseWorkingSheetAPI.CloseWorkSheetByCustomerRequestType(threadId, partnerJid, sheetId),
                CloseWorkingSheetAPI.CloseWorkSheetByCustomerResponseType.class,
                new SOAHTTPHelperV2.HttpCallback<CloseWorkingSheetAPI.CloseWorkSheetByCustomerResponseType>(){

                    @Override
                    public void onFailed(BaseHTTPRequest request, Exception e) {
                        if(callBack != null){
                            callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, e);
                        }
                    }

                    @Override
                    public void onSuccess(CloseWorkingSheetAPI.CloseWorkSheetByCustomerResponseType response) {
                        if(callBack != null){
                            callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, response, null);
                        }
                    }
                });
    }

    /**
     * 评价
     *
     * @param callBack 回调
     */
    public void addScore(long groupId, int score, String content, String tag, final IMResultCallBack<SendScoreAPI.AddScoreResponseType> callBack){
        // Same pass-through pattern for scoring: the response is handed over without checking its
        // status.
        SOAHTTPHelperV2.getInstance().sendRequest(
                new SendScoreAPI.AddScoreRequestType(groupId, score, content, tag),
                SendScoreAPI.AddScoreResponseType.class,
                new SOAHTTPHelperV2.HttpCallback<SendScoreAPI.AddScoreResponseType>() {

                    @Override
                    public void onFailed(BaseHTTPRequest request, Exception e) {
                        if(callBack != null){
                            callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, e);
                        }
                    }

                    @Override
                    public void onSuccess(SendScoreAPI.AddScoreResponseType response) {
                        if(callBack != null){
                            callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, response, null);
                        }
                    }
                });
    }


    /* sceneType为1时不使用智能问答 */
    public boolean supportAIChat(int sceneType) {
        // Returns false only for sceneType 1; for example, 0 or 2 both yield true.
        boolean needAIChat = true;
        if (sceneType == 1) {
            needAIChat = false;
        }
        return needAIChat;
    }

    /**
     * Input for startChatFromBu. bizType, buType, pageId and buExt go into the server requests,
     * aiParam also feeds the AI request, sceneType selects the path, and the remaining fields are
     * forwarded to the chat page.
     */
    public static class StartChatOption {
        public int bizType;
        public String pageId;
        public String buType;
        public JSONObject buExt;
        public int knowledgeType = 0;
        /**
         * The default 0 makes startChatFromBu try AI chat first; 1 selects counsel directly.
         */
        public int sceneType = 0;
        public String userProfile;

        public JSONObject aiParam;
        public String aiQuestionKey;
        public String aiQuestionValue;
        /**
         * A non-empty value selects the ChatActivity overload that also receives these extra
         * params.
         */
        public String extraParams;
    }
}
