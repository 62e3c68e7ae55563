/*
 * Decides whether an in-app push for a biz type may be shown on the page the user is currently
 * viewing. parsePushBizConfig maps biz types to categories, and parsePushPageConfig lists the
 * pages allowed for each category. Both read JSON from shared preferences into the shared static
 * pushBizMap and pushPageList. isNoPush resolves a biz type to a category, first through three
 * fixed lists and then through pushBizMap. It allows the push only if the current page matches a
 * page entry of that category, so until pushPageList is filled it suppresses every push except on
 * the two home pages.
 */
package ctrip.android.imkit.viewmodel;

import android.text.TextUtils;

import com.ctrip.ubt.mobile.UBTMobileAgent;

import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowPushConfig {

    /**
     * Maps biz type to category; a biz type listed under several categories keeps the last one
     * parsed.
     */
    public static Map<String, PushBizTypeModel> pushBizMap;
    /**
     * Unlike the map, this keeps duplicates; isNoPush scans it in order and stops at the first
     * match.
     */
    public static ArrayList<PushPageModel> pushPageList;
    /**
     * These fixed lists are checked before pushBizMap, so a config entry for any biz type they
     * contain has no effect in isNoPush.
     */
    private static final List<String> hotelBizType = Arrays.asList("1003");
    private static final List<String> bnbBizType = Arrays.asList("5");
    private static final List<String> vacationBizType = Arrays.asList("2", "3", "4", "100", "101", "102", "103",
            "104", "105", "107", "109", "1100", "1102", "1105", "1107", "1108", "1109", "1111", "1112");

    private static void addPushBizModel(PushBizTypeModel model) {
        if (model == null) {
            return;
        }
        // Both fields are required because isNoPush rejects a model whose category is empty.
        if (TextUtils.isEmpty(model.bizType) || TextUtils.isEmpty(model.category)) {
            return;
        }
        if (pushBizMap == null) {
            pushBizMap = new HashMap<>();
        }
        pushBizMap.put(model.bizType, model);
    }

    public static void parsePushBizConfig() {
        String pushBizStr = (String) SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(),
                "im_push_biztype", "");
        // Returning here keeps the previous map contents; only a non-empty value clears and
        // rebuilds it.
        if (TextUtils.isEmpty(pushBizStr)) {
            LogUtil.d("parsePushBizConfig", "pushBizStr is null");
            return;
        }
        LogUtil.d("parsePushBizConfig", "pushBizStr is: " + pushBizStr);

        if (pushBizMap != null) {
            pushBizMap.clear();
        }

        try {
            // Expects an array of objects, each with a category and a biztypeList of objects
            // carrying biztype and an optional description. For example, {category:A,
            // biztypeList:[{biztype:7}]} maps "7" to A.
            JSONArray jsonArray = new JSONArray(pushBizStr);
            if (jsonArray.length() > 0) {
                JSONObject object;
                PushBizTypeModel model;
                for (int i = 0; i < jsonArray.length(); i++) {
                    object = jsonArray.optJSONObject(i);
                    if (object != null && object.has("category")) {
                        String category = object.optString("category");
                        JSONArray jsonBizTypeList = object.optJSONArray("biztypeList");
                        if (jsonBizTypeList != null && jsonBizTypeList.length() > 0) {
                            for (int j=0; j < jsonBizTypeList.length(); j++) {
                                // Reuses object for the inner entry; the outer loop fetches a
                                // fresh element on each pass, so this does not disturb it.
                                object = jsonBizTypeList.optJSONObject(j);
                                if (object != null && object.has("biztype")) {
                                    model = new PushBizTypeModel();
                                    model.category = category;
                                    model.bizType = object.optString("biztype");
                                    model.description = object.optString("description");
                                    addPushBizModel(model);
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Only the constructor above can throw, so malformed JSON leaves the map cleared with
            // no partial entries added.
            e.printStackTrace();
        }
        LogUtil.d("parsePushBizConfig", "pushBizMap size is " + (pushBizMap == null ? 0 : pushBizMap.size()));
    }

    private static void addPushPageModel(PushPageModel model) {
        if (model == null) {
            return;
        }
        // A page needs a category and at least one of page code or page ID. optString gives an
        // empty string for a missing key, so an entry with only pageid is kept with an empty
        // pageCode.
        if (TextUtils.isEmpty(model.category) || (TextUtils.isEmpty(model.pageCode) && TextUtils.isEmpty(model.pageID))) {
            return;
        }
        if (pushPageList == null) {
            pushPageList = new ArrayList<>();
        }
        pushPageList.add(model);
    }

    public static void parsePushPageConfig() {
        String pageListStr = (String) SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(),
                "im_push_page", "");
        if (TextUtils.isEmpty(pageListStr)) {
            LogUtil.d("parsePushPageConfig", "pageListStr is null");
            return;
        }
        LogUtil.d("parsePushPageConfig", "pageListStr is: " + pageListStr);

        if (pushPageList != null) {
            pushPageList.clear();
        }

        try {
            // Uses the same nesting as the biz type config, but with a pageList of objects
            // carrying pagecode and/or pageid.
            JSONArray jsonArray = new JSONArray(pageListStr);
            if (jsonArray.length() > 0) {
                JSONObject object;
                PushPageModel model;
                for (int i = 0; i < jsonArray.length(); i++) {
                    object = jsonArray.optJSONObject(i);
                    if (object != null && object.has("category")) {
                        String category = object.optString("category");
                        JSONArray jsonPageList = object.optJSONArray("pageList");
                        if (jsonPageList != null && jsonPageList.length() > 0) {
                            for (int j=0; j < jsonPageList.length(); j++) {
                                object = jsonPageList.optJSONObject(j);
                                if (object != null && (object.has("pagecode") || object.has("pageid"))) {
                                    model = new PushPageModel();
                                    model.category = category;
                                    model.pageCode = object.optString("pagecode");
                                    model.pageID = object.optString("pageid");
                                    addPushPageModel(model);
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.d("parsePushPageConfig", "pushPageList size is " + (pushPageList == null ? 0 : pushPageList.size()));
    }

    // true: don't show the push; false: show the push
    public static boolean isNoPush(String bizType) {
        LogUtil.d("isNoPush", "bizType = " + bizType);

        // Outside the main app every push is suppressed, before any config is consulted.
        if (!IMSDKConfig.isMainApp()) {
            return true;
        }

        if (TextUtils.isEmpty(bizType)) {
            LogUtil.d("isNoPush", "noPush = " + true + " & bizType is null");
            return true;
        }
        String category = "";
        // The current page name comes from the analytics agent; without a page key there is
        // nothing to match, so the push is suppressed.
        Map<String, String> UbtMap = UBTMobileAgent.getInstance().getCurrentPage();
        if (UbtMap == null || !UbtMap.containsKey("page")) {
            LogUtil.d("isNoPush", "noPush = " + true + " & UbtMap is null");
            return true;
        }
        String currentPage = UbtMap.get("page");
        LogUtil.d("isNoPush", "currentPage = " + currentPage);
        // The two home pages allow any biz type that got this far, without needing any category or
        // page config.
        if ("home".equals(currentPage) || "myctrip_home".equals(currentPage)) {
            return false;
        }
        // For example, bizType "1003" resolves to im_inner_push_hotel here and skips pushBizMap,
        // and "5" resolves to the bnb category.
        if (hotelBizType.contains(bizType)) {
            category = "im_inner_push_hotel";
        } else if (vacationBizType.contains(bizType)) {
            category = "im_inner_push_vacation";
        } else if (bnbBizType.contains(bizType)) {
            category = "im_inner_push_bnb";
        }

        // Only biz types outside the fixed lists reach pushBizMap; each missing piece along the
        // way suppresses the push.
        if (TextUtils.isEmpty(category)) {
            if (pushBizMap == null || !pushBizMap.containsKey(bizType)) {
                LogUtil.d("isNoPush", "current BizType not in pushBizMap");
                return true;
            }
            PushBizTypeModel bizTypeModel = pushBizMap.get(bizType);
            if (bizTypeModel == null || TextUtils.isEmpty(bizTypeModel.category)) {
                LogUtil.d("isNoPush", "current BizModel or category is null");
                return true;
            }
            if (pushPageList == null || pushPageList.size() <= 0) {
                LogUtil.d("isNoPush", "current PushPageList null");
                return true;
            }
            category = bizTypeModel.category;
        }

        LogUtil.d("isNoPush", "current category is " + category);
        // This check is needed for the fixed-list path, which bypassed the size check above.
        if (pushPageList == null) {
            LogUtil.d("isNoPush", "current PushPageList null");
            return true;
        }
        // For example, with category im_inner_push_hotel and current page X, the push shows only
        // if some entry with that category has a pageCode or pageID equal to X.
        for (PushPageModel pageModel : pushPageList) {
            if (pageModel != null && !TextUtils.isEmpty(pageModel.category) && TextUtils.equals(category, pageModel.category)) {
                if (TextUtils.equals(currentPage, pageModel.pageCode) || TextUtils.equals(currentPage, pageModel.pageID)) {
                    LogUtil.d("isNoPush", "Got and Push, category is " + category);
                    return false;
                }
            }
        }
        LogUtil.d("isNoPush", "finally return " + true);
        // No page entry of the resolved category matched the current page.
        return true;
    }

    public static class PushBizTypeModel {
        public String category;
        public String bizType;
        public String description;
    }

    public static class PushPageModel {
        public String category;
        public String pageCode;
        public String pageID;
    }
}
