/*
 * Holds the chat module's top-level constants: business-type codes, business-unit codes for web
 * content, list view-type ids, service path fragments, presence status codes, tracing action
 * names, permission levels and module names. Nothing here computes; the values are only compared
 * against, or sent with, data handled elsewhere. Several strings are shared by more than one name.
 * For example, BU_CLIENT and BU_Guest are both "EBK", and BU_OtherOld and BU_SERVICE are both
 * "EBKC". Code that matches on the raw string can't tell those names apart.
 */
package ctrip.android.minotro.chat

// cooperationBizType biztype 常量
const val BIZTYPE_CLIENT = "1356"
const val BIZTYPE_CLIENT_REVERSE = "1357"
const val BIZTYPE_ORDER_REVERSE = "1377"
const val BIZTYPE_HOTEL_REVERSE = "1378"
const val BIZTYPE_ORDER_EN = "1367"
const val BIZTYPE_ROOM_EN = "1370"
const val BIZTYPE_ORDER_KO = "1368"
const val BIZTYPE_ROOM_KO = "1371"
const val BIZTYPE_UNVCC_KO = "1375"
const val BIZTYPE_ORDER_JA = "1369"
const val BIZTYPE_ROOM_JA = "1372"
const val BIZTYPE_UNVCC_JA = "1376"
const val BIZTYPE_VCC = "1373"
const val BIZTYPE_UNVCC_EN = "1374"

// oversea client
const val BIZTYPE_OVERSEA_CLIENT = "1399"
const val BIZTYPE_BUSMANAGER = "1383"

const val BIZTYPE_ORDER = "1853"
/**
 * The val holds a mutable ArrayList, so the reference is fixed but callers can still add or remove
 * entries at runtime. Its five strings equal BIZTYPE_ORDER, BIZTYPE_ROOM, BIZTYPE_ADVICE,
 * BIZTYPE_SETTLEMENT and BIZTYPE_OTHER in that order. Only the first is referenced by name, so
 * changing one of the other constants leaves this list unchanged.
 */
val BUSINESS_BIZTYPES =
    arrayListOf(BIZTYPE_ORDER, "1854", "1855", "1856", "1857") //订单, 房态/房量, 收入/报表, 下载利器, 其他

const val BIZTYPE_AUDIT = "1364"
/**
 * Same value as the fourth entry of BUSINESS_BIZTYPES, so a lookup by string treats settlement and
 * that list entry as one type.
 */
const val BIZTYPE_SETTLEMENT = "1856"

const val BIZTYPE_ADVICE = "1855"
const val BIZTYPE_ROOM = "1854"

const val BIZTYPE_OTHER = "1857"

// webContent businessUnit
const val BU_CLIENT = "EBK" // 【酒店-客户】
const val BU_Audit = "EBKA" // 【管家-审核】
const val BU_Guest = "EBK" // 【客人再订单】
const val BU_Room = "EBKH" // 【全局】
const val BU_Adivce = "EBKI" // 【全局】
const val BU_OrderSearch = "EBKO" // 【订单搜索】
const val BU_OtherOld = "EBKC" // 全局
/**
 * Shares "EBKC" with BU_OtherOld, so the two units can't be told apart once sent.
 */
const val BU_SERVICE = "EBKC" // 【管家-产品服务】
const val BU_Finance = "EBKF" // 【管家-财务】
const val BU_Other = "EBKJ" // 【管家-其他】
const val BU_OverseaForEnglish = "IEBK" // 【欧服-英语】
const val BU_OverseaForKorean = "IEBKKR" // 【欧服-韩语】
const val BU_OverseaForJapanese = "IEBKJP" // 【欧服-日语】

// EBK聊天生成临时会话id的存储位置
const val BU_EBK_CHAT_TMP_CHAT = "EbkChatTmpChatId"

