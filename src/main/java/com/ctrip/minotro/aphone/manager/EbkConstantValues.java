/*
 * Collects the fixed codes the app compares against: flag letters, status and type codes, module
 * keys, paging sizes, day offsets and region ids. Nothing is computed here; each group is a set of
 * static final values, so a value must match the other side exactly. Several groups reuse the same
 * literal, e.g. "N" is NO, ORDER_TYPE_NEW, FROM_TYPE_NEW_ORDER, ROOM_STATUS_FULL and
 * ORDER_AUDIT_STATUS_N, so a bare value only has meaning within its group. EbkHotelInfoHelper
 * reads the city and province ids to classify the current hotel's location.
 */
package com.ctrip.minotro.aphone.manager;

/**
 * Every field is a static final primitive or String with a constant initializer, so Java inlines
 * the value into each class that reads it; changing one means rebuilding those classes too.
 */
public class EbkConstantValues {
    // is or not
    public static final String YES = "Y";
    /**
     * YES and NO are separate from TRUE and FALSE further down ("T" and "F"), so a "Y" flag
     * compared against TRUE never matches; use the pair the data actually carries.
     */
    public static final String NO = "N";

    // 国家ID：中国
    public static final int COUNTRY_ID = 1;
    // 省份ID：台湾
    public static final int PROVINCE_TAI_WAN = 53;
    // 城市ID：香港
    public static final int CITY_HONG_KONG = 58;
    // 城市ID：澳门
    public static final int CITY_AOMEN = 59;

    // 主页Tab
    // PV Tab index
    public static final int PV_TAB_INDEX = 0;
    // UV Tab Index
    public static final int UV_TAB_INDEX = 1;
    // CR Tab Index
    public static final int CR_TAB_INDEX = 2;
    // 所有房态 红毯index
    public static final int ALL_RB_INDEX = 3;
    // 公寓 红毯index
    public static final int APP_RB_INDEX = 6;
    // PC 红毯index
    public static final int PC_RB_INDEX = 9;

    // hotel event
    // 注册
    public static final int HOTEL_EVENT_REGISTER = 1;
    // 取消注册
    public static final int HOTEL_EVENT_UNREGISTER = 0;
    // 事件处理消息
    public static final int HOTEL_EVENT_CANCEL = 2;
    // 事件处理失败
    public static final int HOTEL_EVENT_HANDLE_FAIL = 3;

    // new guest
    // 注册
    public static final int NEW_GUEST_REGISTER = 1;
    // 取消注册
    public static final int NEW_GUEST_UNREGISTER = 0;

    // everyday
    // 注册
    public static final int EVERY_DAY_REGISTER = 1;
    // 取消注册
    public static final int EVERY_DAY_UNREGISTER = 0;

    // pull type
    public static final String PULL_TYPE_UP = "UP";
    /**
     * Direction codes are upper case, and String.equals is case-sensitive, so "up" would not match
     * PULL_TYPE_UP.
     */
    public static final String PULL_TYPE_DOWN = "DOWN";

    // push type
    // 预订新单推送
    public static final String PUSH_TYPE_ORDER = "1";
    // 订单异动推送
    public static final String PUSH_TYPE_GRAB = "2";
    // 审核未确认订单推送
    public static final String PUSH_TYPE_AUDIT = "3";


    // device type
    public static final String DEVICE_TYPE_ANDROID = "A";

    // platform
    public static final String DEVICE_NAME = "android";
    // 百度渠道key
    public static final String BAIDUMOBAD_CHANNEL = "BaiduMobAd_CHANNEL";

    // 未审核
    public static final short AUDIT_STATUS_UNEXAMINED = 1;
    // 已通过
    public static final short AUDIT_STATUS_EXAMINED = 3;

    // 用户类型
    public static final String INVOKER_TYPE = "EbkApp";

