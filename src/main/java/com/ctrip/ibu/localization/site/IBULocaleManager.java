/*
 * Keeps the app's selected locale site as a lazily created singleton, works out which site to use,
 * and tells registered listeners when it changes. getCurrentLocale fills the static currentLocale
 * the first time it is asked. It first reads the saved language code, then the older saved object,
 * and may swap the result for a language_country entry that matches the user's country. If nothing
 * is found, matchSystemLocale tries a chain of fallbacks based on the device locale, and the
 * chosen code is saved. setCurrentLocale saves the code, applies it to the app configuration and
 * ContextHolder, then notifies listeners on the main thread. Every access to the listener list is
 * synchronized on the list itself.
 */
package com.ctrip.ibu.localization.site;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.cfg.ContextHolder;
import com.ctrip.ibu.localization.shark.util.LocaleUtil;
import com.ctrip.ibu.localization.site.exception.LocaleLoadException;
import com.ctrip.ibu.localization.site.model.IBULocale;
import com.ctrip.ibu.localization.site.service.IBULocaleService;
import com.ctrip.ibu.localization.site.util.SiteSPUtil;
import com.ctrip.ibu.localization.util.AppConfigurationManager;
import com.google.gson.JsonSyntaxException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 语言站点管理器
 */
public class IBULocaleManager implements ILocaleService {
    private static final String TAG = "IBULocaleManager";
    // 维护当前语言, 每次切换语言都会更新
    public static IBULocale currentLocale;
    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a half-built manager.
     */
    private static volatile IBULocaleManager instance;
    private static final Object lock = new Object();
    /**
     * Only read or changed inside synchronized (localeChangeListeners) blocks. Null listeners are
     * never added.
     */
    private final List<LocaleChangeListener> localeChangeListeners = new ArrayList<>();
    private IBULocaleService localeService;

    private IBULocaleManager() {
        localeService = new IBULocaleService();
    }

