/*
 * Request and response types for two robot-chat operations of one gateway service: startAIChat and
 * sendAIChatMessage. Each request copies its arguments into public fields in its constructor and
 * attaches a header built by IMHttpClientManager. Its URL is resolved through url() from the SDK
 * environment setting on every getUrl call. Each response type carries a Status together with the
 * group, members, message id and agent flags the operation returns.
 */
package ctrip.android.imlib.sdk.implus;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.constant.EnvType;
import ctrip.android.imlib.sdk.implus.ai.Status;

import java.io.Serializable;
import java.util.List;

/**
 * The customer-service robot chat: start a robot chat for a business, and send a question to it.
 */
public class AIChatAPI {

    /**
     * FAT and UAT each get their own gateway host, and any other environment gets the production
     * host. The operation name is appended, e.g. url("startAIChat").
     */
    private static String url(String operation) {
        if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
            return "http://gateway.fws.test.example/restapi/soa2/13500/json/" + operation;
        } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
            return "http://gateway.uat.test.example/restapi/soa2/13500/json/" + operation;
        }
        return "https://m.api.example/restapi/soa2/13500/json/" + operation;
    }

    /** The page (and its data) the chat starts from. */
    public static class OrderInfo implements Serializable {
        public String pageId;
        /**
         * Free-form JSON data of the starting page.
         */
        public JSONObject extProperty;
    }

    /** Routing of the chat to agents: the business unit and the partner. */
    public static class AcdInfo implements Serializable {
        public String buType;
        public String partnerId;
    }

    /**
     * getUrl resolves the environment each time it is called, so a change of envType after
     * construction still changes the target host.
     */
    public static class StartAIChatRequestType extends BaseHTTPRequest {
        public int bizType;
        public String buType;
        public long groupId;
        public JSONObject aiParam;
        public OrderInfo orderInfo;
        public AcdInfo acdInfo;

        public StartAIChatRequestType(int bizType, String buType, long groupId, JSONObject aiParam, OrderInfo orderInfo, AcdInfo acdInfo) {
            this.bizType = bizType;
            this.buType = buType;
            this.groupId = groupId;
            this.aiParam = aiParam;
            this.orderInfo = orderInfo;
            this.acdInfo = acdInfo;
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String getUrl() {
            return url("startAIChat");
        }

        @Override
        public String getPath() {
            // The path is the same in every environment; only getUrl varies with it.
            return "13500/startAIChat.json";
        }
    }

    /** The group chat made for the robot chat. */
    public static class AIGroupInfo implements Serializable {
        public long groupId;
        public String groupName;
        public int gType;
    }

    /** A member of the robot chat (robot or agent). */
    public static class AIMember implements Serializable {
        public String uid;
        public String nick;
        public boolean isBot;
    }

    /**
     * Reports whether the chat needs the robot and whether an agent is present. It also gives the
     * robot chat's group, members and thread id.
     */
    public static class StartAIChatResponseType extends BaseHTTPResponse {
        public Status status;
        public AIGroupInfo groupInfo;
        public List<AIMember> members;
        public boolean needAIChat;
        public boolean hasAgent;
        public String threadId;
    }

    public static class SendAIChatMessageRequestType extends BaseHTTPRequest {
        public String localId;
        public long groupId;
        public int askType;
        public int bizType;
        public String buType;
        public String content;
        public String threadId;
        public int msgType;
        public String extension;
        public String userProfile;

        /**
         * Arguments are assigned in declaration order; several are Strings, so callers must keep
         * the positions straight.
         */
        public SendAIChatMessageRequestType(String localId, long groupId, int askType, int bizType, String buType,
                                            String content, String threadId, int msgType, String extension, String userProfile) {
            this.localId = localId;
            this.groupId = groupId;
            this.askType = askType;
            this.bizType = bizType;
            this.buType = buType;
            this.content = content;
            this.threadId = threadId;
            this.msgType = msgType;
            this.extension = extension;
            this.userProfile = userProfile;
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String getUrl() {
            return url("sendAIChatMessage");
        }

        @Override
        public String getPath() {
            return "13500/sendAIChatMessage.json";
        }
    }

    /**
     * Gives the server id and creation time of the sent message, and whether an agent is present.
     */
    public static class SendAIChatMessageResponseType extends BaseHTTPResponse {
        public Status status;
        public String msgId;
        public long msgCreateTime;
        public boolean hasAgent;
    }
}
