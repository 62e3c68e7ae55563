/*
 * Declares the locale operations that IBULocaleManager implements: current and default site,
 * listing and finding sites, setting the site, and managing listeners. getLocaleList is the only
 * method here that declares LocaleLoadException.
 */
package com.ctrip.ibu.localization.site;

import com.ctrip.ibu.localization.site.exception.LocaleLoadException;
import com.ctrip.ibu.localization.site.model.IBULocale;

import java.util.List;

public interface ILocaleService {
    /**
     * 获取当前语言
     */
    IBULocale getCurrentLocale();

    /**
     * 获取可用语言
     */
    List<IBULocale> getLocaleList() throws LocaleLoadException;

    /**
     * 设置当前语言
     */
    void setCurrentLocale(IBULocale ibuLocale);

    /**
     * 添加语言切换监听器
     */
    void addLocaleChangeListener(LocaleChangeListener listener);

    /**
     * 移除语言切换监听器
     */
    void removeLocaleChangeListener(LocaleChangeListener listener);

    /**
     * 清空语言切换监听器
     */
    void clearLocaleChangeListeners();

    /**
     * 获取默认语言
     */
    IBULocale getDefaultLocale();

    /**
     * 语言变化监听器定义
     */
    public interface LocaleChangeListener {
        /**
         * 语言变化回调方法
         */
        void onLocaleChanged(IBULocale laucangeDO);
    }

    /**
     * 查找指定语言
     */
    IBULocale findLocale(String localeString);
}
