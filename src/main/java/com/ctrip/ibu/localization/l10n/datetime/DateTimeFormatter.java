/*
 * Turns a timestamp or a Joda DateTime into localized text. The Builder collects flag bits, maps
 * them to a string resource id through DateTimeKeyManager, and fetches the pattern for that id
 * from Shark, caching it per locale and id when a locale is given. It then formats with
 * SimpleDateFormat, using month and weekday names that are also translated through Shark and
 * cached per locale. The finished text is stored in a DateTimeFormatter and read back with
 * getPattern(). Flags must be added before build(), and build() needs either a timestamp or a
 * DateTime.
 */
package com.ctrip.ibu.localization.l10n.datetime;

import android.text.TextUtils;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.SharkAttributesKey;
import com.ctrip.ibu.localization.shark.sharkeditor.EditKeyStore;
import com.ctrip.ibu.localization.shark.sharkeditor.SharkEditor;
import com.ctrip.ibu.localization.site.IBULocaleManager;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Locale is determined as following order:
 * specific locale > current IBULocale
 */

public class DateTimeFormatter {
    /**
     * Holds the formatted date text produced by build(), not a format pattern. An empty string
     * means formatting failed.
     */
    private String pattern;

    public DateTimeFormatter(String pattern) {
        this.pattern = pattern;
    }

    /**
     * Reads the current app locale on every call. For es_ES and en_AU, every dot is removed, so
     * "ene." becomes "ene". The stripped text is written back to the field, so it stays stripped
     * for later calls even after the locale changes.
     */
    public String getPattern() {
        String language = IBULocaleManager.getInstance().getCurrentLocale().getLocale();
        if (!TextUtils.isEmpty(pattern)) {
            boolean shouldRemoveDot = pattern.contains(".") && (("es_ES".equals(language) || "en_AU".equals(language)));
            if (shouldRemoveDot) {
                pattern = pattern.replace(".", "");
            }
        }
        return pattern;
    }

    public static class Builder {
        /**
         * Shark app id sent with every translation this builder makes. The four keys below name
         * the comma-separated month and weekday lists read in loadDateFormatSymbols.
         */
        static final String APP_ID = "6002";
        static final String KEY_MONTH_NAMES = "key.l10n.datetime.month.names";
        static final String KEY_MONTH_ABBREVIATIONS = "key.l10n.datetime.month.names.abbreviations";
        static final String KEY_WEEKDAY_NAMES = "key.l10n.datetime.weekday.names";
        static final String KEY_WEEKDAY_ABBREVIATIONS = "key.l10n.datetime.weekday.names.abbreviations";

        /**
         * Bitmask of DateTimeKeyModel constants. The add methods only OR bits in, so calls
         * accumulate and no bit can be cleared.
         */
        int flags;
        /**
         * -1 marks "no timestamp", so a Builder made from a DateTime keeps that DateTime. A
         * timestamp argument of exactly -1 is likewise treated as unset.
         */
        long timestamp = -1;
        Locale locale = null;
        DateTime dateTime = null;
        // default offset in seconds (UTC+8)
        int timeZoneOffsetSeconds = 28800;

        public Builder(long timeStamp) {
            this.timestamp = timeStamp;
        }

        public Builder(DateTime dateTime) {
            this.dateTime = dateTime;
        }

        /**
         * Merges raw flag bits. The combined set must equal one known to DateTimeKeyManager, or
         * build() throws.
         */
        public Builder addFlags(int flags) {
            this.flags |= flags;
            return this;
        }

        /**
         * Each preset ORs in a fixed set of bits, and its boolean arguments only add the *_SHORT
         * bits. Combining presets unions their sets, which can produce a set that no key matches.
         */
        public Builder addDateFlags(boolean needAddONEPrefixWhenSingle) {
            if (needAddONEPrefixWhenSingle) flags |= DateTimeKeyModel.MONTH_SHORT;
            flags |= DateTimeKeyModel.MONTH;
            flags |= DateTimeKeyModel.DAY;
            return this;
        }

        public Builder addDateTimeFlags(boolean needAddONEPrefixWhenSingle, boolean needAddONEPrefixWhenSingleForHour) {
            if (needAddONEPrefixWhenSingle) flags |= DateTimeKeyModel.MONTH_SHORT;
            if (needAddONEPrefixWhenSingleForHour) flags |= DateTimeKeyModel.WEEKDAY_SHORT;
            flags |= DateTimeKeyModel.MONTH;
            flags |= DateTimeKeyModel.DAY;
            flags |= DateTimeKeyModel.WEEKDAY;
            return this;
        }