    // from status
    public static final String FROM_STATUS_UNDEAL = "U";
    public static final String FROM_STATUS_ACCEPT_BILL = "Y";
    /**
     * FROM_STATUS_REFUSE_BILL is the only multi-character from-status and carries the same digits
     * as the numeric ORDER_STATUS_REJECTED (101), while the others are single letters.
     */
    public static final String FROM_STATUS_REFUSE_BILL = "101";
    public static final String FROM_STATUS_CANCEL_BILL = "C";

    // ORDER_TYPE
    public static final String ORDER_TYPE_NEW = "N";
    /**
     * The first four order types use the same letters as FROM_TYPE_NEW_ORDER, FROM_TYPE_MODIFY,
     * FROM_TYPE_CANCEL and FROM_TYPE_DELAY ("N", "M", "C", "D"), so a value from one group equals
     * the matching constant of the other.
     */
    public static final String ORDER_TYPE_MODIFY = "M";
    public static final String ORDER_TYPE_CANCEL = "C";
    public static final String ORDER_TYPE_DELAY = "D";
    /**
     * The two invalid types, "T" and "S", have no counterpart among the FROM_TYPE codes.
     */
    public static final String ORDER_TYPE_INVALID_T = "T";
    public static final String ORDER_TYPE_INVALID_S = "S";

    // from type
    public static final String FROM_TYPE_NOT_LIMIT = "ALL";
    /**
     * FROM_TYPE_NOT_LIMIT is the word "ALL", the same string as ORDER_QUERY_FROM_STATUS_ALL, while
     * every other from-type is one letter.
     */
    public static final String FROM_TYPE_NEW_ORDER = "N";
    public static final String FROM_TYPE_CANCEL = "C";
    public static final String FROM_TYPE_MODIFY = "M";
    public static final String FROM_TYPE_DELAY = "D";

    // token相关：授权跳转链接
    public static final String REDIRECT_URI = "about://black";
    // 是否显示卖点资源
    public static final String IS_SHOW_MARKET_RESOURCE = "isShowMarketResource";
    // is load show event
    // 是
    public static final String TRUE = "T";
    // 否
    public static final String FALSE = "F";

    // Module has data
    public static final String MODULE_HAS_QUICK_PAY = "Quick_Pay";
    /**
     * Module keys mix upper case, lower case and underscores with no shared pattern, and
     * comparison is case-sensitive, so each key must be copied exactly; "Quick_Pay" and
     * "QUICK_PAY" are different keys.
     */
    public static final String MODULE_HAS_FINANCE = "ACC_COMMISSION_CHECK";
    public static final String MODULE_HAS_QRCODE_CHECK_IN = "QRCode_CheckIn";
    public static final String MODULE_HAS_HOTEL_SIGN_CENTER = "Hotel_Sign_Center";
    public static final String MODULE_HAS_ORDER_PROCESS = "ORDER_PROCESS";
    public static final String MODULE_HAS_STATISTICS = "ORDER_STATISTIC";
    public static final String MODULE_HAS_ROOM_PRICE = "ROOM_PRICE";
    public static final String MODULE_HAS_HOTEL_INFO = "NEWHOTEL";
    public static final String MODULE_HAS_ROOM_QUERY = "ROOM_STATUS";
    public static final String MODULE_HAS_CTRIP_UNIVERSITY = "HOTEL_COLLEGE";
    public static final String MODULE_HAS_FEEDBACK = "HOTEL_FEEDBACK";
    public static final String MODULE_HAS_HOTEL_CONTACT_INFO = "Hotel_Contact";
    /**
     * A few keys carry a "Has" prefix (HasInfoManagement, HasGroup, HasOrderStaticAnnual) and the
     * rest don't; the prefix is part of the key.
     */
    public static final String MODULE_HAS_INFO_MANAGEMENT = "HasInfoManagement";
    public static final String MODULE_HAS_INCENTIVE_MALL = "Incentive_Mall";
    public static final String MODULE_HAS_AUDIT = "AUDIT";
    public static final String MODULE_HAS_SERVICE_MARKET = "Service_Market";

