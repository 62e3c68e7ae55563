/*
 * Maps biz types to a root path for a special jump, loaded from a JSON array stored in shared
 * preferences under special_jump_config. parseSpecialJump decodes each entry and passes it to
 * addModel, which fills the shared static specialJumpMap keyed by the biz type as a decimal
 * string. checkJumpUrl looks a path up by int biz type and returns an empty string when the map is
 * null or has no entry.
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

public class SpecialJumpConfig {

    public static Map<String, SpecialJumpModel> specialJumpMap;

    public static void addModel(SpecialJumpModel model) {
        // An entry whose rootPath is empty is dropped even though the parser required the key, so
        // lookups for that biz type fall back to the empty default.
        if (model == null || TextUtils.isEmpty(model.rootPath)) {
            return;
        }
        if (specialJumpMap == null) {
            specialJumpMap = new HashMap<>();
        }
        // The key is the int biz type as text, so 12 becomes "12", matching checkJumpUrl. A later
        // entry for the same biz type replaces the earlier one.
        specialJumpMap.put( model.bizType + "", model);
    }

    public static String checkJumpUrl(int bizType) {
        LogUtil.d("ChatListFragment", "checkDynamicJumpUrl with bizType = " + bizType);

        String rootPath = "";
        if (specialJumpMap == null) {
            LogUtil.d("ChatListFragment", "checkDynamicJumpUrl with bizType = " + bizType + " & empty Map!");
            return rootPath;
        }
        if (specialJumpMap.containsKey(bizType + ""))  {
            SpecialJumpModel model = specialJumpMap.get(bizType + "");
            if (model != null) {
                rootPath = model.rootPath;
            }
        }
        LogUtil.d("ChatListFragment", "checkDynamicJumpUrl with bizType = " + bizType + " & rootPath = " + rootPath);
        return rootPath;
    }

    public static void parseSpecialJump() {
        String specialJumpConfig = (String) SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(),
                "special_jump_config", "");
        // An empty stored value returns before clearing, so earlier paths stay in place.
        if (TextUtils.isEmpty(specialJumpConfig)) {
            return;
        }
        if (specialJumpMap != null) {
            specialJumpMap.clear();
        }
        try {
            JSONArray jsonArray = new JSONArray(specialJumpConfig);
            if (jsonArray.length() > 0) {
                JSONObject object;
                SpecialJumpModel model;
                for (int i = 0; i < jsonArray.length(); i++) {
                    object = jsonArray.optJSONObject(i);
                    if (object != null && object.has("bizType") && object.has("rootPath")) {
                        model = new SpecialJumpModel();
                        // buName is filled from the buType key.
                        model.buName = object.optString("buType");
                        model.bizType = object.optInt("bizType");
                        model.rootPath = object.optString("rootPath");
                        addModel(model);
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed JSON leaves the map as cleared above, so every lookup then returns an
            // empty string.
            e.printStackTrace();
        }
    }

    public static class SpecialJumpModel {
        public String buName;
        public int bizType;
        public String rootPath;
    }
}