        public Builder addMonthFlags(boolean needAddONEPrefixWhenSingle) {
            if (needAddONEPrefixWhenSingle) flags |= DateTimeKeyModel.MONTH_SHORT;
            flags |= DateTimeKeyModel.MONTH;
            flags |= DateTimeKeyModel.DAY;
            flags |= DateTimeKeyModel.HOUR;
            flags |= DateTimeKeyModel.MINUTE;
            return this;
        }

        public Builder addMonthWeekFlags(boolean needAddONEPrefixWhenSingle) {
            if (needAddONEPrefixWhenSingle) flags |= DateTimeKeyModel.MONTH_SHORT;
            flags |= DateTimeKeyModel.MONTH;
            flags |= DateTimeKeyModel.DAY;
            flags |= DateTimeKeyModel.HOUR;
            flags |= DateTimeKeyModel.MINUTE;
            flags |= DateTimeKeyModel.SECOND;
            return this;
        }

        public Builder addCompactFlags(boolean needAddONEPrefixWhenSingle) {
            if (needAddONEPrefixWhenSingle) flags |= DateTimeKeyModel.MONTH_SHORT;
            flags |= DateTimeKeyModel.YEAR;
            flags |= DateTimeKeyModel.MONTH;
            return this;
        }

        public Builder addYearFlags(boolean needAddONEPrefixWhenSingle) {
            if (needAddONEPrefixWhenSingle) flags |= DateTimeKeyModel.MONTH_SHORT;
            flags |= DateTimeKeyModel.YEAR;
            flags |= DateTimeKeyModel.MONTH;
            flags |= DateTimeKeyModel.DAY;
            return this;
        }

        public Builder addYearMonthFlags(boolean needAddONEPrefixWhenSingle) {
            if (needAddONEPrefixWhenSingle) flags |= DateTimeKeyModel.MONTH_SHORT;
            flags |= DateTimeKeyModel.YEAR;
            flags |= DateTimeKeyModel.MONTH;
            flags |= DateTimeKeyModel.DAY;
            flags |= DateTimeKeyModel.HOUR;
            flags |= DateTimeKeyModel.MINUTE;
            return this;
        }

        public Builder addFullYearFlags(boolean needAddONEPrefixWhenSingle) {
            if (needAddONEPrefixWhenSingle) flags |= DateTimeKeyModel.MONTH_SHORT;
            flags |= DateTimeKeyModel.YEAR;
            flags |= DateTimeKeyModel.MONTH;
            flags |= DateTimeKeyModel.DAY;
            flags |= DateTimeKeyModel.HOUR;
            flags |= DateTimeKeyModel.MINUTE;
            flags |= DateTimeKeyModel.SECOND;
            return this;
        }

        public Builder addWeekdayFlags(boolean needAddONEPrefixWhenSingle, boolean needAddONEPrefixWhenSingleForHour) {
            if (needAddONEPrefixWhenSingle) flags |= DateTimeKeyModel.MONTH_SHORT;
            if (needAddONEPrefixWhenSingleForHour) flags |= DateTimeKeyModel.WEEKDAY_SHORT;
            flags |= DateTimeKeyModel.YEAR;
            flags |= DateTimeKeyModel.MONTH;
            flags |= DateTimeKeyModel.DAY;
            flags |= DateTimeKeyModel.WEEKDAY;
            return this;
        }

        public Builder addMonthWeekdayFlags(boolean needAddONEPrefixWhenSingle, boolean needAddONEPrefixWhenSingleForHour) {
            if (needAddONEPrefixWhenSingle) flags |= DateTimeKeyModel.MONTH_SHORT;
            if (needAddONEPrefixWhenSingleForHour) flags |= DateTimeKeyModel.WEEKDAY_SHORT;
            flags |= DateTimeKeyModel.YEAR;
            flags |= DateTimeKeyModel.MONTH;
            flags |= DateTimeKeyModel.DAY;
            flags |= DateTimeKeyModel.WEEKDAY;
            flags |= DateTimeKeyModel.HOUR;
            flags |= DateTimeKeyModel.MINUTE;
            return this;
        }

