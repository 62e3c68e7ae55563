package com.ctrip.ibu.localization.l10n.datetime;

import android.content.Context;
import android.util.SparseIntArray;

import com.ctrip.ibu.localization.Shark;

/**
 * Finds the string resource that names the translation key of a date/time pattern. The resource of
 * a flag set is "key_l10n_datetime_" followed by its parts, e.g. YEAR|MONTH|DAY gives
 * "key_l10n_datetime_year_month_day". Lookups are cached per flag set.
 */
public class DateTimeKeyManager {
    private static final String RESOURCE_PREFIX = "key_l10n_datetime_";
    private static volatile DateTimeKeyManager instance;

    private final SparseIntArray keyIds = new SparseIntArray();

    private DateTimeKeyManager() {
    }

    public static DateTimeKeyManager getInstance() {
        if (instance == null) {
            synchronized (DateTimeKeyManager.class) {
                if (instance == null) {
                    instance = new DateTimeKeyManager();
                }
            }
        }
        return instance;
    }

    /**
     * The string resource id for the model's flags, or -1 when no such pattern key exists.
     */
    public int getKeyId(DateTimeKeyModel model) {
        synchronized (keyIds) {
            int cached = keyIds.get(model.flags, 0);
            if (cached != 0) {
                return cached;
            }
            Context context = Shark.getContext();
            int id = context.getResources().getIdentifier(RESOURCE_PREFIX + model.partsName(), "string",
                    context.getPackageName());
            if (id == 0) {
                return -1;
            }
            keyIds.put(model.flags, id);
            return id;
        }
    }
}
