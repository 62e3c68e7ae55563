/*
 * Builds a unit-conversion request by chaining append calls into a text key such as
 * "KILOMETER_MILE", then converts and formats a number or looks up a localized unit symbol. Each
 * unit append also records a dimension, which resolveChain uses to swap the "preference"
 * placeholder for the user's stored metric, imperial or temperature choice. convert and format
 * resolve the chain into conversionKey, pick the matching function in MeasurementConvertMethods,
 * and fall back to the input value when both sides name the same unit. The chain keeps growing
 * until reset is called, so an instance must be reset before it builds a new key.
 */
package com.ctrip.ibu.localization.l10n.measurement;

import android.text.TextUtils;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.android.R;
import com.ctrip.ibu.localization.l10n.number.L10nNumberManager;
import com.ctrip.ibu.localization.l10n.number.factory.MeasurementBuilder;
import com.ctrip.ibu.localization.l10n.number.factory.NumberFormatFactory;
import com.ctrip.ibu.localization.l10n.support.I10nStoreManager;

import java.math.RoundingMode;

/**
 * 测量的本地化方法集合<br/>
 * 提供多种数据拼接方式来得到本地测量的格式</>
 *
 */
public class L10nMeasurement {

    public static String PERCENT_UNIT = "PERCENT";

    /**
     * Module code passed to Shark.formatWithKey when getSymbol looks up the localized unit text.
     */
    private String moduleCode = "6002";

    /**
     * 当前要处理的维度的单位
     */
    private int dimension;
    /**
     * Placeholder text written into the chain by appendPreference; resolveChain replaces every
     * occurrence with a concrete unit name.
     */
    private final String preference = "preference";
    /**
     * Carries the formatting options used by format; every setter stores the builder the call
     * returns, so options set earlier are kept.
     */
    private MeasurementBuilder builder = NumberFormatFactory.newMeasurementBuilder();


    /**
     * Raw key built by the append calls, for example "KILOMETER" + "_" + "preference"; only reset
     * clears it.
     */
    private StringBuilder chain = new StringBuilder();
    /**
     * Resolved key stored by convertValue and read again by format right after, so format sees the
     * key of its own call.
     */
    private String conversionKey;


    /**
     * 测量的维度
     */
    private static class Dimension {
        /**
         * Dimension codes. Only the last unit append decides the value, and resolveChain uses it
         * to choose which unit replaces the placeholder; the field starts at 0, which matches no
         * case.
         */
        public static final int distance = 1;//距离
        public static final int area = 2;//面积
        public static final int temperature = 3;//温度
        public static final int weight = 4;//重量
        public static final int longDistance = 5;//长距离
        public static final int shortDistance = 6;//短距离
    }

    /**
     * 单位类型
     */
    public static class UnitType {
        public static final String metric = "METRIC";
        public static final String imperial = "IMPERIAL";
    }

    /**
     * 公制单位
     */
    public static class MetricUnit {
        public static final String kilometer = "KILOMETER";
        public static final String meter = "METER";
        public static final String centimeter = "CENTIMETER";
        public static final String squareMeter = "SQUAREMETER";
        public static final String kilogram = "KILOGRAM";
    }

    /**
     * 英制单位
     */
    public static class ImperialUnit {
        public static final String mile = "MILE";
        public static final String feet = "FEET";
        public static final String inch = "INCH";
        public static final String squareFeet = "SQUAREFEET";
        public static final String pound = "POUND";
    }

    /**
     * 温度单位
     */
    public static class Temperature {
        public static final String celsius = "CELSIUS";
        public static final String fahrenheit = "FAHRENHEIT";
    }

    /**
     * @param value 之前value是公里，convert后value变为英里
     * @return double值，如果转换失败会返回 -1
     * @deprecated
     */
    @Deprecated
    public double convert(double value) {
        // Returns -1 when no conversion matches and the two units differ, the same way
        // convertValue does.
        return convertValue(value);
    }

