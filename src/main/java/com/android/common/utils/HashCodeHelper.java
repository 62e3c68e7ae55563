/*
 * Builds a hash value by chained appends on a fresh instance per getInstance call. Each append
 * folds in one value, and overflow wraps as in plain int arithmetic.
 */
package com.android.common.utils;

/**
 * hashCode 计算辅助类：以 17 为初值，每追加一项乘 31 再加上该项的哈希值
 */
public class HashCodeHelper {

    private static final int MULTIPLIER = 31;
    private int hashCode = 17;

    private HashCodeHelper() {
    }

    public static HashCodeHelper getInstance() {
        return new HashCodeHelper();
    }

    public HashCodeHelper appendObj(Object obj) {
        // A null object adds 0. For example, on a fresh helper appendObj(null) gives 17 * 31 + 0 =
        // 527, and appendInt(5) gives 532.
        hashCode = hashCode * MULTIPLIER + (obj == null ? 0 : obj.hashCode());
        return this;
    }

    public HashCodeHelper appendInt(int value) {
        hashCode = hashCode * MULTIPLIER + value;
        return this;
    }

    public HashCodeHelper appendInt(Integer value) {
        // A null Integer hashes the same as a null object, not as the value 0.
        return value == null ? appendObj(null) : appendInt(value.intValue());
    }

    public HashCodeHelper appendLong(long value) {
        // Folds the high and low 32 bits together, the same way Long.hashCode does, so a Long and
        // a long give equal results.
        hashCode = hashCode * MULTIPLIER + (int) (value ^ (value >>> 32));
        return this;
    }

    public HashCodeHelper appendLong(Long value) {
        return value == null ? appendObj(null) : appendLong(value.longValue());
    }

    public int getHashCode() {
        return hashCode;
    }

    @Override
    public int hashCode() {
        return getHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Two helpers are equal whenever their accumulated values match, whatever values produced
        // them.
        return obj instanceof HashCodeHelper && ((HashCodeHelper) obj).hashCode == hashCode;
    }
}
