/*
 * Holds announcement text per biz type, loaded from a JSON array stored in shared preferences
 * under chat_announce_config. parseAnnouncement decodes that array and passes each entry to
 * addModel, which fills the shared static AnnouncementMap keyed by biz type. checkAnnouncement
 * then reads from that map, so it returns an empty string until a parse has added a matching
 * entry.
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

public class ShowAnnounceConfig {

    /**
     * Created lazily by addModel; parseAnnouncement clears it rather than replacing it.
     */
    public static Map<String, AnnounceModel> AnnouncementMap;

    public static void addModel(AnnounceModel model) {
        // Entries without a biz type are dropped, and a repeated biz type replaces the earlier
        // model.
        if (model == null || TextUtils.isEmpty(model.bizType)) {
            return;
        }
        if (AnnouncementMap == null) {
            AnnouncementMap = new HashMap<>();
        }
        AnnouncementMap.put(model.bizType, model);
    }

    public static String checkAnnouncement(String bizType) {
        LogUtil.d("ChatDetailFragment", "checkAnnouncement with bizType = " + bizType);

        String announceContent = "";
        if (AnnouncementMap == null) {
            LogUtil.d("ChatDetailFragment", "checkAnnouncement with bizType = " + bizType + " & empty Map!");
            return announceContent;
        }
        // Appending an empty string turns a null bizType into the key "null" instead of failing.
        if (AnnouncementMap.containsKey(bizType + ""))  {
            AnnounceModel model = AnnouncementMap.get(bizType + "");
            if (model != null) {
                announceContent = model.announceContent;
            }
        }

        LogUtil.d("ChatDetailFragment", "checkAnnouncement with bizType = " + bizType + " & announceContent = " + announceContent);
        return announceContent;
    }

    public static void parseAnnouncement() {
        String announceStr = (String) SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(),
                "chat_announce_config", "");
        // An empty or missing stored value returns before clearing, so previously parsed
        // announcements stay in place.
        if (TextUtils.isEmpty(announceStr)) {
            return;
        }
        if (AnnouncementMap != null) {
            AnnouncementMap.clear();
        }
        try {
            JSONArray jsonArray = new JSONArray(announceStr);
            if (jsonArray.length() > 0) {
                JSONObject object;
                AnnounceModel model;
                for (int i = 0; i < jsonArray.length(); i++) {
                    object = jsonArray.optJSONObject(i);
                    // Both keys must be present; other entries are skipped silently.
                    if (object != null && object.has("biztype") && object.has("content")) {
                        model = new AnnounceModel();
                        model.bizType = object.optString("biztype");
                        model.announceContent = object.optString("content");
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

    public static class AnnounceModel {
        public String bizType;
        public String announceContent;
    }
}
