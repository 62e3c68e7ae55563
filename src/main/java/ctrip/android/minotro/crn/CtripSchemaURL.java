package ctrip.android.minotro.crn;

import android.net.Uri;

import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CtripSchemaURL {
    private static final String kNeedLoginFlagForUrl = "auth_level=1";
    /**
     * Keys are lower-case old page names; values are the names they are rewritten to.
     */
    private static HashMap<String, String> compatiblePageNameMap = new HashMap<>();
    private static ArrayList<String> needLoginPageNameList = new ArrayList<>();

    private String formatedURL; //格式化以后的URL；
    private String oldPageName;      //pageName
    /**
     * The mapped page name; equals oldPageName when the table has no entry for it.
     */
    private String formatedPageName;
    private boolean isNeedLogin;
    private boolean isUidMatched;

    public String getFormatedURL() {
        return formatedURL;
    }

    public String getOldPageName() {
        return oldPageName;
    }

    public String getFormatedPageName() {
        return formatedPageName;
    }

    public boolean isNeedLogin() {
        return isNeedLogin;
    }

    public boolean isUidMatched() {
        return isUidMatched;
    }

    /**
     * On a null URI or a missing scheme or host the constructor returns early, leaving every field
     * at its default of null or false.
     */
    public CtripSchemaURL(Uri uri) {
        if (null == uri) {
            LogUtil.e("CtripSchemaURL config, input uri is NULL");
            return;
        }

        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (StringUtil.emptyOrNull(scheme) || StringUtil.emptyOrNull(host)) {
            LogUtil.e("CtripSchemaURL---Invalid Uri:" + uri.toString());
            return;
        }

        // These flags are set only once the URI has passed the scheme and host check.
        this.isUidMatched = true;
        this.isNeedLogin = false;

        //SCHEME 不区分大小写
        if (scheme.equalsIgnoreCase("ctripxct") && host.equalsIgnoreCase("wireless")) {
            String pageName = "";
            List<String> pathSegments = uri.getPathSegments();
            if (null != pathSegments && pathSegments.size() > 0) {
                pageName = pathSegments.get(0);
            }

            if (!StringUtil.emptyOrNull(pageName)) {
                this.oldPageName = pageName;
                this.formatedPageName = CtripSchemaURL.formatPageName(this.oldPageName);
                this.formatedURL = uri.toString();
                // Example: "TrainOrder" is looked up as "trainorder", maps to "train_orderdetail",
                // differs, so every "/TrainOrder" in the URI string becomes "/train_orderdetail".
                // A mapping that differs only in letter case leaves the URL untouched.
                if (!StringUtil.emptyOrNull(this.oldPageName) && !this.oldPageName.equalsIgnoreCase(this.formatedPageName)) {
                    String oldPageName = "/" + this.oldPageName;
                    String newPageName = "/" + this.formatedPageName;
                    this.formatedURL = uri.toString().replace(oldPageName, newPageName);
                }

            } else {
                LogUtil.e("CtripSchemaURL---no page name:" + uri.toString());
            }
        }

        //目前暂不处理H5等其他的SCHEME格式
    }

    private static void initCompatiblePageNameMap() {
        // The isEmpty check means the entries are added only on the first call.
        if (compatiblePageNameMap.isEmpty()) {
            compatiblePageNameMap.put("flight_inquire",             "flight_inland_inquire");
            compatiblePageNameMap.put("ticketorder",                "vacation_tour_orderdetail");
            compatiblePageNameMap.put("overseahotel",               "hotel_oversea_detail");
            compatiblePageNameMap.put("overseahotelorder",          "hotel_oversea_orderdetail");
            compatiblePageNameMap.put("grouponhotelorder",          "hotel_groupon_orderdetail");
            compatiblePageNameMap.put("hotelcommentsubmit",         "hotel_inland_comment");
            compatiblePageNameMap.put("hotel_inquire",              "hotel_inland_inquire");

            compatiblePageNameMap.put("trainorder",                 "train_orderdetail");
            compatiblePageNameMap.put("internationalflightorder",   "flight_int_orderdetail");
            compatiblePageNameMap.put("vacationorder",              "vacation_tour_orderdetail4url");
            compatiblePageNameMap.put("inlandhotel",                "hotel_inland_detail");
            compatiblePageNameMap.put("normalhotelorder",           "hotel_inland_orderdetail");
            compatiblePageNameMap.put("inlandflightorder",          "flight_inland_orderdetail");

            compatiblePageNameMap.put("vacation_tour_order",        "vacation_tour_orderdetail4url");
            compatiblePageNameMap.put("normalhotelorder",           "hotel_inland_orderdetail");

            compatiblePageNameMap.put("myctrip",                    "myctrip_home");
            compatiblePageNameMap.put("schedule",                   "schedule_home");
            compatiblePageNameMap.put("voice",                      "home_jump_call");
            compatiblePageNameMap.put("ar_map",                     "ctripar_map_activity");

            compatiblePageNameMap.put("c_push_update_msg",          "home_push_update_msg");
            compatiblePageNameMap.put("main_app_version_update",    "home_app_version_update");
        }
    }

    private static String formatPageName(String pageName) {
        if (StringUtil.emptyOrNull(pageName)) {
            return "";
        }

        initCompatiblePageNameMap();

        //将旧的页面名映射为新的页面名，未映射的保持不变
        String newPageName = compatiblePageNameMap.get(pageName.toLowerCase());
        // With no entry, the original name is returned with its case kept, e.g. "Foo" stays "Foo".
        if (StringUtil.emptyOrNull(newPageName)) {
            return pageName;
        }

        return newPageName;
    }
}
