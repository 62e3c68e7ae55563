/*
 * Turns a set of usages into one request entry for each pair of app id and hyphenated locale, each
 * listing its keys, and each entry renders itself as a JSON object for the upload body. The
 * grouping is done once, in the constructor.
 */
package com.ctrip.ibu.localization.shark.usage;

import com.ctrip.ibu.localization.network.ResultType;
import com.ctrip.ibu.localization.shark.dao.usage.SharkUsage;
import com.ctrip.ibu.localization.shark.util.LocaleUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsageSenderConvert {
    ArrayList<UsageSenderRequestSerialization> serializations;

    public UsageSenderConvert(Set<SharkUsage> usages) {
        serializations = buildSerializations(usages);
    }

    public ArrayList<UsageSenderRequestSerialization> getSerializations() {
        return serializations;
    }

    // Groups usage keys by app id and locale
    private ArrayList<UsageSenderRequestSerialization> buildSerializations(Set<SharkUsage> usages) {
        ArrayList<UsageSenderRequestSerialization> results = new ArrayList<>();
        HashMap<String, UsageSenderRequestSerialization> apps = new HashMap<>();
        for (SharkUsage usage : usages) {
            String localeName = LocaleUtil.toHyphenLocale(usage.getLocale());
            String originAppId = usage.getAppId();
            // The map key is the app id followed by the locale, with no separator, so app "100"
            // with locale "en-US" groups under "100en-US".
            final String appKey = originAppId + localeName;
            UsageSenderRequestSerialization serialization = apps.get(appKey);
            if (serialization == null) {
                serialization = new UsageSenderRequestSerialization(usage.getAppId(), localeName);
                apps.put(appKey, serialization);
            }
            // A key is appended once for each usage in its group, in the order the set is
            // iterated.
            serialization.addKey(usage.getKey());
        }
        // The entries follow HashMap iteration, so their order in the request is not fixed.
        for (Map.Entry<String, UsageSenderRequestSerialization> entry : apps.entrySet()) {
            results.add(entry.getValue());
        }
        return results;
    }

    static final class UsageSenderRequestSerialization {
        String appId;
        String locale;
        ArrayList<String> keys;

        UsageSenderRequestSerialization(String appId, String locale) {
            this.appId = appId;
            this.locale = locale;
            this.keys = new ArrayList<>();
        }

        void addKey(String key) {
            keys.add(key);
        }

        /**
         * Returns null if a put fails; otherwise the object has the appId, the locale and, while
         * the list is present, the keys array.
         */
        public JSONObject toJson() {
            JSONObject jsonApp = new JSONObject();
            try {
                jsonApp.put("appId", appId);
                jsonApp.put("locale", locale);
                if (keys != null) {
                    JSONArray jsonKeys = new JSONArray();
                    for (String key : keys) {
                        jsonKeys.put(key);
                    }
                    jsonApp.put("keys", jsonKeys);
                }
                return jsonApp;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public class UsageSenderResponse implements Serializable {
        public ResultType resultType;
    }
}
