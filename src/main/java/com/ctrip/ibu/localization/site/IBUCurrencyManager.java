package com.ctrip.ibu.localization.site;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.util.LocaleUtil;
import com.ctrip.ibu.localization.site.model.IBUCurrency;
import com.ctrip.ibu.localization.site.model.IBULocale;
import com.ctrip.ibu.localization.site.service.IBUCurrencyService;
import com.ctrip.ibu.localization.site.util.SiteSPUtil;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 币种管理
 */
public class IBUCurrencyManager implements ICurrencyService {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile IBUCurrencyManager instance = null;
    private static final Object lock = new Object();

    /**
     * Country code to currency code. Countries that are missing or unlisted use the "OTHER" entry,
     * which is USD.
     */
    private static final Map<String, String> countryCurrencyMap = new HashMap<>();
    private static volatile IBUCurrency currentCurrency = null;

    static {
        // GBP
        countryCurrencyMap.put("GB", "GBP"); //GB	United Kingdom	英国
        countryCurrencyMap.put("JE", "GBP"); //JE	Jersey	泽西岛
        countryCurrencyMap.put("GG", "GBP"); //GG	Guernsey	格恩西岛
        countryCurrencyMap.put("IM", "GBP"); //IM	Isle of Man	马恩岛
        countryCurrencyMap.put("GS", "GBP"); //GS	South Georgia and the South Sandwich Islands	南乔治亚岛和南桑威奇群岛
        // RUB
        countryCurrencyMap.put("RU", "RUB"); //RU	Russian Federation	俄罗斯联邦
        // AUD
        countryCurrencyMap.put("AU", "AUD"); //AU	Australia	澳大利亚
        countryCurrencyMap.put("CX", "AUD"); //CX	Christmas Island	圣诞岛
        countryCurrencyMap.put("CC", "AUD"); //CC	Cocos (Keeling) Islands	科科斯（基林）群岛
        countryCurrencyMap.put("KI", "AUD"); //KI	Kiribati	基里巴斯
        countryCurrencyMap.put("NR", "AUD"); //NR	Nauru	瑙鲁
        countryCurrencyMap.put("TV", "AUD"); //TV	Tuvalu	图瓦卢
        // CAD
        countryCurrencyMap.put("CA", "CAD"); //CA	Canada	加拿大
        // THB
        countryCurrencyMap.put("TH", "THB"); //TH	Thailand	泰国
        // BRL
        countryCurrencyMap.put("BR", "BRL"); //BR	Brazil	巴西
        // INR
        countryCurrencyMap.put("IN", "INR"); //IN	India	印度
        // PLN
        countryCurrencyMap.put("PL", "PLN"); //PL	Poland	波兰
        // MYR
        countryCurrencyMap.put("MY", "MYR"); //MY	Malaysia	马来西亚
        // IDR
        countryCurrencyMap.put("ID", "IDR"); //ID	Indonesia	印尼
        // PHP
        countryCurrencyMap.put("PH", "PHP"); //PH	Philippines	菲律宾
        // NZD
        countryCurrencyMap.put("NZ", "NZD"); //NZ	New Zealand	新西兰
        countryCurrencyMap.put("CK", "NZD"); //CK	Cook Islands	库克群岛
        countryCurrencyMap.put("NU", "NZD"); //NU	Niue	纽埃
        countryCurrencyMap.put("AQ", "NZD"); //AQ	Antarctica	南极洲
        countryCurrencyMap.put("TK", "NZD"); //TK	Tokelau	托克劳
        countryCurrencyMap.put("PN", "NZD"); //PN	Pitcairn	皮特凯恩群岛
        // CHF
        countryCurrencyMap.put("CH", "CHF"); //CH	Switzerland	瑞士
        countryCurrencyMap.put("LI", "CHF"); //LI	Liechtenstein	列支敦士登
        // TRY
        countryCurrencyMap.put("TR", "TRY"); //TR	Turkey	土耳其
        // CNY
        countryCurrencyMap.put("CN", "CNY");//CN	China	中国
        // TWD
        countryCurrencyMap.put("TW", "TWD");//TW	Taiwan, Province of China	台湾省
        // HKD
        countryCurrencyMap.put("HK", "HKD");//HK	Hong Kong	中国香港（特别行政区）
        countryCurrencyMap.put("MO", "HKD");//MO	Macao	中国澳门（特别行政区）
        // SGD
        countryCurrencyMap.put("SG", "SGD");//SG	Singapore	新加坡
        countryCurrencyMap.put("BN", "SGD");//BN	Brunei	文莱
        // KRW
        countryCurrencyMap.put("KR", "KRW");//KR	Korea, Republic of	韩国/南韩
        // JPY
        countryCurrencyMap.put("JP", "JPY");//JP	Japan	日本
        // EUR
        countryCurrencyMap.put("AT", "EUR");//AT	Austria	奥地利
        countryCurrencyMap.put("BE", "EUR");//BE	Belgium	比利时
        countryCurrencyMap.put("CY", "EUR");//CY	Cyprus	塞浦路斯
        countryCurrencyMap.put("EE", "EUR");//EE	Estonia	爱沙尼亚
        countryCurrencyMap.put("FI", "EUR");//FI	Finland	芬兰
        countryCurrencyMap.put("FR", "EUR");//FR	France	法国
        countryCurrencyMap.put("DE", "EUR");//DE	Germany	德国
        countryCurrencyMap.put("GR", "EUR");//GR	Greece	希腊
        countryCurrencyMap.put("IE", "EUR");//IE	Ireland	爱尔兰
        countryCurrencyMap.put("IT", "EUR");//IT	Italy	意大利
        countryCurrencyMap.put("LV", "EUR");//LV	Latvia	拉脱维亚
        countryCurrencyMap.put("LT", "EUR");//LT	Lithuania	立陶宛
        countryCurrencyMap.put("LU", "EUR");//LU	Luxembourg	卢森堡
        countryCurrencyMap.put("MT", "EUR");//MT	Malta	马耳他
        countryCurrencyMap.put("NL", "EUR");//NL	Netherlands	荷兰
        countryCurrencyMap.put("PT", "EUR");//PT	Portugal	葡萄牙
        countryCurrencyMap.put("SK", "EUR");//SK	Slovakia	斯洛伐克
        countryCurrencyMap.put("SI", "EUR");//SI	Slovenia	斯洛文尼亚
        countryCurrencyMap.put("ES", "EUR");//ES	Spain	西班牙
        countryCurrencyMap.put("AD", "EUR");//AD	Andorra	安道尔
        countryCurrencyMap.put("MC", "EUR");//MC	Monaco	摩纳哥
        countryCurrencyMap.put("SM", "EUR");//SM	San Marino	圣马力诺
        countryCurrencyMap.put("VA", "EUR");//VA	Holy See (Vatican City State)	梵蒂冈城国
        countryCurrencyMap.put("TF", "EUR");//TF	French Southern Territories	法属南方和南极领地
        countryCurrencyMap.put("PM", "EUR");//PM	Saint Pierre and Miquelon	圣皮埃尔和密克隆
        countryCurrencyMap.put("BL", "EUR");//BL	Saint Barthelemy	圣巴泰勒米
        // OTHER(USD)
        countryCurrencyMap.put("OTHER", "USD");
    }