        public Builder addAllFlags(boolean needAddONEPrefixWhenSingle, boolean needAddONEPrefixWhenSingleForHour) {
            if (needAddONEPrefixWhenSingle) flags |= DateTimeKeyModel.MONTH_SHORT;
            if (needAddONEPrefixWhenSingleForHour) flags |= DateTimeKeyModel.WEEKDAY_SHORT;
            flags |= DateTimeKeyModel.YEAR;
            flags |= DateTimeKeyModel.MONTH;
            flags |= DateTimeKeyModel.DAY;
            flags |= DateTimeKeyModel.WEEKDAY;
            flags |= DateTimeKeyModel.HOUR;
            flags |= DateTimeKeyModel.MINUTE;
            flags |= DateTimeKeyModel.SECOND;
            return this;
        }

        public Builder addWeekdayMonthFlags(boolean needAddONEPrefixWhenSingleForHour) {
            if (needAddONEPrefixWhenSingleForHour) flags |= DateTimeKeyModel.WEEKDAY_SHORT;
            flags |= DateTimeKeyModel.WEEKDAY;
            flags |= DateTimeKeyModel.HOUR;
            flags |= DateTimeKeyModel.MINUTE;
            return this;
        }

        public Builder addWeekdayMonthYearFlags(boolean needAddONEPrefixWhenSingleForHour) {
            if (needAddONEPrefixWhenSingleForHour) flags |= DateTimeKeyModel.WEEKDAY_SHORT;
            flags |= DateTimeKeyModel.WEEKDAY;
            flags |= DateTimeKeyModel.HOUR;
            flags |= DateTimeKeyModel.MINUTE;
            flags |= DateTimeKeyModel.SECOND;
            return this;
        }

        public Builder addWeekdayOnlyFlags(boolean needAddONEPrefixWhenSingleForHour) {
            if (needAddONEPrefixWhenSingleForHour) flags |= DateTimeKeyModel.WEEKDAY_SHORT;
            flags |= DateTimeKeyModel.WEEKDAY;
            return this;
        }

        public Builder addMonthNameFlags() {
            flags |= DateTimeKeyModel.HOUR;
            flags |= DateTimeKeyModel.MINUTE;
            return this;
        }

        public Builder addMonthAbbreviationFlags() {
            flags |= DateTimeKeyModel.HOUR;
            flags |= DateTimeKeyModel.MINUTE;
            flags |= DateTimeKeyModel.SECOND;
            return this;
        }

        public Builder addCalendarFlag() {
            flags |= DateTimeKeyModel.YEAR;
            return this;
        }

        public Builder addDayFlag(boolean needAddONEPrefixWhenSingle) {
            if (needAddONEPrefixWhenSingle) flags |= DateTimeKeyModel.MONTH_SHORT;
            flags |= DateTimeKeyModel.MONTH;
            return this;
        }

        /**
         * Unlike the other presets, the boolean here chooses WEEKDAY_SHORT instead of WEEKDAY
         * rather than adding it on top.
         */
        public Builder addHourFlags(boolean needAddONEPrefixWhenSingle) {
            if (needAddONEPrefixWhenSingle) flags |= DateTimeKeyModel.WEEKDAY_SHORT;
            else flags |= DateTimeKeyModel.WEEKDAY;
            flags |= DateTimeKeyModel.DAY;
            return this;
        }

        /**
         * The boolean here adds DAY_SHORT; no other preset sets that bit.
         */
        public Builder addTimeFlag(boolean needAddONEPrefixWhenSingle) {
            if (needAddONEPrefixWhenSingle) flags |= DateTimeKeyModel.DAY_SHORT;
            flags |= DateTimeKeyModel.DAY;
            return this;
        }

        public Builder addExtendedFlags(boolean needAddONEPrefixWhenSingle, boolean needAddONEPrefixWhenSingleForHour) {
            if (needAddONEPrefixWhenSingle) flags |= DateTimeKeyModel.MONTH_SHORT;
            if (needAddONEPrefixWhenSingleForHour) flags |= DateTimeKeyModel.WEEKDAY_SHORT;
            flags |= DateTimeKeyModel.MONTH;
            flags |= DateTimeKeyModel.DAY;
            flags |= DateTimeKeyModel.HOUR;
            flags |= DateTimeKeyModel.MINUTE;
            flags |= DateTimeKeyModel.WEEKDAY;
            return this;
        }