    public static final String MODULE_HAS_MARKET_CENTER = "Data_Center";

    public static final String MODULE_HAS_SALE_PROMOTION = "SalesPromotion";
    public static final String MODULE_HAS_GROUP = "HasGroup";
    public static final String MODULE_HAS_STATISTICS_ANNUAL = "HasOrderStaticAnnual";

    // 财务报表
    // 订单交易明细中，支付状态 未验证
    public static final int PAY_STATUS_CHECKING = 1;
    // 订单交易明细中，支付状态 无需支付
    public static final int PAY_STATUS_NEEDLESS = 0;
    // 订单交易明细中，支付状态 未支付
    public static final int PAY_STATUS_UN_PAY = 2;
    // 订单交易明细中，支付状态 支付中
    public static final int PAY_STATUS_IN_THE_PAYMENT = 3;
    // 订单交易明细中，支付状态 已支付
    public static final int PAY_STATUS_COMPLETED = 4;
    // 订单交易明细中，支付状态 预授权失败
    public static final int PAY_STATUS_FAILED = 5;
    // 订单交易明细中，支付状态 未知状态
    public static final int PAY_STATUS_UNKNOWN = -1;
    // 订单交易明细中，支付方式的ID：按抵扣项支付
    public static final int PAY_TYPE_BATCH_ID = 0;
    // 订单交易明细中，支付方式的ID：向客人收款
    public static final int PAY_TYPE_SETTLEMENT_ID = 1;
    // 账户
    // 对款已提交
    public static final int ACCOUNT_PAID_STATUS_SUBMITTED = 0;
    // 对款未提交
    public static final int ACCOUNT_PAID_STATUS_UNSUBMITTED = 1;

    // 返回结果
    public static final int RESULT_STATUS_SUCCESS = 0;
    /**
     * Result codes are 0 for success, 1 for failure, -1 for an exception and 100 for an expired
     * login; they aren't contiguous, so test against these constants, not ranges.
     */
    public static final int RESULT_STATUS_FAIL = 1;
    public static final int RESULT_STATUS_EXCEPTION = -1;
    public static final int RESULT_STATUS_LOGIN_OUTDATE = 100;

    // hotel KingSizeF/KingSizeT/TwinBedF/TwinBedT
    public static final String BED_STATUS_KINGSIZEF = "KingSizeF";
    public static final String BED_STATUS_KINGSIZET = "KingSizeT";
    public static final String BED_STATUS_TWINBEDF = "TwinBedF";
    public static final String BED_STATUS_TWINBEDT = "TwinBedT";
    /**
     * Each property name is the bed code above with "Has" in front, e.g. "KingSizeF" becomes
     * "HasKingSizeF".
     */
    public static final String BED_STATUS_PROP_HAS_KINGSIZEF = "HasKingSizeF";
    public static final String BED_STATUS_PROP_HAS_KINGSIZET = "HasKingSizeT";
    public static final String BED_STATUS_PROP_HAS_TWINBEDF = "HasTwinBedF";
    public static final String BED_STATUS_PROP_HAS_TWINBEDT = "HasTwinBedT";

    // gender
    // 男
    public static final String GENDER_MAN = "M";
    // 女
    public static final String GENDER_WOMAN = "W";

    // payment term
    public static final String PAYMENT_TERM_PREPAY = "PP";
    public static final String PAYMENT_TERM_FG = "FG";

    // roomNumberType
    // 房态 能出租
    public static final String ROOM_STATUS_NOT_FULL = "G";
    // 房态 限制房间
    public static final String ROOM_STATUS_LIMIT = "L";
    // 房态 不能出租
    public static final String ROOM_STATUS_FULL = "N";
    // 房态 不能修改
    public static final String ROOM_STATUS_NOT_MODIFY = "UNDO";

