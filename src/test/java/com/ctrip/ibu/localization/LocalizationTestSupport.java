package com.ctrip.ibu.localization;

import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.minotro.aphone.TestServers;
import com.ctrip.minotro.aphone.Wait;

import java.util.Collections;

/** The library's translations as the app gets them at start: the server's, for a current locale. */
public final class LocalizationTestSupport {
    private LocalizationTestSupport() {
    }

    /** Makes the locale current and loads its translations from the server (the app's start does the same). */
    public static void useLocale(String locale) {
        TestServers.api();
        IBULocaleManager.getInstance().setCurrentLocale(IBULocaleManager.getInstance().findLocale(locale));
        Shark.updateLocales(Collections.singletonList(locale));
        String order = "en_US".equals(locale) ? "Orders" : "订单";
        if (!"zh_HK".equals(locale)) Wait.until(() -> order.equals(Shark.formatForApp("5219001", "key.ebkms.native.home.order")));
    }
}
