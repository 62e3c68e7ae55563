/*
 * Lazily created singleton that stores the unit and temperature preferences as strings in one
 * private SharedPreferences file. The Context from the first getInstance call is kept for the life
 * of the process, and contexts passed later are ignored.
 */
package com.ctrip.ibu.localization.l10n.support;

import android.content.Context;
import android.content.SharedPreferences;

public class I10nStoreManager {

    private static I10nStoreManager instance;
    private static final String PREFERENCES_NAME = "ctrip.store.main";

    private Context context;

    private I10nStoreManager(Context context) {
        this.context = context;
    }

    public static I10nStoreManager getInstance(Context context) {
        if (instance == null) {
            instance = new I10nStoreManager(context);
        }
        return instance;
    }


    public void setUnitPreference(String unitPreference) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after sees the new value.
        getPreferences().edit().putString("unit_preference", unitPreference).apply();
    }

    public String getUnitPreference() {
        return getPreferences().getString("unit_preference", "METRIC");
    }

    public void setTemperaturePreference(String temperaturePreference) {
        getPreferences().edit().putString("temperature_preference", temperaturePreference).apply();
    }

    public String getTemperaturePreference() {
        return getPreferences().getString("temperature_preference", "CELSIUS");
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