    // company type
    public static final String COP = "COP";
    public static final String COMPANY_TYPE_S = "S";
    /**
     * "M" here is the same string as GENDER_MAN, ORDER_TYPE_MODIFY and FROM_TYPE_MODIFY, so only
     * the field it came from tells them apart.
     */
    public static final String COMPANY_TYPE_M = "M";
    public static final String COMPANY_TYPE_V = "V";
    public static final String COMPANY_TYPE_H = "H";
    public static final String HTL = "HTL";
    public static final String HPP = "HPP";
    public static final String SHT = "SHT";
    public static final String PKG = "PKG";

    // sale switch
    public static final String SALES_SWITCH_OPEN = "T";
    /**
     * The sales switch uses the same "T" and "F" strings as TRUE and FALSE, so the two pairs are
     * equal by value.
     */
    public static final String SALES_SWITCH_CLOSE = "F";

    // order status
    // 未处理
    public static final short ORDER_STATUS_UNPROCESSED = 0;
    // 已读未处理
    public static final short ORDER_STATUS_READE_UNPROCESSED = 1;
    // 已接受
    public static final short ORDER_STATUS_CONFIRM = 100;
    // 已拒绝
    public static final short ORDER_STATUS_REJECTED = 101;

    // order tag
    //担保订单
    public static final short ORDER_TAG_GUARANTEED = 0;
    //保留房订单
    public static final short ORDER_TAG_HOLDROOM = 1;
    //免C订单标记
    public static final short ORDER_TAG_PP = 2;
    //加急单
    public static final short ORDER_TAG_URGENT = 3;
    //自由产品
    public static final short ORDER_TAG_FREESALE = 4;
    //公寓担保单
    public static final short ORDER_TAG_CREDITORDER = 5;

    // order refuse type
    // 满房
    public static final short ORDER_REFUSE_TYPE_FULL_ROOM = 0;
    //房型价格错误
    public static final short ORDER_REFUSE_TYPE_PRICE_ERROR = 1;
    //特殊要求无法满足
    public static final short ORDER_REFUSE_TYPE_SPECIALREQUEST_UNAPPEASABLE = 2;
    //客人不配合
    public static final short ORDER_REFUSE_TYPE_UNCOOPERATIVE = 3;
    //需预付担保费
    public static final short ORDER_REFUSE_TYPE_NEED_GUARANTEED = 4;
    //其他
    public static final short ORDER_REFUSE_TYPE_OTHERS = 5;


    // NOTIFY TYPE
    public static final String ORDER_REFUSE_TYPE_1 = "1"; // 价格错误
    /**
     * These string refuse types "1" to "4" are a separate set from the short ORDER_REFUSE_TYPE_*
     * values above, which run 0 to 5. Price error is 1 in both, but "other" is "4" here and 5
     * there.
     */
    public static final String ORDER_REFUSE_TYPE_2 = "2"; // 面谈房价
    public static final String ORDER_REFUSE_TYPE_3 = "3"; // 超出预付现金额
    public static final String ORDER_REFUSE_TYPE_OTHER = "4"; // 其他
    /**
     * Notify types are ints, 0 to keep and 1 to notify a change, unlike the string refuse codes
     * listed with them.
     */
    public static final int ORDER_NOTIFY_TYPE_KEEP = 0; // 面谈保留
    public static final int ORDER_NOTIFY_TYPE_MODIFY = 1; // 通知修改

    // 页码起始
    // 第一页
    public static final short PAGE_INDEX_START = 1;
    // 每页20条
    public static final short PAGE_COUNT = 20;

    // 选择酒店全部
    public static final short CHOOSE_HOTEL_ALL = -1;

