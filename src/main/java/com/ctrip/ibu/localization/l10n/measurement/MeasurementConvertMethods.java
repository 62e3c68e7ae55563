/*
 * Defines the "FROM_TO" key strings that L10nMeasurement matches without regard to case, together
 * with static conversion functions that scale by fixed factors. Each metric-to-imperial function
 * multiplies by its factor and the reverse function divides by the same factor, so a round trip
 * returns the input up to floating-point error. Temperature is the only affine conversion and adds
 * or removes an offset of 32 around the factor.
 */
package com.ctrip.ibu.localization.l10n.measurement;

/**
 * 各种及测量单位转换方法的集合，开发者可以使用以下参数直接调用转换方法
 */
public class MeasurementConvertMethods {

    /**
     * Each key is the source unit, an underscore, then the target unit, using the same unit names
     * that L10nMeasurement appends to its chain.
     */
    public static final String kilometerToMile = "KILOMETER_MILE";//千米 -》英里
    public static final String mileToKilometer = "MILE_KILOMETER";//英里 -》千米
    public static final String squareMeterToSquareFeet = "SQUAREMETER_SQUAREFEET";//平方米-》平方英尺
    public static final String squareFeetToSquareMeter = "SQUAREFEET_SQUAREMETER";//平方英尺-》平方米
    public static final String celsiusToFahrenheit = "CELSIUS_FAHRENHEIT";//摄氏制温度-》华氏制温度
    public static final String fahrenheitToCelsius = "FAHRENHEIT_CELSIUS";//华氏制温度-》摄氏制温度
    public static final String meterToFeet = "METER_FEET";//米-》英尺（提供长距离）
    public static final String feetToMeter = "FEET_METER";//英尺-》米
    public static final String kilogramToPound = "KILOGRAM_POUND";//千克 -》磅
    public static final String poundToKilogram = "POUND_KILOGRAM";//磅 -》千克
    public static final String inchToCentimeter = "INCH_CENTIMETER";//英寸-》厘米（提供短距离）
    public static final String centimeterToInch = "CENTIMETER_INCH";//厘米-》英寸


    // Constant for metric / rest of the world conversions
    public static final Double milesPerKilometer = 0.62137;//1千米等于0.62137英里

    public static final Double centimetersPerInch = 2.54;

    public static final Double feetPerMeter = 3.2808;

    public static final Double squareFeetPerSquareMeter = 10.764;

    public static final Double celsiusToFahrenheitFactor = 1.8;
    public static final Double poundsPerKilogram = 2.2046;

    /**
     * 千米-》 英里
     * 从公制到英制
     * 1公里 = 0.62137英里
     */
    public static double kilometersToMiles(double kilometers) {
        // 10 km × 0.62137 = 6.2137 miles; milesToKilometers divides by the same factor, turning
        // 6.2137 miles back into 10 km.
        return kilometers * milesPerKilometer;
    }

    /**
     * 英里 -》公里
     * 从英制到公制
     */
    public static double milesToKilometers(double miles) {
        return miles / milesPerKilometer;
    }


    /**
     * 米-》英尺（提供长距离）
     * 从公制到英制
     */
    public static double metersToFeet(double feet) {
        // The argument holds meters: 2 × 3.2808 = 6.5616 feet.
        return feet * feetPerMeter;
    }

    /**
     * 英尺-》米
     * 从英制到公制
     */
    public static double feetToMeters(double meters) {
        return meters / feetPerMeter;
    }


    /**
     * 英寸-》厘米（提供短距离）
     * 从英制到公制
     */
    public static double inchesToCentimeters(double inches) {
        // Here the factor multiplies to go from imperial to metric, the opposite of the other
        // pairs: 10 inches × 2.54 = 25.4 cm.
        return inches * centimetersPerInch;
    }

    /**
     * 厘米-》英寸
     * 从公制到英制
     */
    public static double centimetersToInches(double centimeters) {
        return centimeters / centimetersPerInch;
    }

    /**
     * 平方米-》平方英尺
     * 从公制到英制
     */
    public static double squareMetersToSquareFeet(double squareMeters) {
        // 10 m² × 10.764 = 107.64 ft².
        return squareMeters * squareFeetPerSquareMeter;
    }

    /**
     * 平方英尺-》平方米
     * 从英制到公制
     */
    public static double squareFeetToSquareMeters(double squareFeets) {
        return squareFeets / squareFeetPerSquareMeter;
    }

    /**
     * 摄氏制温度-》华氏制温度
     * 从公制到英制
     */
    public static double celsiusToFahrenheitValue(double celsius) {
        // 100 °C × 1.8 + 32 = 212 °F.
        return (celsius * celsiusToFahrenheitFactor) + 32;
    }

    /**
     * 华氏制温度-》摄氏制温度
     * 从英制到公制
     */
    public static double fahrenheitToCelsiusValue(double fahrenheit) {
        // The offset is removed before dividing: (212 − 32) / 1.8 = 100 °C.
        return (fahrenheit - 32) / celsiusToFahrenheitFactor;
    }

    /**
     * 千克 -》磅
     * 从公制到英制
     */
    public static double kilogramsToPounds(double kilograms) {
        // 10 kg × 2.2046 = 22.046 lb; poundsToKilograms divides by the same factor.
        return kilograms * poundsPerKilogram;
    }

    /**
     * 磅 -》千克
     * 从英制到公制
     */
    public static double poundsToKilograms(double pounds) {
        return pounds / poundsPerKilogram;
    }

}
