/*
 * Collects the string codes that mark custom chat messages by action, for comparison against
 * incoming message codes. Each value is an opaque short code, so callers must use these constants
 * and not literals. Codes are matched as plain strings.
 */
package ctrip.android.imkit.viewmodel;

public class CustomMessageActionCode {
    /**
     * P2P发送方取消的消息
     */
    public final static String P2P_INTERRUPT_SENDER_SHOW = "NBZ03";
    /**
     * P2P接收方超时未接听的消息
     */
    public final static String P2P_TIMEOUT_RECEIVER_SHOW = "NBZ04";
    /**
     * P2P呼叫消息
     */
    public final static String P2PCALL_CODE = "CBZ02";
    /**
     * 会话评价消息
     */
    public static final String CUSTOMER_SYS_SCORE = "NBZ22";
    /**
     * 会话被结束的消息
     */
    public static final String CUSTOMER_SYS_CUS_FINISH_CODE = "NBZ12";
    /**
     * 业务订单的消息
     */
    public static final String BIZ_ORDER_MESSAGE_CODE = "CBZ03";
    /**
     * 业务表情的消息
     */
    public static final String BIZ_EMOTION_MESSAGE_CODE = "CBZ05";
    /**
     * AI机器人回复的消息
     */
    public static final String AI_CHAT_QA_MESSAGE_CODE = "CBZ04";
    /**
     * AI客户咨询自定义话题的消息
     */
    public static final String AI_CHAT_CUSTOM_QUESTION_CODE = "CBZ06";
    /**
     * 酒店邮件的消息
     */
    public static final String HOTEL_EMAIL_MESSAGE_CODE = "CBZ07";
    /**
     * 用户评分结果
     */
    public static final String CUSTOMER_SYS_SCORE_RESULT = "NBZ24";
    /**
     * 转人工消息
     */
    public static final String CUSTOMER_SYS_TRANSFER_START = "NBZ25";
    /**
     * 取消转人工消息
     */
    public static final String CUSTOMER_SYS_TRANSFER_CANCEL = "NBZ26";
    /**
     * 转人工结果消息
     */
    public static final String CUSTOMER_SYS_TRANSFER_RESULT = "NBZ27";
    /**
     * Unlike its neighbours, this code has no description. Only its value here defines it.
     */
    public static final String CUSTOMER_CUS_START_CODE = "CBZ19";
    /**
     * AI咨询合并下发标签
     */
    public static final String AI_CHAT_FORWARD_NOTICE = "NBZ10";

    /**
     * BNB ui卡片消息
     */
    public static final String BNB_UI_CARD_MESSAGE = "CHT05";
}