    /**
     * 根据单位进行digits智能化处理
     *
     * @param value 之前value是公里，format后value变为英里并转换成String类型返回
     * @return String
     */
    public String format(double value) {
        // The value is converted first, which also sets conversionKey. For "KILOMETER_MILE" the
        // split gives ["KILOMETER", "MILE"], and "MILE" becomes the measurement type the builder
        // formats with. A key that does not split into exactly two parts yields an empty string.
        double convertValue = convertValue(value);
        String[] units = conversionKey.split("_");
        if (units.length == 2 && !units[1].isEmpty()) {
            String measurementType = units[1];
            return L10nNumberManager.formatNumber(convertValue, builder.setMeasurementType(measurementType)).toString();
        } else {
            return "";
        }
    }

    /**
     * apply conversion
     */
    private double convertValue(double value) {
        // The chain is resolved again on every call, so the stored user preference is read fresh
        // each time.
        conversionKey = resolveChain();
        double convertValue = -1;
        // -1 is the fallback that applyConversion returns unchanged when no key matches.
        convertValue = applyConversion(value, convertValue);
        //如果转换失败，会返回默认值-1。
        //这里判断一下转换要求，在同介质转换添加过滤规则：
        if (convertValue == -1 && conversionKey.length() > 0) {
            String[] units = conversionKey.split("_");
            // A same-unit key keeps the input. For example, "KILOMETER_preference" with a metric
            // preference resolves to "KILOMETER_KILOMETER", which no converter matches, so 5 comes
            // back as 5.
            if (units.length == 2 && units[0].equals(units[1])) {
                convertValue = value;
            } else {
                // The missing-converter error is logged only when the Shark config is in debug
                // mode.
                if (Shark.getConfig().isDebug()) {
                    Shark.getConfig().getLogIntercepter().logError("L10nMeasurement", new RuntimeException("Can't find convert method!"));
                }
            }
        }
        return convertValue;
    }

    /**
     * Compares the resolved key without regard to case against each key constant in
     * MeasurementConvertMethods and runs the paired function. A key that still holds the
     * unresolved placeholder, or any unknown pair, returns the passed-in default.
     */
    private double applyConversion(double value, double convertValue) {
        if (conversionKey.equalsIgnoreCase(MeasurementConvertMethods.kilometerToMile)) {
            convertValue = MeasurementConvertMethods.kilometersToMiles(value);
        } else if (conversionKey.equalsIgnoreCase(MeasurementConvertMethods.mileToKilometer)) {
            convertValue = MeasurementConvertMethods.milesToKilometers(value);
        } else if (conversionKey.equalsIgnoreCase(MeasurementConvertMethods.squareMeterToSquareFeet)) {
            convertValue = MeasurementConvertMethods.squareMetersToSquareFeet(value);
        } else if (conversionKey.equalsIgnoreCase(MeasurementConvertMethods.squareFeetToSquareMeter)) {
            convertValue = MeasurementConvertMethods.squareFeetToSquareMeters(value);
        } else if (conversionKey.equalsIgnoreCase(MeasurementConvertMethods.celsiusToFahrenheit)) {
            convertValue = MeasurementConvertMethods.celsiusToFahrenheitValue(value);
        } else if (conversionKey.equalsIgnoreCase(MeasurementConvertMethods.fahrenheitToCelsius)) {
            convertValue = MeasurementConvertMethods.fahrenheitToCelsiusValue(value);
        } else if (conversionKey.equalsIgnoreCase(MeasurementConvertMethods.meterToFeet)) {
            convertValue = MeasurementConvertMethods.metersToFeet(value);
        } else if (conversionKey.equalsIgnoreCase(MeasurementConvertMethods.feetToMeter)) {
            convertValue = MeasurementConvertMethods.feetToMeters(value);
        } else if (conversionKey.equalsIgnoreCase(MeasurementConvertMethods.kilogramToPound)) {
            convertValue = MeasurementConvertMethods.kilogramsToPounds(value);
        } else if (conversionKey.equalsIgnoreCase(MeasurementConvertMethods.poundToKilogram)) {
            convertValue = MeasurementConvertMethods.poundsToKilograms(value);
        } else if (conversionKey.equalsIgnoreCase(MeasurementConvertMethods.inchToCentimeter)) {
            convertValue = MeasurementConvertMethods.inchesToCentimeters(value);
        } else if (conversionKey.equalsIgnoreCase(MeasurementConvertMethods.centimeterToInch)) {
            convertValue = MeasurementConvertMethods.centimetersToInches(value);
        }
        return convertValue;
    }