    /**
     * Double-checked locking: the unsynchronized check keeps later calls cheap, and the check
     * under lock stops two threads from both constructing the manager.
     */
    public static IBULocaleManager getInstance() {
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new IBULocaleManager();
                }
            }
        }

        return instance;
    }

    /**
     * A null list from the service becomes LocaleLoadException. An empty list is returned as it
     * is, so callers that loop over it simply find nothing.
     */
    @Override
    public List<IBULocale> getLocaleList() throws LocaleLoadException {
        List<IBULocale> localeList = localeService.getAllLocales();
        if (localeList == null) {
            throw new LocaleLoadException();
        } else {
            return localeList;
        }
    }

    /**
     * 获取当前用户选择的语言站点,可能为空,此时使用默认语言站点
     */
    @Override
    public IBULocale getCurrentLocale() {
        // Only the first call, or a call after currentLocale was cleared, touches the preferences.
        // Later calls return the cached field.
        if (null == currentLocale) {
            currentLocale = loadCurrentLocale();
        }
        // Saving the default code means the next loadCurrentLocale finds it under the new
        // preference key, so the default is not matched again from the system locale.
        if (null == currentLocale) {
            currentLocale = getDefaultLocale();
            SiteSPUtil.setSelectedLanguage(Shark.getContext(), currentLocale.getLocale());
        }
        return currentLocale;
    }

    private IBULocale loadCurrentLocale() {
        // Reads the newer plain-string preference. If it is empty, it falls back to the older
        // serialized IBULocale and copies its code into the newer key.
        String selectedLanguage = SiteSPUtil.getSelectedLanguage(Shark.getContext());
        // 先优先取新的
        IBULocale curLocale;
        if (TextUtils.isEmpty(selectedLanguage)) {
            curLocale = null;
            try {
                // 如果没有，从老的取
                curLocale = SiteSPUtil.getSavedLocale(Shark.getContext());
                if (curLocale != null) {
                    // 更新新的缓存
                    SiteSPUtil.setSelectedLanguage(Shark.getContext(), curLocale.getLocale());
                }
                Log.d(TAG, "get current locale from old sp and refresh new sp");
            } catch (JsonSyntaxException e) {
                // A corrupt old entry is logged and curLocale stays null, so getCurrentLocale
                // falls back to getDefaultLocale.
                Shark.getConfig().getLogIntercepter().logError("ibu.l10n.site.locale.current.objget.error", e);
            }
        } else {
            curLocale = localeService.findLocale(selectedLanguage);
            // A saved code that matches no entry in the list is blanked, so the next load takes
            // the old-preference path instead.
            if (curLocale == null) {
                // 找不到，清除数据
                SiteSPUtil.setSelectedLanguage(Shark.getContext(), "");
            } else {
                Log.d(TAG, "get current locale from new sp");
            }
        }
        // The country comes from IBUCountryManager. resolveCountryLocale may replace the site with
        // the variant for that country.
        return null != curLocale ? resolveCountryLocale(curLocale, IBUCountryManager.getInstance().getCountry2(Shark.getContext())) : null;
    }

    /**
     * 根据国家狄国家对应的语言来选择语言站点
     */
    public IBULocale resolveCountryLocale(IBULocale ibuLocale, String country) {
        // Builds "<language code>_<country>" and returns the list entry with exactly that code,
        // logging a migration event. For example, a language code "en" with country "AU" returns
        // the "en_AU" entry if the list has one. If there is no match, or the list fails to load,
        // the input site is returned unchanged.
        String countryLocaleString;
        try {
            countryLocaleString = String.format("%s_%s", ibuLocale.getLauangeCode(), country);
            List<IBULocale> localeList = getLocaleList();
            for (IBULocale locale : localeList) {
                if (countryLocaleString.equals(locale.getLocale())) {
                    Map<String, Object> kv = new HashMap<>();
                    kv.put("newLocale", locale.getLocale());
                    kv.put("countryCode", country);
                    kv.put("oldLocale", ibuLocale.getLocale());
                    Shark.getConfig().getLogIntercepter().logEvent("ibu.l10.illegal.locale.countrycode.combination.migrate", kv);
                    return locale;
                }
            }
        } catch (LocaleLoadException e) {
            e.printStackTrace();
        }
        return ibuLocale;
    }

    /**
     * 如果获取不到语言城市，返回默认的站点
     */
    @Override
    public IBULocale getDefaultLocale() {
        // The device locale from LocaleUtil is the starting point of the fallback chain.
        return this.matchSystemLocale(LocaleUtil.getCurrentLocale());
    }

    /**
     * Fallback order: the exact normalized system code, then zh_HK for any Chinese system locale,
     * then the configured default code, then a code chosen by language in getFallbackLocaleString,
     * and finally a built-in English record. The first non-null result wins and is logged with the
     * system locale.
     */
    public IBULocale matchSystemLocale(Locale systemLocale) {
        systemLocale = LocaleUtil.normalizeLocale(systemLocale);
        String localeStr = LocaleUtil.formatLocale(systemLocale);
        IBULocale localeDO = null;
        if (!TextUtils.isEmpty(localeStr)) {
            localeDO = localeService.findLocale(localeStr);
        }
        if (!TextUtils.isEmpty(localeStr) && localeDO == null) {
            // zh by default to zh_HK
            if (systemLocale.getLanguage().equals(Locale.CHINA.getLanguage())) {
                localeDO = localeService.findLocale("zh_HK");
            }
        }

        if (localeDO == null) {
            localeDO = localeService.findLocale(Shark.getConfig().getDefaultLocale());
        }

        if (localeDO == null) {
            localeDO = localeService.findLocale(getFallbackLocaleString());
        }

        // 仍未匹配到时，构造一个英文的兜底站点
        if (localeDO == null) {
            // Last resort when the list has none of the codes tried. The record carries the
            // configured default code, so this method does not return null on this path.
            localeDO = new IBULocale();
            localeDO.setLocale(Shark.getConfig().getDefaultLocale());
            localeDO.setLocaleName("English");
            localeDO.setFlagUrl("https://cdn.example/flags/english.png");
            localeDO.setHost("site.example");
            localeDO.setLanguage("ENGLISH");
            localeDO.setSite("en");
            localeDO.setTopCurrency(Arrays.asList("CNY", "USD", "HKD"));
        }

        if (localeDO == null) {
            throw new NullPointerException("locale string can not be null");
        }

        Map<String, Object> kv = new HashMap<>();
        kv.put("appLocale", localeDO);
        kv.put("systemLocale", systemLocale);
        Shark.getConfig().getLogIntercepter().logEvent("shark.locale.default.match", kv);
        return localeDO;
    }

    /**
     * 根据语系获得默认语言站点
     */
    private String getFallbackLocaleString() {
        // Maps the device language to a site code. Two-letter aliases such as "jp", "kr" and "TC"
        // are accepted alongside "ja", "ko" and "zh". Any other language gives en_SG when the
        // device country is SG, otherwise the configured default code.
        String language = LocaleUtil.getCurrentLocale().getLanguage();

        if (language.equalsIgnoreCase("ja") || language.equalsIgnoreCase("jp")) {
            return "ja_JP";
        } else if (language.equalsIgnoreCase("ko") || language.equalsIgnoreCase("kr")) {
            return "ko_KR";
        } else if (language.equalsIgnoreCase("fr")) {
            return "fr_FR";
        } else if (language.equalsIgnoreCase("de")) {
            return "de_DE";
        } else if (language.equalsIgnoreCase("es")) {
            return "es_ES";
        } else if (language.equalsIgnoreCase("ru")) {
            return "ru_RU";
        } else if (language.equalsIgnoreCase("zh") || language.equalsIgnoreCase("TC")) {
            return "zh_HK";
        } else {
            // english default
            return "SG".equalsIgnoreCase(LocaleUtil.getCurrentLocale().getCountry()) ? "en_SG" : Shark.getConfig().getDefaultLocale();
        }
    }

    /**
     * 用来外部主动更新语言列表
     */
    public boolean updateLocales(List<IBULocale> list) {
        // The boolean from the service is what SiteInfoManager records as the locale update flag.
        return localeService.replaceLocales(list);
    }

    /**
     * 根据语言站点获取语言站点 dto 信息。如果没有查到，则返回 null
     *
     * @param localeString 如果为空，抛出空指针，函数用户要在外部控制此情况
     */
    @Override
    public IBULocale findLocale(String localeString) {
        // Callers must screen out null or empty codes; the method does not return null for them.
        if (TextUtils.isEmpty(localeString)) {
            throw new NullPointerException("locale string can not be null");
        }

        try {
            // Linear scan with a case-sensitive exact match on the locale code. A load failure is
            // logged and treated the same as "not found".
            for (IBULocale locale : getLocaleList()) {
                if (localeString.equals(locale.getLocale())) {
                    return locale;
                }
            }
        } catch (LocaleLoadException e) {
            Shark.getConfig().getLogIntercepter().logError(TAG, e);
        }
        return null;
    }

    public IBULocale getLocaleOrDefault(String localeString) {
        // An empty code still throws from findLocale, so this default only covers codes that are
        // valid but unknown.
        IBULocale locale = findLocale(localeString);
        return locale == null ? getDefaultLocale() : locale;
    }


    /**
     * 设置当前用户选择语言
     */
    @Override
    public void setCurrentLocale(final IBULocale locale) {
        // Order matters: the code is saved and the static field set before listeners run, so a
        // listener calling getCurrentLocale sees the new site.
        if (locale == null) {
            throw new NullPointerException("ibuLocale == null");
        }
        SiteSPUtil.setSelectedLanguage(Shark.getContext(), locale.getLocale());
        currentLocale = locale;

        String[] localeStrings = LocaleUtil.splitLocale(locale.getLocale());
        // Elements 0 and 1 of LocaleUtil.splitLocale are used as language and country, so the
        // locale code must yield at least two parts.
        AppConfigurationManager.setAppLocale(Shark.getContext(), new Locale(localeStrings[0], localeStrings[1]));
        applyLocaleToShark(locale.getLocale());
        // Off the main thread, the notification is wrapped in an Observable subscribed on the
        // Android main scheduler, so listeners always run on the main thread. On the main thread
        // they run synchronously before this method returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(ObservableEmitter<Object> subscriber) {
                    notifyLocaleChanged(locale);
                }
            }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
        } else {
            notifyLocaleChanged(locale);
        }
    }

    /**
     * Keeps ContextHolder's locale in line with the selected site. It needs the same two-part
     * split as the app configuration locale.
     */
    private void applyLocaleToShark(String localeString) {
        String[] parts = LocaleUtil.splitLocale(localeString);
        ContextHolder.INSTANCE.setLocale(new Locale(parts[0], parts[1]));
    }

    private void notifyLocaleChanged(IBULocale locale) {
        // Listeners are called while the lock is held, in the order they were added.
        synchronized (localeChangeListeners) {
            if (localeChangeListeners.isEmpty()) {
                return;
            }

            for (LocaleChangeListener listener : localeChangeListeners) {
                if (null != listener) {
                    listener.onLocaleChanged(locale);
                }
            }
        }
    }

    /**
     * 添加语言切换监听，注意防止内存泄露
     */
    @Override
    public void addLocaleChangeListener(LocaleChangeListener listener) {
        // Duplicates are not filtered out, so a listener added twice is notified twice per change.
        synchronized (localeChangeListeners) {
            if (null != listener) {
                localeChangeListeners.add(listener);
            }
        }
    }

    /**
     * 移除语言切换监听
     */
    @Override
    public void removeLocaleChangeListener(LocaleChangeListener listener) {
        // Matches by identity and gathers them first, then removes them after the loop, so the
        // list is not changed while it is being iterated. Every registered copy of the listener is
        // removed.
        if (null != listener) {
            List<LocaleChangeListener> listenerToRemove = new ArrayList<>(); // 保存要删除的元素集合

            synchronized (localeChangeListeners) {
                for (LocaleChangeListener l : localeChangeListeners) {
                    if (null != l && l == listener) {
                        listenerToRemove.add(l);
                    }
                    Log.d(TAG, "remove listener:" + l);
                }
                localeChangeListeners.removeAll(listenerToRemove);
            }
        }
    }

    @Override
    public void clearLocaleChangeListeners() {
        // Also drops listeners registered by other callers, not just the caller's own.
        synchronized (localeChangeListeners) {
            localeChangeListeners.clear();
        }
    }
}