    private IBUCurrencyManager() {
    }

    public static IBUCurrencyManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new IBUCurrencyManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取当前币种
     */
    @Override
    public IBUCurrency getCurrentCurrency() {
        // Resolution order is cached value, then stored preferences, then default. The default is
        // never null, so neither is the result.
        if (currentCurrency == null) {
            currentCurrency = loadCurrencyFromPrefs();
        }

        if (currentCurrency == null) {
            currentCurrency = getDefaultCurrency();
        }

        return currentCurrency;
    }

    /**
     * 持久化存储中读取币种信息。
     * <p>
     * 优先读取已选币种名称；为空则读取当前币种对象，
     * 若当前币种不为空，保存为已选币种。
     *
     * @return 币种对象
     */
    private IBUCurrency loadCurrencyFromPrefs() {
        IBUCurrency currency;
        String savedCurrency = SiteSPUtil.getSelectedCurrency(Shark.getContext());
        // With no selected name stored, the stored currency object is read and its name saved as
        // the selected one, so later reads take the name path. A parse error is logged and leaves
        // null, and null leads to the default.
        if (TextUtils.isEmpty(savedCurrency)) {
            currency = null;
            try {
                currency = SiteSPUtil.getCurrentCurrency(Shark.getContext());
                // 将当前币种保存为已选币种
                if (currency != null) {
                    SiteSPUtil.setSelectedCurrency(Shark.getContext(), currency.getName());
                }
            } catch (JsonParseException exception) {
                Shark.getConfig().getLogIntercepter().logError("ibu.l10n.site.currency.current.objget.error", exception);
            }
        } else {
            // A null result here falls through to getDefaultCurrency in getCurrentCurrency.
            currency = currencyService.findByCode(savedCurrency);
        }

        return currency;
    }

