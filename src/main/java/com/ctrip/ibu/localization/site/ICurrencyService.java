/*
 * Declares the currency operations: reading the current currency and the available list,
 * registering listeners, broadcasting a change, and finding a currency's index.
 * notifyCurrencyChanged takes (new, old), while onCurrencyChanged receives (old, new).
 */
package com.ctrip.ibu.localization.site;

import com.ctrip.ibu.localization.site.model.IBUCurrency;

import java.util.List;

public interface ICurrencyService {
    /**
     * 获取当前币种
     */
    IBUCurrency getCurrentCurrency();

    /**
     * 获取可用币种列表
     */
    List<IBUCurrency> getCurrencyList();

    /**
     * 添加币种切换监听器
     */
    void addCurrencyChangeListener(CurrencyChangeListener listener);

    /**
     * 移除币种切换监听器
     */
    void removeCurrencyChangeListener(CurrencyChangeListener listener);

    /**
     * 通知币种改变
     */
    void notifyCurrencyChanged(IBUCurrency newCurrency, IBUCurrency oldCurrency);

    /**
     * 币种变化监听器定义
     */
    public interface CurrencyChangeListener {
        /**
         * 当前币种发生变化时回调
         */
        void onCurrencyChanged(IBUCurrency oldCurrency, IBUCurrency newCurrency);
    }

    /**
     * 查找指定币种的index
     */
    int findCurrencyIndex(IBUCurrency defaultCurrency);
}
