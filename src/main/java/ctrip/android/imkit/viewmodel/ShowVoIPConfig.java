/*
 * Holds a per-biz-type flag that decides whether VoIP is offered, loaded from a JSON array stored
 * in shared preferences under show_voip_config. parseVoIPConfig decodes each entry into a model
 * and hands it to addModel, which keys the shared static showVoIPMap by the biz type as a decimal
 * string. checkVoIPConfig converts its int argument the same way and returns false until a parse
 * has added a matching entry.
 */
package ctrip.android.imkit.viewmodel;

import android.text.TextUtils;

import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowVoIPConfig {

    public static Map<String, ShowVoIPModel> showVoIPMap;

    public static void addModel(ShowVoIPModel model) {
        if (model == null) {
            return;
        }
        if (showVoIPMap == null) {
            showVoIPMap = new HashMap<>();
        }
        // The int biz type becomes a string key, so 1003 becomes "1003", matching the lookup in
        // checkVoIPConfig. A repeated biz type replaces the earlier model.
        showVoIPMap.put( model.bizType + "", model);
    }

    public static boolean checkVoIPConfig(int bizType, String category) {
        LogUtil.d("ChatFragment", "checkVoIPConfig with bizType = " + bizType);

        boolean showVoIP = false;
        if (showVoIPMap == null) {
            LogUtil.d("ChatFragment", "checkVoIPConfig with bizType = " + bizType + " & empty Map!");
            return showVoIP;
        }
        if (showVoIPMap.containsKey(bizType + ""))  {
            ShowVoIPModel model = showVoIPMap.get(bizType + "");
            if (model != null) {
                showVoIP = model.showVoIP;
            }
        }

        LogUtil.d("ChatFragment", "checkVoIPConfig with bizType = " + bizType + " & showVoIP = " + showVoIP);
        return showVoIP;
    }

    public static void parseVoIPConfig() {
        String VoIPConfig = (String) SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(),
                "show_voip_config", "");
        // An empty stored value returns before clearing, so the previous flags are kept.
        if (TextUtils.isEmpty(VoIPConfig)) {
            return;
        }
        if (showVoIPMap != null) {
            showVoIPMap.clear();
        }
        try {
            JSONArray jsonArray = new JSONArray(VoIPConfig);
            if (jsonArray.length() > 0) {
                JSONObject object;
                ShowVoIPModel model;
                for (int i = 0; i < jsonArray.length(); i++) {
                    object = jsonArray.optJSONObject(i);
                    if (object != null && object.has("bizType") && object.has("showVoIP")) {
                        model = new ShowVoIPModel();
                        model.buType = object.optString("buType");
                        // optInt yields 0 for a value that cannot be read as an int, so such
                        // entries share the key "0".
                        model.bizType = object.optInt("bizType");
                        model.showVoIP = object.optBoolean("showVoIP");
                        addModel(model);
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed JSON leaves the map as cleared above, so every biz type then reads as
            // false.
            e.printStackTrace();
        }
    }

    public static class ShowVoIPModel {
        public String buType;
        public int bizType;
        public boolean showVoIP;
    }
}
