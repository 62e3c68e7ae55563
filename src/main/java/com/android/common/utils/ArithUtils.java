/*
 * Exact decimal arithmetic: double operands go through Double.toString into BigDecimal, are
 * combined there and converted back, so a value such as 0.1 is used at its printed digits.
 * BigDecimal helpers either sum with nulls skipped or subtract with nulls read as zero. Division
 * and rounding use half-up at a chosen scale, and the GCD and LCM helpers work on ints.
 */
package com.android.common.utils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 提供精确的算术运算。
 */
public class ArithUtils {
    //默认除法运算精度
    private static final int DEF_DIV_SCALE = 10;

    //这个类不能实例化
    private ArithUtils() {
    }

    /**
     * 提供精确的加法运算。
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static double add(double v1, double v2) {
        // Double.toString gives the shortest decimal form, so add(0.1, 0.2) adds 0.1 and 0.2
        // exactly and returns 0.3, where plain double addition gives 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }
    public static BigDecimal addForBigDecimalList(List<BigDecimal> list){
        // A null or empty list returns null, while a non-empty list holding only nulls returns
        // zero, because null elements are skipped.
        if (list != null && !list.isEmpty()) {
            BigDecimal t = new BigDecimal("0");
            for (BigDecimal i : list) {
                if (i!=null)
                t = t.add(i);
            }
            return t;
        }
        return null;
    }

    public static BigDecimal addForBigDecimal(BigDecimal... decimals) {
        // Same rules as the list version: no arguments or a null array give null, and null entries
        // are skipped.
        if (decimals != null && decimals.length > 0) {
            BigDecimal t = new BigDecimal("0");
            for (BigDecimal i : decimals) {
                if (i!=null)
                t = t.add(i);
            }
            return t;
        }
        return null;
    }

    /**
     * 提供精确的减法运算。
     *
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public static double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }
    public static BigDecimal subForBigDecimal(BigDecimal v1, BigDecimal v2) {
        // A null operand counts as zero, so subForBigDecimal(null, 5) returns -5.
        if (v1==null)
            v1=new BigDecimal("0");
        if (v2==null)
            v2=new BigDecimal("0");
        return v1.subtract(v2);
    }


    /**
     * 提供精确的乘法运算。
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 提供精确的乘法运算。
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static long mulLong(long v1, long v2) {
        BigDecimal b1 = new BigDecimal(Long.toString(v1));
        BigDecimal b2 = new BigDecimal(Long.toString(v2));
        // longValue() keeps only the low-order 64 bits when the product does not fit in a long.
        return b1.multiply(b2).longValue();
    }

    /**
     * 提供（相对）精确的除法运算，当发生除不尽的情况时，精确到
     * 小数点以后10位，以后的数字四舍五入。出错时返回0。
     *
     * @param v1 被除数
     * @param v2 除数
     * @return 两个参数的商
     */
    public static double div(double v1, double v2) {
        try {
            // Any exception yields 0. That includes ArithmeticException for a zero divisor and
            // NumberFormatException when an operand is NaN or infinite, since BigDecimal cannot
            // parse those strings.
            return div(v1, v2, DEF_DIV_SCALE);
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The   scale   must   be   a   positive   integer   or   zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Rounding is half up at the requested scale: div(2, 3, 2) gives 0.67 and div(1, 8, 2)
        // gives 0.13.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static BigDecimal div(BigDecimal b1, BigDecimal b2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The   scale   must   be   a   positive   integer   or   zero");
        }
        // Unlike the double overload, nothing is caught here, so a zero divisor throws
        // ArithmeticException to the caller.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * 提供精确的小数位四舍五入处理。
     *
     * @param v     需要四舍五入的数字
     * @param scale 小数点后保留几位
     * @return 四舍五入后的结果
     */
    public static double round(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The   scale   must   be   a   positive   integer   or   zero");
        }
        BigDecimal b = new BigDecimal(Double.toString(v));
        BigDecimal one = new BigDecimal("1");
        // Dividing by one at the given scale performs the rounding: round(2.345, 2) parses "2.345"
        // and yields 2.35.
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * 求最大公约数
     */
    public static int getGCD(int a, int b) {
        // Euclid's algorithm: getGCD(12, 18) calls getGCD(18, 12), then getGCD(12, 6), then
        // getGCD(6, 0), which returns 6.
        if (b == 0) {
            return a;
        } else
            return getGCD(b, a % b);
    }

    /**
     * 求最小公倍数
     */
    public static int getLCM(int a, int b) {
        // Multiplies before dividing by the GCD: getLCM(4, 6) computes 24 / 2 = 12.
        return a * b / getGCD(a, b);
    }
}