    // audit action type
    // 入住审核
    public static final short ORDER_AUDIT_ACTION_TYPE_CHECKIN = 1;
    // 离店审核
    public static final short ORDER_AUDIT_ACTION_TYPE_CHECKOUT = 2;
    // 未达审核
    public static final short ORDER_AUDIT_ACTION_TYPE_UN_CHECKIN = 3;

    // audit status
    //工单未开始
    public static final String ORDER_AUDIT_STATUS_N = "N";
    //工单处理中
    public static final String ORDER_AUDIT_STATUS_I = "I";
    //工单完成
    public static final String ORDER_AUDIT_STATUS_F = "F";

    // audit leave status
    // 到店未离店
    public static final String ORDER_AUDITED_STATUS_UNARRIVED = "U";
    // 未到店
    public static final String ORDER_AUDITED_STATUS_LEAVED = "O";
    // 提前离店
    public static final String ORDER_AUDITED_STATUS_LEAVED_EARLY = "A";

    public static final String ORDER_CHANNEL_QUNAR_FULL = "qunar";
    public static final String ORDER_CHANNEL_ELONG_FULL = "elong";
    public static final String ORDER_CHANNEL_CTRIP_FULL = "ctrip";

    /**
     * Each short channel code is the upper-case first letter of the matching *_FULL name above.
     */
    public static final String ORDER_CHANNEL_QUNAR = "Q";
    public static final String ORDER_CHANNEL_ELONG = "E";
    public static final String ORDER_CHANNEL_CTRIP = "C";

    /**
     * Query statuses reuse from-status letters: "U" equals FROM_STATUS_UNDEAL and "Y" equals
     * FROM_STATUS_ACCEPT_BILL.
     */
    public static final String ORDER_QUERY_FROM_STATUS_ALL = "ALL";
    public static final String ORDER_QUERY_FROM_STATUS_TODAY = "T";
    public static final String ORDER_QUERY_FROM_STATUS_UNPROCESS = "U";
    public static final String ORDER_QUERY_FROM_STATUS_PROCESSED = "Y";

    public static final String RECEIVE_TYPE_WAP = "wap";

    // day
    public static final int LATEST_MONTH = -30;
    /**
     * Day offsets are negative, so adding one to a date steps back: today plus LATEST_WEEK (-7) is
     * a week ago, and LATEST_THREE_MONTH is 90 days, not three calendar months.
     */
    public static final int LATEST_THREE_MONTH = -90;
    public static final int LATEST_WEEK = -7;
    public static final int LAST_THREE_DAYS = -3;
    // quickPay invoiceType 发票类型 1普通发票 2增值专用发票
    public static final int QUICKPAY_INVOICE_TYPE_NORMAL = 1;
    public static final int QUICKPAY_INVOICE_TYPE_SPECIAL = 2;

    // date type
    public static final String DATE_TYPE_ARRIVAL_DATE = "ArrivalDate";
    public static final String DATE_TYPE_DEPARTURE_DATE = "DepartureDate";
    public static final String DATE_TYPE_ORDER_DATE = "OrderDate";

    // quickPay confirm order type
    public static final int QUICKPAY_CONFIRM_ORDER_TYPE_OTHER = 3;

    // customer evaluation type
    // 好评信息
    public static final int COMMENT_GOOD_TAG = 1;
    // 差评信息
    public static final int COMMENT_BAD_TAG = 2;