    /**
     * 获取默认币种：优先本地国家对应币种，其次美元
     */
    private IBUCurrency getDefaultCurrency() {
        // 本地默认币种
        IBUCurrency rc = getCurrencyForLocaleCountry();

        // 如果为空，则取美元
        if (rc == null) {
            rc = currencyService.findByCode("USD");
        }

        // 如果还为空，直接创建美元
        if (rc == null) {
            // Last resort built in code, so a default exists even when the currency list is empty.
            rc = new IBUCurrency();
            rc.setName("USD");
            rc.setSharkKey("key.currency.usd");
            rc.setSymbol("＄");
        }

        if (rc == null) {
            throw new NullPointerException("default currency can not be null");
        }
        return rc;
    }

    /**
     * 根据地区国家取对应的币种
     */
    private IBUCurrency getCurrencyForLocaleCountry() {
        // Uses the system locale's country. For example "DE" maps to EUR, while "US" and an empty
        // country go through OTHER to USD.
        String country = LocaleUtil.getCurrentLocale().getCountry();
        String name;
        if (TextUtils.isEmpty(country) || !countryCurrencyMap.containsKey(country)) {
            name = countryCurrencyMap.get("OTHER");
        } else {
            name = countryCurrencyMap.get(country);
        }
        return currencyService.findByCode(name);
    }

    public List<IBUCurrency> getTopCurrencies(IBULocale locale) {
        // 根据名称取对应推荐币种
        return getCurrenciesByNames(getAllCurrencies(), locale.getTopCurrency());
    }

    /**
     * 获取当前所选国家推荐的币种
     */
    @NonNull
    public List<IBUCurrency> getTopCurrenciesForCurrentLocale() {
        return getTopCurrencies(IBULocaleManager.getInstance().getCurrentLocale());
    }

    /**
     * 获取币种列表，推荐币种在前，其它币种在后
     */
    public List<IBUCurrency> getOtherCurrencies(IBULocale ibuLocale) {
        return getCurrenciesByNamesAndRemainder(getAllCurrencies(), ibuLocale.getTopCurrency());
    }

    /**
     * 获取当前语言下的币种列表，推荐币种在前
     *
     * @return 币种列表
     */
    @Override
    public List<IBUCurrency> getCurrencyList() {
        return getOtherCurrencies(IBULocaleManager.getInstance().getCurrentLocale());
    }

    /**
     * 获取所有可选择币种
     */
    public List<IBUCurrency> getAllCurrencies() {
        return currencyService.getAll();
    }

    /**
     * 通过名称在币种列表中匹配币种。
     *
     * @param currencies           全球支持币种列表
     * @param currenciesFromLocale 推荐币种名称列表
     * @return 与列表对应的币种列表
     */
    private List<IBUCurrency> getCurrenciesByNames(List<IBUCurrency> currencies, List<String> currenciesFromLocale) {

        List<IBUCurrency> currencyList = new ArrayList<>();
        if (currencies == null || currencies.isEmpty()) {
            return currencyList;
        }

        if (currenciesFromLocale == null || currenciesFromLocale.isEmpty()) {
            return currencyList;
        }

        // 根据名称列表在币种列表中取对应项
        for (String name : currenciesFromLocale) {
            // A name with no match adds null. The result keeps the order and length of the name
            // list.
            IBUCurrency currency = findCurrencyByName(currencies, name);
            currencyList.add(currency);
        }

        return currencyList;
    }

    /**
     * 生成币种List：名称匹配的币种在前，其余币种在后
     * <p>
     * 匹配的币种会从curreList中移除
     *
     * @param curreList         币种列表
     * @param currenciesFromTag 推荐币种名称列表
     * @return 推荐币种与其余币种合并后的列表
     */
    private List<IBUCurrency> getCurrenciesByNamesAndRemainder(List<IBUCurrency> curreList, List<String> currenciesFromTag) {
        // Example: list [USD, EUR, JPY] and tags [JPY] give [JPY, USD, EUR]. Unmatched tag names
        // put null entries in front.
        List<IBUCurrency> currencyList = new ArrayList<>();
        if (curreList == null || curreList.isEmpty()) {
            return currencyList;
        }

        List<IBUCurrency> nameMatched = new ArrayList<>();
        if (currenciesFromTag == null || currenciesFromTag.isEmpty()) {
            currencyList.addAll(curreList);
        } else {
            for (String name : currenciesFromTag) {
                IBUCurrency currency = findCurrencyByName(curreList, name);
                nameMatched.add(currency);
            }
            curreList.removeAll(nameMatched);
            currencyList.addAll(nameMatched);
            currencyList.addAll(curreList);
        }
        return currencyList;
    }

    /**
     * 在currencies中搜索特定币种
     *
     * @param currencies 币种列表
     * @param currencyName 币种名称
     * @return currencies中名称为currencyName的币种对象，若没找到则返回null
     */
    public IBUCurrency findCurrencyByName(List<IBUCurrency> currencies, String currencyName) {
        for (IBUCurrency c : currencies) {
            // Only the list entry's name is trimmed. Matching is case-sensitive.
            if (c.getName().trim().equals(currencyName)) {
                return c;
            }
        }
        return null;
    }

