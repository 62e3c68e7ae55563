/*
 * Collects shared string keys for push intent extras and broadcast actions, two notification
 * channel ids with their display names, and the push deep-link prefix.
 */
package com.android.common.app.notification;

/**
 * Holds only static final constants and keeps no state.
 */
public class EbkPushConstants {


    // 默认传递标识
    public final static String RUSH_EXTRA_CONTENT = "EbkPush_extra_content";

    // 自定义传递标识
    public final static String PUSH_EXT_PARAM = "push_payload_key";

    // push 传递 json
    public final static String RUSH_EXTRA_CONTENT_JSON = "rush_extra_content_json";

    // 通知点击标识
    public static final String PUSH_DB_ACTION_NOTIFICATION_CLICK = "push_db_action_notification_click";

    // 测试
    public final static String PUSH_ACTION_TEST = "EbkPush_action_notification_Test";

    // oppo 广播
    public final static String PUSH_OPPO_ACTION = "com.ctrip.minotro.pushsdk.PUSHACTION";


    // 订单推送信道
    public final static String PUSH_ORDER_CHANNEL_ID = "ebkms_order_channel_id";
    public final static String PUSH_ORDER_CHANNEL_NAME = "民宿新订单通知";


    // 其他推送信道
    public final static String PUSH_OTHER_CHANNEL_ID = "ebkms_im_channel_id";
    public final static String PUSH_OTHER_CHANNEL_NAME = "民宿其他通知";

    // 民宿PUSH SCHEME
    public final static String PUSH_PROTOCOL_SCHEME = "ebkms";

    // 民宿PUSH HOST
    public final static String PUSH_PROTOCOL_HOST = "push";

    public static final String PUSH_PROTOCOL = PUSH_PROTOCOL_SCHEME + "://" + PUSH_PROTOCOL_HOST;

    /**
     * Evaluates to ebkms_order_channel_id_new, an id derived from PUSH_ORDER_CHANNEL_ID but
     * distinct from it.
     */
    public final static String PUSH_ORDER_CHANNEL_ID_NEW = PUSH_ORDER_CHANNEL_ID+"_new";

}