        /**
         * A non-null locale switches build() to explicit-locale translation backed by the pattern
         * cache. Null keeps the current IBU locale.
         */
        public Builder withLocale(Locale locale) {
            this.locale = locale;
            return this;
        }

        /**
         * Used only when the Builder was made from a timestamp; a DateTime keeps its own zone.
         */
        public Builder withTimeZoneOffset(int timeZoneOffsetSeconds) {
            this.timeZoneOffsetSeconds = timeZoneOffsetSeconds;
            return this;
        }

        public DateTimeFormatter build() {
            DateTimeKeyModel model = new DateTimeKeyModel();
            model.flags = flags;
            // The key model is matched on flags alone. A result of -1 means no key, and this
            // exception is thrown before the try block, so it reaches the caller.
            int keyId = DateTimeKeyManager.getInstance().getKeyId(model);

            if (keyId == -1) {
                throw new RuntimeException("no such DateTimeKeyModel found, check appended flag!");
            }

            // The offset in seconds becomes milliseconds for a fixed zone. For example, the
            // default 28800 s gives 28,800,000 ms, which is UTC+08:00.
            if (timestamp != -1) {
                dateTime = new DateTime(timestamp, DateTimeZone.forOffsetMillis(1000 * timeZoneOffsetSeconds));
            }

            if (dateTime == null) {
                throw new RuntimeException("no timeStamp or dateTime found!");
            }

            // Any exception from here on, such as a bad pattern or a failed lookup, is swallowed,
            // and build() returns a formatter with empty text.
            try {
                String pattern;
                if (locale == null) {
                    // Without a locale, the pattern comes straight from Shark by key id and is not
                    // cached here.
                    pattern = Shark.formatWithKey(DateTimeFormatter.Builder.APP_ID, keyId);
                } else {
                    // The cache key is the locale string followed by the id; for example, locale
                    // de_DE with id 42 gives "de_DE42".
                    String key = new StringBuilder(locale.toString()).append(keyId).toString();
                    // An empty cached value counts as a miss, so an empty translation is fetched
                    // again on every build.
                    if (TextUtils.isEmpty(DateTimeCache.patternCache.get(key))) {
                        Map<SharkAttributesKey, Object> sharkAttributes = new HashMap<>();
                        sharkAttributes.put(SharkAttributesKey.AppID, DateTimeFormatter.Builder.APP_ID);
                        sharkAttributes.put(SharkAttributesKey.Locale, locale.toString());
                        // The resource string for keyId is the Shark key, translated under this
                        // app id and locale.
                        pattern = Shark.translate(Shark.getContext().getString(keyId), sharkAttributes);
                        DateTimeCache.patternCache.put(key, pattern);
                    } else {
                        pattern = DateTimeCache.patternCache.get(key);
                    }
                }

                // Drops any editor entry keyed by the raw pattern before the formatted text is
                // registered below.
                if (SharkEditor.INSTANCE.isEnabled()) {
                    SharkEditor.INSTANCE.getEditKeyStores().remove(pattern);
                }

                Date targetDate = new Date(dateTime.getMillis());

                // When no locale was given, the current locale's system Locale drives
                // SimpleDateFormat. Its month and weekday names are then replaced by the
                // translated symbols.
                SimpleDateFormat sdf = new SimpleDateFormat(pattern, locale == null ?
                        IBULocaleManager.getInstance().getCurrentLocale().getSystemLocale() :
                        locale);
                // Formatting uses the DateTime's zone, so the printed fields follow the chosen
                // offset rather than the device zone.
                sdf.setTimeZone(dateTime.getZone().toTimeZone());
                // The symbols must be set before format() so the translated names replace the
                // Locale's own.
                applyDateFormatSymbols(sdf);
                String pat = sdf.format(targetDate);

                if (SharkEditor.INSTANCE.isEnabled()) {
                    // Maps the displayed text to the app id, key and locale string, so the editor
                    // can find which key produced it.
                    SharkEditor.INSTANCE.getEditKeyStores().put(pat, new EditKeyStore(DateTimeFormatter.Builder.APP_ID, Shark.getContext().getString(keyId), locale == null ? IBULocaleManager.getInstance().getCurrentLocale().getLocale() : locale.toString()));
                }

                return new DateTimeFormatter(pat);
            } catch (Exception e) {

            }

            return new DateTimeFormatter("");
        }