    /**
     * FAQ reply statuses start at 1, so 0 is not a defined status.
     */
    public static final short FAQ_REPLY_STATUS_REPLY = 1; // 已回复
    public static final short FAQ_REPLY_STATUS_AUDIT = 2; // 未审核
    public static final short FAQ_REPLY_STATUS_DEL = 3; // 已删除
    public static final int FIND_ANSWER_THE_QUESTION_TAG = 1; // 大家来答
    /**
     * SYT date types start at 1 and SYT time types at 0, so 0 is a valid time type but not a date
     * type.
     */
    public static final int SYT_DATE_TYPE_DAY = 1; // 昨日
    public static final int SYT_DATE_TYPE_WEEK = 2; // 本周
    public static final int SYT_DATE_TYPE_MON = 3; // 本月
    public static final int SYT_TIME_TYPE_BOOKING = 0; // 预订时间
    public static final int SYT_TIME_TYPE_PRODUCTION = 1; // 入住时间
    /**
     * Benefit codes are digit strings compared as text, so the int 1 won't equal FREE_BREAKFAST.
     */
    public static final String FREE_BREAKFAST = "1"; //免早
    public static final String FREE_CANCELLATION = "2"; //免费取消
    public static final String LATE_CHECK_OUT = "3"; // 免费延住
    public static final String FREE_UPGRADE = "4"; // 免费升房
    public static final String FREE_ROOM = "5"; // 免房费

    /**
     * Prepay cash statuses run 0 to 4 in the order named: not opened, opened with no funds,
     * withdrawal applied, paying, paid.
     */
    public static final int SETTLEMENT_PREPAY_CASH_STATUS_NOT_AVAILABLE = 0; //未开通预充
    public static final int SETTLEMENT_PREPAY_CASH_STATUS_UNCOLLECTED = 1; //已开通未充钱
    public static final int SETTLEMENT_PREPAY_CASH_STATUS_APPLYING = 2; //正在提现申请
    public static final int SETTLEMENT_PREPAY_CASH_STATUS_PAYING = 3; //已经提现付款中
    public static final int SETTLEMENT_PREPAY_CASH_STATUS_PAID = 4; //已经提现付款

    // 历史订单显示选项 0价格 1卖价 2底价 3全部显示
    public static final int ORDER_SHOW_TYPE_PRICE = 0;
    public static final int ORDER_SHOW_TYPE_SELL_PRICE = 1;
    public static final int ORDER_SHOW_TYPE_COST_PRICE = 2;
    public static final int ORDER_SHOW_TYPE_ALL = 3;

    // room vendor limit id
    public static final int ROOM_VENDOR_ID_LOWER_LIMIT = 0;

    // order process special requirements
    public static final short ORDER_PROCESS_SPECIAL_REQUIREMENTS_0 = 0; // 满足
    public static final short ORDER_PROCESS_SPECIAL_REQUIREMENTS_1 = 1; // 无法满足

    // login type
    public static final int LOGIN_TYPE_EBK = 0; // ebk登陆
    /**
     * Login types 0 and 3 are both EBK logins, and 1 and 2 are both college logins; the higher
     * value in each pair is the mobile variant.
     */
    public static final int LOGIN_TYPE_HOTEL_COLLEGE = 1; // 大学登陆
    public static final int LOGIN_TYPE_HOTEL_COLLEGE_MOBILE = 2; // 大学登陆
    public static final int LOGIN_TYPE_EBK_MOBILE = 3; // ebk登陆，ctrip账号密码



    //MinoTro Bugly
    public static final String EBK_BUGLY_ID = "YOUR_BUGLY_APP_ID";

    /**
     * Promotion types start at 1 and discount types at 0, so the value 1 means every-day as a type
     * but a fixed amount as a discount type.
     */
    public static final int PROMOTION_TYPE_EVERYDAY = 1;
    public static final int PROMOTION_TYPE_NEWGUEST = 2;
    public static final int PROMOTION_DISCOUNT_TYPE_PERCENT = 0;
    public static final int PROMOTION_DISCOUNT_TYPE_FIXED = 1;

    /**
     * Commission adjustment reasons are the non-consecutive values 2, 3 and 10; only these three
     * are defined.
     */
    public static final int QUICKPAY_ADJUSTCOMMISSION_REASON_PRICE = 2;
    public static final int QUICKPAY_ADJUSTCOMMISSION_REASON_ROOM = 3;
    public static final int QUICKPAY_ADJUSTCOMMISSION_REASON_OTHER = 10;
}
