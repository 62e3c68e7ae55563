/*
 * Constants for building and opening CRN URLs: the Bus name that opens a container, the keys and
 * separators createCRNUrl joins, bundle entry paths of the form "/rn_.../main.js", module names,
 * and initial page names. The bundle paths are non-final statics, so other code can reassign them
 * at runtime. The keys, module names and page names are final.
 */
package com.ctrip.minotro.crn.sender;

public class EbkCRNContactValues {

    /**
     * The Bus target that EbkCRNHelper.openCRNURL calls with the full launch URL.
     */
    public static final String EBK_CRN_BIZ_NAME = "reactnative/START_CRN_CONTAINER";

    /**
     * Key for the page shown first. createCRNUrl always appends it, even when its value is null.
     */
    public static final String EBK_CRN_INITIAL_PAGE = "initial_page";

    /**
     * Key under which createCRNUrl appends the URL-encoded JSON of the request object.
     */
    public static final String EBK_CRN_BASE_REQUEST = "request";

    /**
     * Separators used between keys and values; createCRNUrl joins every appended pair with "&",
     * never with "?".
     */
    public static final String EBK_CRN_PARAM_EQUAL = "=";

    public static final String EBK_CRN_PARAM_AND = "&";

    /**
     * Bundle entry paths that can be passed as an EbkCRNClient's crnBaseUrl. Reassigning one
     * changes every URL built from it afterwards.
     */
    public static String EBK_CRN_MINSUKU_URL = "/rn_ebkMinshuku/main.js";

    public static String EBK_CRN_ORDER_URL = "/rn_order/main.js";

    public static String EBK_CRN_SETTING_URL = "/rn_setting/main.js";

    public static String EBK_CRN_MINE_URL = "/rn_ebkMine/main.js";

    public static String EBK_CRN_MSMINE_URL = "/rn_mine/main.js";

    public static String EBK_CRN_BUSINESS_URL = "/rn_ebkBusiness/main.js";

    public static String EBK_CRN_COMMENT_URL = "/rn_ebkComment/main.js";

    public static String EBK_CRN_ROOMINFO_URL="/rn_ebkRoomInfo/main.js";

    public static String EBK_CRN_SEND_ORDER_URL="/rn_ebkDebug/main.js";

    public static String EBK_CRN_PYRAMID_URL = "/rn_ebkPyramid/main.js";

    public static String EBK_CRN_SETTLEMENT_URL = "/rn_ebkSettlement/main.js";

    public static String EBK_CRN_AUDIT_URL = "/rn_ebkAudit/main.js";

    public static String EBK_CRN_EBK_OTHERS_URL = "/rn_ebkOthers/main.js";

    /**
     * The default crnBaseUrl of EbkCRNClient.Builder when the caller sets none.
     */
    public static String EBK_CRN_EVENT_URL = "/rn_ebkms_event/main.js";

    public static String EBK_CRN_DATA_CENTER_URL = "/rn_ebkDataCenter/main.js";

    public static String EBK_CRN_QRCODE_CHECKIN_URL="/rn_ebkScanQRCodeBooking/main.js";


    /**
     * Keys for stored settings, not parts of a launch URL.
     */
    public static final String KEY_CRN_DISPLAY_IP = "crn_display_ip";
    public static final String KEY_EBK_CRN_LOCAL_URL = "ebk_crn_local_url";
    public static final String EBK_CRN_MODULE_SALE_PROMOTION = "ebk_MSEvent";




    /**
     * Module names, one per bundle above; each pairs with a bundle path of a similar name, for
     * example ebk_Order with /rn_order/main.js.
     */
    public static final String EBK_CRN_MODULE_MSMINE = "ebk_MSMine";

    public static final String EBK_CRN_MODULE_MSORDER = "ebk_MSOrder";

    public static final String EBK_CRN_MODULE_MINSHUKU = "ebk_Minshuku";

    public static final String EBK_CRN_MODULE_BUSINESS = "ebk_Business";

    public static final String EBK_CRN_MODULE_COMMENT = "ebk_Comment";

    public static final String EBK_CRN_MODULE_SEND_ORDER = "ebk_Debug";

    public static final String EBK_CRN_MODULE_ORDER = "ebk_Order";

    public static final String EBK_CRN_MODULE_ROOMINFO="ebk_RoomInfo";

    public static final String EBK_CRN_MODULE_SETTING = "ebk_Setting";

    public static final String EBK_CRN_MODULE_SETTLEMENT="ebk_Settlement";


    public static final String EBK_CRN_MODULE_MINE="ebk_Mine";



    public static final String EBK_CRN_MODULE_AUDIT="ebk_Audit";

    public static final String EBK_CRN_MODULE_DATA_CENTER="ebk_DataCenter";

    public static final String EBK_CRN_MODULE_QRCODE_CHECKIN="ebk_ScanQRCodeBooking";





    /**
     * Initial page names, given as an EbkCRNClient's pagUrl and appended after initial_page=.
     */
    public static final String EBK_CRN_PAGE_COMMENT_PAGE = "CommentPage";

    public static final String EBK_CRN_PAGE_MINSHUKU_MINE_PAGE = "MinePage";

    public static final String EBK_CRN_PAGE_BILL_LIST_PAGE = "SettlementOverseaPage";

    public static final String EBK_CRN_PAGE_ORDER_LIST_PAGE = "OrderListPage";

    public static final String EBK_CRN_PERSONAL_CENTER_PAGE = "PersonalCenterPage";

    /**
     * Has the same value as EBK_CRN_OPERATE_GUIDE_PAGE below, so either constant opens the same
     * page.
     */
    public static final String EBK_CRN_ORDER_OPERATION_GUIDE_PAGE = "OrderOperationGuidePage";

    public static final String EBK_CRN_PAGE_BIDDING_PAGE = "BiddingMainHomePage";

    public static final String EBK_CRN_CONTACT_US_PAGE = "SettingHotLinesPage";

    public static final String EBK_CRN_CONTACT_BUS_MANAGER_PAGE = "SettingContactBMPage";

    public static final String EBK_CRN_ORDER_LIST_SEARCH_PAGE = "OrderListSearchPage";

    public static final String EBK_CRN_PAGE_ORDER_DETAIL_PAGE = "OrderDetailPage";

    public static final String EBK_CRN_PAGE_SETTING_MAIN_PAGE = "SettingTotalMainPage";

    public static final String EBK_CRN_PAGE_AUDIT_PAGE = "AuditPage";


    public static final String EBK_CRN_PAGE_PYRAMIDINDEX="PyramidIndexPage";

    public static final String EBK_CRN_PAGE_PROMOTIONMAIN="PromotionNewMainPage";



    public static final String EBK_CRN_PAGE_SETTLEMENT_PAGE = "SettlementNavPage";

    public static final String EBK_CRN_FESTIVAL_PAGE = "FestivalPage";


    public static final String EBK_CRN_OPERATE_GUIDE_PAGE = "OrderOperationGuidePage";

    public static final String EBK_CRN_USER_ANALYSIS_PAGE = "UserAnalysisPage";

    public static final String EBK_CRN_ROOM_PRICE_STATUS_PAGE = "RoomPriceStatusPage";

}