    /**
     * @param newCurrency 新币种
     * @param oldCurrency 旧币种
     */
    @Override
    public void notifyCurrencyChanged(final IBUCurrency newCurrency, final IBUCurrency oldCurrency) {
        // Saving, updating the field and notifying happen under one lock per change. A null new
        // currency changes nothing and notifies nobody.
        synchronized (this) {
            if (newCurrency != null) {
                SiteSPUtil.setSelectedCurrency(Shark.getContext(), newCurrency.getName());
                currentCurrency = newCurrency;
                notifyListeners(currentCurrency, oldCurrency);
            }
        }
    }

    private void notifyListeners(final IBUCurrency newCurrency,
                                 final IBUCurrency oldCurrency) {
        // CopyOnWriteArrayList iterates a snapshot, so listeners may add or remove listeners
        // during notification without ConcurrentModificationException.
        for (ICurrencyService.CurrencyChangeListener currencyChangeListener : listeners) {
            if (currencyChangeListener != null) {
                currencyChangeListener.onCurrencyChanged(oldCurrency, newCurrency);
            }
        }
    }

    /**
     * 设置币种列表
     *
     * @param currencyList 币种列表
     * @return 是否成功
     */
    public boolean setCurrencyList(List<IBUCurrency> currencyList) {
        return currencyService.replaceAll(currencyList);
    }

    /**
     * 从当前币种列表中，查找指定币种的位置 <br>
     * 若该名称的币种不存在，返回-1<br>
     */
    @Override
    public int findCurrencyIndex(IBUCurrency currency) {
        if (currency == null) {
            return -1;
        }

        // The index is into the merged list with the locale's top currencies first, so the same
        // currency can have different indexes under different locales.
        List<IBUCurrency> currencies = getOtherCurrencies(IBULocaleManager.getInstance().getCurrentLocale());
        if (currencies == null || currencies.isEmpty()) {
            return -1;
        }

        for (int i = 0; i < currencies.size(); i++) {
            IBUCurrency c = currencies.get(i);
            // Both names are trimmed and compared case-sensitively. isCurrentCurrencyRemoved
            // compares ignoring case.
            if (c != null && currency.getName().trim().equals(c.getName().trim())) {
                return i;
            }
        }

        return -1;
    }

    public CopyOnWriteArrayList<ICurrencyService.CurrencyChangeListener> listeners = new CopyOnWriteArrayList<>();
    private IBUCurrencyService currencyService = new IBUCurrencyService();

    @Override
    public void addCurrencyChangeListener(CurrencyChangeListener listener) {
        if (listener != null) {
            // Duplicates are kept. A listener added twice is notified twice.
            listeners.add(listener);
        }
    }

    /**
     * 处理币种列表变更：当前币种不在新列表中时，标记删除，替换当前币种为默认币种，并通知币种变更
     *
     * @param appendCurrencies 最新币种列表
     */
    public void handleCurrencyListChanged(@Nullable List<IBUCurrency> appendCurrencies) {
        // The deleted currency is recorded in CurrencyDelConst before the switch, so listeners
        // reacting to the change can read it.
        if (isCurrentCurrencyRemoved(appendCurrencies)) {
            // 记录被删除的币种并切换到默认币种
            IBUCurrency old = currentCurrency;
            CurrencyDelConst.currencyDeleted = true;
            CurrencyDelConst.deletedCurrency = old;
            notifyCurrencyChanged(getDefaultCurrency(), old);
        }
    }

    /**
     * @param newCurrencyList 最新币种列表数据
     * @return 当前币种是否被最新数据删除
     */
    private boolean isCurrentCurrencyRemoved(@Nullable List<IBUCurrency> newCurrencyList) {
        // A null or empty new list counts as removal whenever a current currency exists. Names
        // match ignoring case.
        if (newCurrencyList != null && !newCurrencyList.isEmpty()) {
            for (IBUCurrency element : newCurrencyList) {
                if (currentCurrency != null && element.getName().equalsIgnoreCase(currentCurrency.getName())) {
                    return false;
                }
            }
        }
        return currentCurrency != null;
    }

    @Override
    public void removeCurrencyChangeListener(CurrencyChangeListener listener) {
        if (listener != null) {
            // Every registration of this exact instance is collected, so a listener added twice is
            // fully removed.
            List<CurrencyChangeListener> removeItems = new ArrayList<>();
            for (CurrencyChangeListener listener1 : listeners) {
                if (listener1 != null && listener1 == listener) {
                    removeItems.add(listener1);
                }
            }
            listeners.removeAll(removeItems);
        }
    }

}