        /**
         * The symbol cache key is the locale string: either the given Locale's toString() or the
         * current IBU locale's code.
         */
        private void applyDateFormatSymbols(SimpleDateFormat sdf) {
            DateFormatSymbols dateFormatSymbols = loadDateFormatSymbols(locale == null ?
                    IBULocaleManager.getInstance().getCurrentLocale().getLocale() :
                    locale.toString());
            sdf.setDateFormatSymbols(dateFormatSymbols);
        }

        /**
         * Starts from a fresh DateFormatSymbols for the default Locale. It then replaces months,
         * short months, weekdays and short weekdays with comma-separated lists translated by
         * Shark. Any list that comes back empty leaves the default names in place.
         */
        private DateFormatSymbols loadDateFormatSymbols(String key) {
            DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();
            // Stores one TypeName per locale key. Once stored, even with every field null, the
            // translations are never requested again for that key.
            DateTimeCache.TypeName typeName = DateTimeCache.typeNameCache.get(key);

            // not in cache, config dateFormatSymbols, then put in cache
            if (typeName == null) {
                typeName = new DateTimeCache.TypeName();

                Map<SharkAttributesKey, Object> sharkAttributes = new HashMap<>();
                sharkAttributes.put(SharkAttributesKey.AppID, DateTimeFormatter.Builder.APP_ID);
                sharkAttributes.put(SharkAttributesKey.Locale, key);

                String tempMonthFullNames = Shark.translate(DateTimeFormatter.Builder.KEY_MONTH_NAMES, sharkAttributes);
                String tempMonthAbbreviations = Shark.translate(DateTimeFormatter.Builder.KEY_MONTH_ABBREVIATIONS, sharkAttributes);

                String tempWeekdayFullNames = Shark.translate(DateTimeFormatter.Builder.KEY_WEEKDAY_NAMES, sharkAttributes);
                String tempWeekdayAbbreviations = Shark.translate(DateTimeFormatter.Builder.KEY_WEEKDAY_ABBREVIATIONS, sharkAttributes);

                if (!TextUtils.isEmpty(tempMonthFullNames)) {
                    // Months are indexed from 0 for January, so the list is used exactly as split.
                    String[] tempMonths = tempMonthFullNames.split(",");
                    dateFormatSymbols.setMonths(tempMonths);
                    typeName.months = tempMonths;
                }

                if (!TextUtils.isEmpty(tempWeekdayFullNames)) {
                    // DateFormatSymbols indexes weekdays by Calendar constants starting at SUNDAY
                    // = 1, so a leading comma leaves index 0 empty. For example,
                    // "Sunday,Monday,Tuesday,Wednesday,Thursday,Friday,Saturday" splits into 8
                    // entries with "" first.
                    tempWeekdayFullNames = "," + tempWeekdayFullNames;
                    String[] tempWeeks = tempWeekdayFullNames.split(",");
                    dateFormatSymbols.setWeekdays(tempWeeks);
                    typeName.weekdays = tempWeeks;
                }

                if (!TextUtils.isEmpty(tempMonthAbbreviations)) {
                    String[] tempShortMonths = tempMonthAbbreviations.split(",");
                    dateFormatSymbols.setShortMonths(tempShortMonths);
                    typeName.shortMonths = tempShortMonths;
                }

                if (!TextUtils.isEmpty(tempWeekdayAbbreviations)) {
                    tempWeekdayAbbreviations = "," + tempWeekdayAbbreviations;
                    String[] tempShortWeeks = tempWeekdayAbbreviations.split(",");
                    dateFormatSymbols.setShortWeekdays(tempShortWeeks);
                    typeName.shortWeekdays = tempShortWeeks;
                }

                DateTimeCache.typeNameCache.put(key, typeName);
            } else {    // in cache set directly
                // A null field means that list was empty when first loaded, so those names fall
                // back to the default Locale again.
                if (typeName.months != null) dateFormatSymbols.setMonths(typeName.months);
                if (typeName.shortMonths != null) dateFormatSymbols.setShortMonths(typeName.shortMonths);
                if (typeName.weekdays != null) dateFormatSymbols.setWeekdays(typeName.weekdays);
                if (typeName.shortWeekdays != null) dateFormatSymbols.setShortWeekdays(typeName.shortWeekdays);
            }

            return dateFormatSymbols;
        }
    }
}