    public L10nMeasurement appendSeparator() {
        // Every method that reads the key splits on this underscore and expects exactly one of
        // them between the source and target units.
        chain.append("_");
        return this;
    }

    /**
     * Kilometer and mile share the distance dimension, so a placeholder appended next to either
     * resolves to kilometer or mile.
     */
    public L10nMeasurement appendKilometer() {
        dimension = Dimension.distance;
        chain.append(MetricUnit.kilometer);
        return this;
    }

    public L10nMeasurement appendMile() {
        dimension = Dimension.distance;
        chain.append(ImperialUnit.mile);
        return this;
    }

    /**
     * Meter and feet use the separate long-distance dimension, so the placeholder resolves to
     * meter or feet instead of kilometer or mile.
     */
    public L10nMeasurement appendMeter() {
        dimension = Dimension.longDistance;
        chain.append(MetricUnit.meter);
        return this;
    }

    public L10nMeasurement appendFeet() {
        dimension = Dimension.longDistance;
        chain.append(ImperialUnit.feet);
        return this;
    }

    /**
     * Centimeter and inch use the short-distance dimension, which maps the placeholder to
     * centimeter or inch.
     */
    public L10nMeasurement appendCentimeter() {
        dimension = Dimension.shortDistance;
        chain.append(MetricUnit.centimeter);
        return this;
    }

    public L10nMeasurement appendInch() {
        dimension = Dimension.shortDistance;
        chain.append(ImperialUnit.inch);
        return this;
    }

    /**
     * Area units pair square meter with square feet when the preference is resolved.
     */
    public L10nMeasurement appendSquareMeter() {
        dimension = Dimension.area;
        chain.append(MetricUnit.squareMeter);
        return this;
    }

    public L10nMeasurement appendSquareFeet() {
        dimension = Dimension.area;
        chain.append(ImperialUnit.squareFeet);
        return this;
    }

    /**
     * Temperature units make resolveChain read the temperature preference rather than the metric
     * or imperial one.
     */
    public L10nMeasurement appendCelsius() {
        dimension = Dimension.temperature;
        chain.append(Temperature.celsius);
        return this;
    }

    public L10nMeasurement appendFahrenheit() {
        dimension = Dimension.temperature;
        chain.append(Temperature.fahrenheit);
        return this;
    }

    /**
     * Weight units pair kilogram with pound when the preference is resolved.
     */
    public L10nMeasurement appendKilogram() {
        dimension = Dimension.weight;
        chain.append(MetricUnit.kilogram);
        return this;
    }

    public L10nMeasurement appendPound() {
        dimension = Dimension.weight;
        chain.append(ImperialUnit.pound);
        return this;
    }

    /**
     * 拼接用户本地设定的单位
     */
    public L10nMeasurement appendPreference() {
        // The dimension is left unchanged here, so a concrete unit must also be appended to this
        // chain. Without one, the dimension stays 0 and the placeholder is never replaced.
        chain.append(preference);
        return this;
    }

    /**
     * 设置数据是否分段展示。如：使用","对数据进行分段
     *
     * @param newValue true,数据分段;false,不分段
     */
    public L10nMeasurement setGroupingUsed(boolean newValue) {
        // This option and the digit and rounding options below affect only format, not the raw
        // value returned by convert.
        builder = builder.setGroupingUsed(newValue);
        return this;
    }

