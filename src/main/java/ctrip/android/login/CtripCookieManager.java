package ctrip.android.login;

import android.webkit.CookieManager;

/**
 * Sets the login cookies for the web views, through the system CookieManager.
 */
public class CtripCookieManager {
    private static volatile CtripCookieManager sInstance;

    public static CtripCookieManager instance() {
        if (sInstance == null) {
            synchronized (CtripCookieManager.class) {
                if (sInstance == null) {
                    sInstance = new CtripCookieManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Stores one "name=value; attributes" cookie for the domain.
     */
    public void setCookie(String domain, String cookie) {
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        manager.setCookie(domain, cookie);
    }

    /**
     * Writes the cookies set so far to persistent storage.
     */
    public void syncCookie() {
        CookieManager.getInstance().flush();
    }
}
