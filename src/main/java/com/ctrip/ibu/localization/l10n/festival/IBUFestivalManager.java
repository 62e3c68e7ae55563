/*
 * Fetches holiday descriptions for the current locale from the Shark incremental query service and
 * caches them per locale in memory on one shared instance. The day, month and year lookups first
 * widen their range as needed. They then either answer from the cache, filtered to that range, or
 * go through requestFestivals, which sends a request through the configured network proxy and
 * fills the cache from the response before answering. Results reach the caller only through
 * OnGetFestivalCallback, and groupByMonth splits a returned list into per-month groups.
 */
package com.ctrip.ibu.localization.l10n.festival;

import android.net.Uri;

import androidx.collection.ArrayMap;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.l10n.festival.bean.FestivalInfo;
import com.ctrip.ibu.localization.l10n.festival.bean.MonthFestivalsInfo;
import com.ctrip.ibu.localization.network.NetworkCallBack;
import com.ctrip.ibu.localization.network.SharkHeadHelper;
import com.ctrip.ibu.localization.network.SharkUrls;
import com.ctrip.ibu.localization.shark.component.entity.Translation;
import com.ctrip.ibu.localization.shark.component.entity.TranslationContent;
import com.ctrip.ibu.localization.shark.component.entity.TranslationContentResponse;
import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.ibu.localization.util.LocalizationJsonUtil;
import com.ctrip.ibu.localization.util.SharkDateTimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 国际版本假期调用此接口
 */
public class IBUFestivalManager {
    public static final String holidayInfoKey = "ibuholidayinfo";
    // 假期对应的appid
    private static final String festivalAppId = "6001";
    // 根据区域语言缓存的假期信息
    private ArrayMap<String, List<FestivalInfo>> festivalsByLocale;
    private static volatile IBUFestivalManager instance;

