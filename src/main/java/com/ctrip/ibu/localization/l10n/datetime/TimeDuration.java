/*
 * Formats a span of seconds as text in the units chosen by a pattern of the letters d, h, m and s,
 * using Shark translations. format turns each pattern letter into a unit model, applyOmitRules
 * marks which models are shown, and buildText renders the shown ones. It renders them either as
 * one combined Shark key with arguments or as one translated piece per unit joined by an optional
 * space. The public fields pattern, seconds, useSharkLookup and omitEdgeZeroUnits must be set
 * before format is called, and each call reads them afresh.
 */
package com.ctrip.ibu.localization.l10n.datetime;

import android.text.TextUtils;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.SharkAttributesKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimeDuration {

    private static final String spaceValue = "SPACE";
    private static final String fullNameSpaceKey = "key.duration.fullname.space";
    private static final String durationKeyPrefix = "key.duration.";
    private static final String appId = "6002";

    // d = day
    public static final String patternD = "d";
    // d = day, h = hour
    public static final String patternDh = "dh";
    // d = day, h = hour, m = minute
    public static final String patternDhm = "dhm";
    // d = day, h = hour, m = minute, s = second
    public static final String patternDhms = "dhms";

    // h = hour
    public static final String patternH = "h";
    // h = hour, m = minute
    public static final String patternHm = "hm";
    // h = hour, m = minute, s = second
    public static final String patternHms = "hms";

    // m = minute
    public static final String patternM = "m";
    // m = minute, s = second
    public static final String patternMs = "ms";

    // s = second
    public static final String patternS = "s";

    /**
     * Returns null when pattern is empty. Otherwise each character becomes a model in pattern
     * order, and a character other than d, h, m or s is logged and skipped rather than failing the
     * whole call.
     */
    public String format() {

        String text = null;
        List<DurationModel> models = new ArrayList<>();
        if (!TextUtils.isEmpty(pattern)) {
            char[] chars = pattern.toCharArray();
            for (char c : chars) {
                try {
                    models.add(DurationModel.create(Character.toString(c), seconds, useSharkLookup));
                } catch (IllegalArgumentException ex) {
                    Shark.getConfig().getLogIntercepter().logError("ibu.shark.duration.pattern", ex);
                }
            }

            applyOmitRules(models);

            text = buildText(models);
        }

        return text;
    }

    // Hides zero units at the start and end of the pattern; if every unit is zero, the last one is shown
    private void applyOmitRules(List<DurationModel> models) {
        if (models.size() > 0) {
            DurationModel first = models.get(0);
            first.leading = true;

            // Without omitEdgeZeroUnits every model stays included, so zero units are shown as
            // well.
            if (omitEdgeZeroUnits) {
                boolean allZero = true;
                for (int i = 0; i < models.size(); i++) {
                    DurationModel model = models.get(i);

                    // The forward pass hides a leading run of zeros. The first unit is hidden when
                    // its total count is zero, and a later unit is hidden only while its remainder
                    // is zero and the unit before it is hidden, so a zero between two non-zero
                    // units stays. allZero ends true only when every unit was hidden. Example:
                    // pattern dhm with 3900 seconds hides d (count 0) and keeps h = 1 and m = 5.
                    if (i == 0 && model.getCount() == 0) {
                        model.included = false;
                    } else if (i > 0 && model.getRemainder() == 0 && !models.get(i - 1).included) {
                        model.included = false;
                    } else {
                        allZero = false;
                    }
                }

                if (!allZero) {
                    // The backward pass hides trailing units whose remainder is zero and stops at
                    // the first non-zero one or at the first unit. Example: pattern hms with 7200
                    // seconds keeps all three in the forward pass, then drops s and m here,
                    // leaving only the hour with 2.
                    for (int i = models.size() - 1; i >= 0; i--) {
                        DurationModel model = models.get(i);

                        if (model.leading || model.getRemainder() != 0) {
                            break;
                        } else {
                            model.included = false;
                        }
                    }
                } else {
                    // When every unit is zero, for example 0 seconds with pattern hm, the last
                    // unit is shown so at least one value appears.
                    DurationModel last = models.get(models.size() - 1);
                    last.included = true;
                }
            }
        }
    }

    private String buildText(List<DurationModel> models) {
        List<String> items = new ArrayList<>();
        // With Shark lookup the unit names are the short letters, so the included units build one
        // key such as key.duration.hm whose translation receives the values in pattern order as
        // arguments; 3900 seconds with dhm gives that key with 1 and 5.
        if (useSharkLookup) {
            String sharkKey = durationKeyPrefix;
            List<Object> args = new ArrayList<>();
            for (DurationModel model : models) {
                if (model.included) {
                    sharkKey = sharkKey.concat(model.getUnitName());
                    args.add(model.getValue());
                }
            }

            Map<SharkAttributesKey, Object> attrs = new HashMap<>();
            attrs.put(SharkAttributesKey.AppID, appId);
            attrs.put(SharkAttributesKey.Arguments, args);

            return Shark.translate(sharkKey, attrs);
        } else {
            // Otherwise each included unit is translated on its own under its full-name key. The
            // pieces are joined with one space only when the key.duration.fullname.space
            // translation equals SPACE, and with nothing otherwise.
            for (DurationModel model : models) {
                if (model.included) {
                    items.add(model.getLocalizedText());
                }
            }

            String spaceText = Shark.formatForApp(appId, fullNameSpaceKey);
            String spaceStr = spaceText.equals(spaceValue) ? " " : "";
            return TextUtils.join(spaceStr, items);
        }
    }

    public boolean useSharkLookup;
    public String pattern;
    public double seconds;

    public boolean omitEdgeZeroUnits;

    /**
     * Holds one pattern unit with the total seconds in value. getCount is the whole number of this
     * unit in the total, and getRemainder is what is left of it after the next larger unit is
     * taken out.
     */
    private static abstract class DurationModel {
        boolean included = true;
        boolean shortName = true;
        boolean leading = false;
        public String token = "";
        public double value;

        /**
         * shortName follows useShark, choosing letters such as h for the combined Shark key and
         * full names such as hour for per-unit keys.
         */
        static DurationModel create(String token, double seconds, boolean useShark) {
            DurationModel model;
            switch (token) {
                case patternD:
                    model = new DayDurationModel();
                    break;
                case patternH:
                    model = new HourDurationModel();
                    break;
                case patternM:
                    model = new MinuteDurationModel();
                    break;
                case patternS:
                    model = new SecondDurationModel();
                    break;
                default:
                    throw new IllegalArgumentException(String.format("Duration Pattern %s is not supported", token));
            }

            model.token = token;
            model.value = seconds;
            model.shortName = useShark;
            return model;
        }

        public abstract int getCount();

        public abstract int getRemainder();

        public abstract String getUnitName();

        /**
         * Only the first unit of the pattern is leading and shows its total count, so pattern h
         * with 90000 seconds gives 25 rather than 1. Later units show the remainder.
         */
        Number getValue() {
            if (leading) {
                return getCount();
            } else {
                return getRemainder();
            }
        }

        String getLocalizedText() {
            return Shark.formatForApp(appId, getTextKey(), getValue());
        }

        public String getTextKey() {
            return durationKeyPrefix.concat(getUnitName());
        }
    }

    private static class DayDurationModel extends DurationModel {
        private static int secondsPerUnit = 24 * 60 * 60;

        @Override
        public int getCount() {
            return (int) (value / secondsPerUnit);
        }

        @Override
        public int getRemainder() {
            // Days have no larger unit, so the remainder equals the total count.
            return (int) (value / secondsPerUnit);
        }

        @Override
        public String getUnitName() {
            return shortName ? "d" : "day";
        }
    }

    private static class HourDurationModel extends DurationModel {
        private static int secondsPerUnit = 60 * 60;

        @Override
        public int getCount() {
            return (int) (value / secondsPerUnit);
        }

        @Override
        public int getRemainder() {
            return (int) (value / secondsPerUnit) % 24;
        }

        @Override
        public String getUnitName() {
            return shortName ? "h" : "hour";
        }
    }

    private static class MinuteDurationModel extends DurationModel {
        private static int secondsPerUnit = 60;

        @Override
        public int getCount() {
            return (int) (value / secondsPerUnit);
        }

        @Override
        public int getRemainder() {
            return (int) (value / secondsPerUnit) % 60;
        }

        @Override
        public String getUnitName() {
            return shortName ? "m" : "minute";
        }
    }

    private static class SecondDurationModel extends DurationModel {
        @Override
        public int getCount() {
            return (int) value;
        }

        @Override
        public int getRemainder() {
            // The remainder is taken on the double and then truncated, so 125.7 seconds gives 5.
            return (int) (value % 60);
        }

        @Override
        public String getUnitName() {
            return shortName ? "s" : "second";
        }

    }
}