// 聊天窗口的ViewType常量值
const val EBK_CHAT_VIEW_TYPE_MESSAGE = 0
const val EBK_CHAT_VIEW_TYPE_TIMESTAMP = 1
const val EBK_CHAT_VIEW_TYPE_AUDIO_SELF = 2
const val EBK_CHAT_VIEW_TYPE_AUDIO_OTHER = 3
const val EBK_CHAT_VIEW_TYPE_RICH_TEXT = 4
const val EBK_CHAT_VIEW_TYPE_QUESTION_LIST = 5
const val EBK_CHAT_VIEW_TYPE_CARD_TEXT = 6

// 不显示头像，占满全屏宽度的消息列表view
const val EBK_CHAT_VIEW_TYPE_FULL_COLUMN_MESSAGE = 8

const val EBK_CHAT_VIEW_TYPE_SVG = 7

/**
 * Must be one more than the largest view-type id: 8 + 1 = 9. If this count is given to an Android
 * adapter, every id must be below it, so a new type needs id 9 and a count of 10.
 */
const val EBK_CHAT_VIEW_TYPE_COUNT = 9

// 服务接口地址
const val IM_SEND_API_HOST_TEST = "http://203.0.113.41:8080/opred-service/api/"
const val IM_API_URL_SERVICE_ID_12143 = "12143/bjjson/"
const val IM_API_URL_SERVICE_ID_14851 = "14851/bjjson/"

// IM状态相关的常量
const val IM_STATUS_ONLINE = 1 // 在线
const val IM_STATUS_BUSY = 2 // 忙碌
const val IM_STATUS_FREE = 3 // 空闲
const val IM_STATUS_LEAVE = 4 // 离开
const val IM_STATUS_STEPOUT = 5 // 暂离
const val IM_STATUS_OFFLINE = 6 // 离线状态
/**
 * Upper bound on how many messages are pulled per request.
 */
const val EBK_CHAT_LIMIT_SIZE = 40 // 拉取IM消息条数限制


// 流程埋点常量
const val IM_TRACE_ACTION_TYPE_CLIENT_OPEN: String = "EbkClientOpen4Android"
const val IM_TRACE_ACTION_TYPE_SERVICE_OPEN: String = "EbkServiceOpen4Android"
const val IM_TRACE_ACTION_TYPE_SERVICE_START_CHAT: String = "EbkServiceStartChat4Android"
const val IM_TRACE_ACTION_TYPE_ADD_OPRED: String = "isNotIOS"

// [客人] 是否可以发起消息的进入渠道
const val IM_MODULE_CLIENT_WHITELISTING_NONE: Int = 0//在黑名单，不能发起消息，继续拉黑
const val IM_MODULE_CLIENT_WHITELISTING_UNABLE: Int = 1//不在白名单，不在黑名单，不能发起消息
const val IM_MODULE_CLIENT_WHITELISTING_ENABLE: Int = 2 //可以发起消息

// 即时通讯聊天类型
const val IM_CHAT_TYPE_CLIENT: Int = 0

// 员工状态
const val OP_RED_STATUS_BUSY = "BUSY"

const val OP_RED_STATUS_FREE = "FREE"

const val OP_RED_STATUS_OFFLINE = "OFFLINE"

 const val IM_MODULE_NAME_BOOKING = "Booking" // IM模块-EBK 订单管理

 const val IM_MODULE_NAME_OVERSEA = "Oversea" // IM模块-EBK 欧服

 const val IM_MODULE_NAME_CLIENT = "Client" // IM模块-EBK 客户

 const val IM_MODULE_NAME_FINANCE = "Finance" // IM模块-EBK 财管

const val IM_MODULE_NAME_SERVICE = "Service" // IM模块-EBK服务

const val IM_MODULE_NAME_AUDIT = "Audit" // IM模块-EBK 审核

const val IM_MODULE_NAME_ORDER = "OrderSearch" // IM模块-EBK 订单搜索

const val IM_MODULE_NAME_BUSMANAGER = "BusinessManage" // IM模块-EBK 商务管理

const val MTP_APP_ID = "5219"
