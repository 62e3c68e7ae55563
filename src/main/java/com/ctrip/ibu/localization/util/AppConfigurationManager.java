/*
 * Applies the locale chosen in IBULocaleManager to Android resources. getAppLocale builds a
 * java.util.Locale from the current locale's language and country codes. applyAppLocale writes it
 * into the configuration of both the context's and the application's resources, while wrapContext
 * on API 24 and later returns a new configuration context instead. setAppLocale also changes the
 * JVM default locale, which affects formatting that relies on Locale.getDefault.
 */
package com.ctrip.ibu.localization.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.ibu.localization.site.model.IBULocale;

import java.util.Locale;

public class AppConfigurationManager {

    /**
     * Applies the app locale to the resources of the context and of the application context.
     */
    public static void applyAppLocale(Context context) {
        Locale locale = getAppLocale();

        updateResourcesLocale(context.getResources(), locale);
        updateResourcesLocale(context.getApplicationContext().getResources(), locale);
    }

    /**
     * On Android 7.0 and later returns a context configured with the app locale,
     * otherwise returns the given context.
     */
    public static Context wrapContext(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createLocaleContext(context, getAppLocale());
        }

        return context;
    }

    /**
     * 改变应用当前语言
     * Change current locale of the application.
     */
    public static void setAppLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        updateResourcesLocale(context.getResources(), locale);
    }

    private static Locale getAppLocale() {
        IBULocale currentLocale = IBULocaleManager.getInstance().getCurrentLocale();

        // A null current locale from the manager throws NullPointerException here.
        return new Locale(currentLocale.getLauangeCode(), currentLocale.getCountryCode());
    }

    private static void updateResourcesLocale(Resources resources, Locale locale) {
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // The changed configuration is applied with updateConfiguration, which reloads resources
        // for the new locale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context createLocaleContext(Context context, Locale locale) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocales(new LocaleList(locale));

        // Only the returned context has the new locale list, so callers must use the return value.
        return context.createConfigurationContext(configuration);
    }
}