    private IBUFestivalManager() {
    }

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the second check inside the lock stops two threads from both creating
     * one.
     */
    public static IBUFestivalManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new IBUFestivalManager();
                }
            }
        }
        return instance;
    }

    private static final Object lock = new Object();

    /**
     * 获取某天的节假日信息
     */
    public void getDayFestivals(DateTime from, DateTime to, OnGetFestivalCallback callback) {
        // A cache hit needs an earlier non-empty response for this locale. The cached list is
        // filtered by from and to. On this path callback is used without
        // a null check.
        if (festivalsByLocale != null) {
            String locale = IBULocaleManager.getInstance().getCurrentLocale().getLocaleHyphen();
            if (festivalsByLocale.containsKey(locale)) {
                callback.onSuccess(filterCachedFestivals(from, to, locale));
                return;
            }
        }
        requestFestivals(from, to, callback);
    }

    /**
     * 获取某个时间段所有月份的节假日信息
     *
     * @param from     时间段的开始
     * @param to       时间段的结束
     */
    public void getMonthFestivals(DateTime from, DateTime to, OnGetFestivalCallback callback) {
        // Widens the range to whole months. from moves to day 1 of its month, and to moves to the
        // last day of its month by going to day 1, adding a month and stepping back one day, which
        // fits months of 28 to 31 days; to on day 10 of a 30-day month becomes day 30.
        from = from.withDayOfMonth(1);
        to = to.withDayOfMonth(1).plusMonths(1).minusDays(1);
        if (festivalsByLocale != null) {
            String locale = IBULocaleManager.getInstance().getCurrentLocale().getLocaleHyphen();
            if (festivalsByLocale.containsKey(locale)) {
                // Like the day and year lookups, the month lookup filters the cache to the
                // requested range.
                callback.onSuccess(filterCachedFestivals(from, to, locale));
                return;
            }
        }
        requestFestivals(from, to, callback);
    }

    /**
     * 获取某一年的节假日
     *
     * @param from     时间段的开始
     * @param to       时间段的结束
     */
    public void getYearFestivals(DateTime from, DateTime to, OnGetFestivalCallback callback) {
        // Widens the range to whole years, from January 1 of from's year to December 31 of to's
        // year, using the same first-of-next-month-minus-one-day step.
        from = from.withMonthOfYear(1).withDayOfMonth(1);
        to = to.withMonthOfYear(12).withDayOfMonth(1).plusMonths(1).minusDays(1);
        if (festivalsByLocale != null) {
            String locale = IBULocaleManager.getInstance().getCurrentLocale().getLocaleHyphen();
            if (festivalsByLocale.containsKey(locale)) {
                callback.onSuccess(filterCachedFestivals(from, to, locale));
                return;
            }
        }
        requestFestivals(from, to, callback);
    }

    /**
     * Keeps cached entries whose date lies between from and to with both ends included, compared
     * in milliseconds. It returns a new list, which is empty when the locale is not cached.
     */
    private List<FestivalInfo> filterCachedFestivals(DateTime from, DateTime to, String locale) {
        List<FestivalInfo> festivals = new ArrayList<>();
        if (festivalsByLocale != null && festivalsByLocale.containsKey(locale)) {
            List<FestivalInfo> values = festivalsByLocale.get(locale);
            for (FestivalInfo info : values) {
                if (info.date.getMillis() >= from.getMillis() && info.date.getMillis() <= to.getMillis()) {
                    festivals.add(info);
                }
            }
        }
        return festivals;
    }

    private void requestFestivals(final DateTime from, final DateTime to, OnGetFestivalCallback callback) {
        try {
            ArrayList<String> locales = new ArrayList<>();
            locales.add(IBULocaleManager.getInstance().getCurrentLocale().getLocaleHyphen());

            DateTime bd = SharkDateTimeUtil.now().withDayOfMonth(1);
            JSONObject config = new JSONObject();
            config.put("locales", locales);
            config.put("beginDate", bd.toString("yyyy-MM-dd"));
            config.put("endDate", bd.plusYears(1).plusMonths(1).minusDays(1).toString("yyyy-MM-dd"));

            // The list holds only the current locale, so exactly one fetch is made, and the
            // caller's range is passed on so the reply can be filtered.
            for (String locale : locales) {
                fetchFestivals(from, to, locale, callback);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Posts a body with the festival app id and the locale to the incremental query URL, with the
     * business key and service code sent as headers. The response is handled in onResult when the
     * proxy reports back.
     */
    private void fetchFestivals(final DateTime from, final DateTime to, final String locale, final OnGetFestivalCallback callback) {
        try {
            Uri uri = Uri.parse(SharkUrls.getIncrQueryUrl());
            JSONObject body = new JSONObject();
            body.put("head", SharkHeadHelper.getJsonHead());
            body.put("appID", festivalAppId);
            body.put("actionVersion", "1538352000000");
            body.put("locale", locale);

            Map<String, String> headers = new HashMap<>();
            headers.put("businessKey", SharkUrls.getIncrQueryApi());
            headers.put("serviceCode", SharkUrls.getApiAppId());
            Shark.getConfig().getNetworkProxy().request(
                    body,
                    uri,
                    new NetworkCallBack() {
                        @Override
                        public void onResult(boolean success, @NotNull JSONObject jsonObject) {
                            if (success) {
                                if (festivalsByLocale == null) {
                                    festivalsByLocale = new ArrayMap<>();
                                }

                                // The reply is parsed as a translation list. Only translations for
                                // festivalAppId are used, and each content's key is read as the
                                // date and its value as the description.
                                TranslationContentResponse response = LocalizationJsonUtil.fromJson5(jsonObject.toString(), TranslationContentResponse.class);

                                List<FestivalInfo> list = null;
                                if (response != null && response.translationList != null) {
                                    list = new ArrayList<>();
                                    for (Translation translation : response.translationList) {
                                        if (translation != null && festivalAppId.equals(translation.getAppid())) {
                                            List<TranslationContent> contents = translation.getContentList();
                                            if (contents != null) {
                                                for (TranslationContent content : contents) {
                                                    if (content != null) {
                                                        FestivalInfo festival = new FestivalInfo();
                                                        festival.date = SharkDateTimeUtil.parseFlexible(content.getTranslationKey());
                                                        festival.dateString = content.getTranslationKey();
                                                        festival.locale = locale;
                                                        festival.desc = content.getTranslationValue();

                                                        // A key that parseFlexible cannot turn into a date
                                                        // is logged with its locale and raw text and then
                                                        // dropped, so one bad date does not fail the whole
                                                        // response.
                                                        if (festival.date == null) {
                                                            Map<String, Object> tags = new HashMap<>();
                                                            tags.put("locale", locale);
                                                            tags.put("dateString", festival.dateString);
                                                            Shark.getConfig().getLogIntercepter().logEvent("ibu.festival.date.invalidate", tags);
                                                            continue;
                                                        }

                                                        list.add(festival);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // Only a non-empty list is cached. A reply with no usable
                                // festivals answers with an empty list and leaves the locale
                                // uncached, so the next lookup requests again.
                                if (list != null && !list.isEmpty()) {
                                    festivalsByLocale.put(locale, list);
                                    if (callback != null) {
                                        callback.onSuccess(filterCachedFestivals(from, to, locale));
                                    }
                                } else if (callback != null) {
                                    callback.onSuccess(new ArrayList<FestivalInfo>());
                                }
                            } else {
                                // A failed request leaves the cache unchanged and only reports
                                // onFailure.
                                if (callback != null) {
                                    callback.onFailure();
                                }
                            }
                        }
                    },
                    headers
            );
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Splits a list into month groups by comparing each entry's month-of-year with the entry
     * before it, starting a new group at each change; a group's year comes from its first entry.
     * Entries in date order with months 3, 3, 4 give two groups, one of two entries and one of
     * one. Null or empty input gives an empty list.
     */
    public List<MonthFestivalsInfo> groupByMonth(List<FestivalInfo> data) {
        List<MonthFestivalsInfo> months = new ArrayList<>();
        if (data == null || data.isEmpty()) {
            return months;
        }

        MonthFestivalsInfo monthFestivalInfo = new MonthFestivalsInfo(data.get(0).date.getYear(), data.get(0).date.getMonthOfYear());
        monthFestivalInfo.addFestival(data.get(0));
        months.add(monthFestivalInfo);

        if (data.size() <= 1) {
            return months;
        }

        for (int i = 1; i < data.size(); i++) {
            FestivalInfo prev = data.get(i - 1);
            FestivalInfo festivalInfo = data.get(i);
            if (festivalInfo.date.getMonthOfYear() == prev.date.getMonthOfYear()) {
                monthFestivalInfo.addFestival(festivalInfo);
            } else {
                monthFestivalInfo = new MonthFestivalsInfo(festivalInfo.date.getYear(), festivalInfo.date.getMonthOfYear());
                monthFestivalInfo.addFestival(festivalInfo);
                months.add(monthFestivalInfo);
            }
        }
        return months;
    }

    /**
     * onSuccess can receive an empty list, both from cache filtering and from a reply without
     * usable dates, while onFailure comes only when the request itself fails.
     */
    public interface OnGetFestivalCallback {
        /**
         * 获取节假日
         * @param data 节假日列表对象
         */
        void onSuccess(List<FestivalInfo> data);

        /**
         * 获取节假日失败
         */
        void onFailure();
    }
}