    /**
     * 设置最小digit
     */
    public L10nMeasurement setMinimumDigits(int minimumDigits) {
        builder = builder.setMinimumFractionDigits(minimumDigits);
        return this;
    }

    /**
     * 设置最大digit
     */
    public L10nMeasurement setMaximumDigits(int maximumDigits) {
        builder = builder.setMaximumFractionDigits(maximumDigits);
        return this;
    }

    /**
     * 设置处理模式
     */
    public L10nMeasurement setRoundingMode(RoundingMode roundingMode) {
        builder = builder.setRoundingMode(roundingMode);
        return this;
    }

    /**
     * 检查字符链，将自动贴合当前用户的设置
     */
    private String resolveChain() {
        // Works on a copy of the chain and leaves the builder text untouched. For example, with
        // dimension distance, chain "KILOMETER_preference" and unit preference "IMPERIAL", it
        // returns "KILOMETER_MILE".
        String originChain = chain.toString();
        if (originChain.contains(preference)) {
            switch (dimension) {
                case Dimension.distance: {
                    String unit = I10nStoreManager.getInstance(Shark.getContext()).getUnitPreference();
                    // When the stored preference is empty or matches neither constant, the
                    // placeholder stays in the key and no converter will match it.
                    if (!TextUtils.isEmpty(unit)) {
                        if (unit.equals(UnitType.metric)) {
                            originChain = originChain.replace(preference, MetricUnit.kilometer);
                        } else if (unit.equals(UnitType.imperial)) {
                            originChain = originChain.replace(preference, ImperialUnit.mile);
                        }
                    }
                    break;
                }
                case Dimension.area: {
                    String unit = I10nStoreManager.getInstance(Shark.getContext()).getUnitPreference();
                    if (!TextUtils.isEmpty(unit)) {
                        if (unit.equals(UnitType.metric)) {
                            originChain = originChain.replace(preference, MetricUnit.squareMeter);
                        } else if (unit.equals(UnitType.imperial)) {
                            originChain = originChain.replace(preference, ImperialUnit.squareFeet);
                        }
                    }
                    break;
                }
                case Dimension.temperature: {
                    // Temperature reads its own stored preference and compares it with CELSIUS and
                    // FAHRENHEIT rather than METRIC and IMPERIAL.
                    String unit = I10nStoreManager.getInstance(Shark.getContext()).getTemperaturePreference();
                    if (!TextUtils.isEmpty(unit)) {
                        if (unit.equals(Temperature.celsius)) {
                            originChain = originChain.replace(preference, Temperature.celsius);
                        } else if (unit.equals(Temperature.fahrenheit)) {
                            originChain = originChain.replace(preference, Temperature.fahrenheit);
                        }
                    }
                    break;
                }
                case Dimension.weight: {
                    String unit = I10nStoreManager.getInstance(Shark.getContext()).getUnitPreference();
                    if (!TextUtils.isEmpty(unit)) {
                        if (unit.equals(UnitType.metric)) {
                            originChain = originChain.replace(preference, MetricUnit.kilogram);
                        } else if (unit.equals(UnitType.imperial)) {
                            originChain = originChain.replace(preference, ImperialUnit.pound);
                        }
                    }
                    break;
                }
                case Dimension.longDistance: {
                    String unit = I10nStoreManager.getInstance(Shark.getContext()).getUnitPreference();
                    if (!TextUtils.isEmpty(unit)) {
                        if (unit.equals(UnitType.metric)) {
                            originChain = originChain.replace(preference, MetricUnit.meter);
                        } else if (unit.equals(UnitType.imperial)) {
                            originChain = originChain.replace(preference, ImperialUnit.feet);
                        }
                    }
                    break;
                }
                case Dimension.shortDistance: {
                    String unit = I10nStoreManager.getInstance(Shark.getContext()).getUnitPreference();
                    if (!TextUtils.isEmpty(unit)) {
                        if (unit.equals(UnitType.metric)) {
                            originChain = originChain.replace(preference, MetricUnit.centimeter);
                        } else if (unit.equals(UnitType.imperial)) {
                            originChain = originChain.replace(preference, ImperialUnit.inch);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
        return originChain;
    }

    /**
     * 根据 上次请求的单位来返回  字符符号
     * ###将单位转换和单位符号进行解耦
     * ###一个L10nMeasurement实例应该只完成转换、符号返回两个功能之一，而不是同时实现两种功能
     *
     * @deprecated
     */
    @Deprecated
    public String getSymbol() {
        //需要通过resolveChain()再次辨别后获取应该是那个符号
        String originChain = resolveChain();
        if (originChain.length() > 0) {
            String unit = originChain;
            // With two parts the target unit is used, for example "MILE" from "KILOMETER_MILE". A
            // chain with more parts falls back to the first part, and a chain with no separator is
            // used whole.
            if (unit.contains("_")) {
                String[] units = unit.split("_");
                if (units.length == 2) {
                    unit = units[1];
                } else {
                    unit = units[0];
                }
            }

            // The order of these suffix checks matters. "KILOMETER", "SQUAREMETER" and
            // "CENTIMETER" all end with "METER", and "SQUAREFEET" ends with "FEET", so those units
            // are tested before plain meter and feet.
            if (unit.endsWith(MetricUnit.kilometer)) {
                return Shark.formatWithKey(moduleCode, R.string.key_units_metric_distance);
            } else if (unit.endsWith(MetricUnit.squareMeter)) {
                return Shark.formatWithKey(moduleCode, R.string.key_units_metric_area);
            } else if (unit.endsWith(MetricUnit.centimeter)) {
                return Shark.formatWithKey(moduleCode, R.string.key_units_metric_distance_centimeter);
            } else if (unit.endsWith(MetricUnit.meter)) {
                return Shark.formatWithKey(moduleCode, R.string.key_units_metric_distance_meter);
            } else if (unit.endsWith(MetricUnit.kilogram)) {
                return Shark.formatWithKey(moduleCode, R.string.key_units_metric_weight_kilogram);
            } else if (unit.endsWith(ImperialUnit.mile)) {
                return Shark.formatWithKey(moduleCode, R.string.key_units_imperial_distance);
            } else if (unit.endsWith(ImperialUnit.squareFeet)) {
                return Shark.formatWithKey(moduleCode, R.string.key_units_imperial_area);
            } else if (unit.endsWith(ImperialUnit.feet)) {
                return Shark.formatWithKey(moduleCode, R.string.key_units_imperial_distance_feet);
            } else if (unit.endsWith(ImperialUnit.pound)) {
                return Shark.formatWithKey(moduleCode, R.string.key_units_imperial_weight_pound);
            } else if (unit.endsWith(ImperialUnit.inch)) {
                return Shark.formatWithKey(moduleCode, R.string.key_units_imperial_distance_inch);
            } else if (unit.endsWith(Temperature.celsius)) {
                return Shark.formatWithKey(moduleCode, R.string.key_temperature_celsius_symbol);
            } else if (unit.endsWith(Temperature.fahrenheit)) {
                return Shark.formatWithKey(moduleCode, R.string.key_temperature_fahrenheit_symbol);
            } else {
                // Unlike convertValue, the errors logged here do not depend on debug mode, and the
                // method then returns null.
                Shark.getConfig().getLogIntercepter().logError("L10nMeasurement", new RuntimeException("Can't find symbol!"));
            }
        } else {
            Shark.getConfig().getLogIntercepter().logError("L10nMeasurement", new RuntimeException("Can't call symbol, Wrong Chain"));
        }
        return null;
    }


    /**
     * 重置单位构建出去状态
     * ###将单位转换和单位符号进行解耦
     */
    public void reset() {
        // Clears only the key state. The dimension and the builder's formatting options carry over
        // to the next chain.
        conversionKey = null;
        chain.delete(0, chain.length());
    }

}
