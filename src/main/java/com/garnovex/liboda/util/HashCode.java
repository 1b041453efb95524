/*
 * Folds a 64-bit value into an int by XORing its high and low 32-bit halves, using the raw bits
 * for doubles.
 */
package com.garnovex.liboda.util;

public class HashCode {

    /**
     * 获取double类型hashcode
     */
    public static int doubleValueHashCode(double value) {
        long j = Double.doubleToLongBits(value);
        return (int)(j ^ ( j >>> 32 ));
    }

    /**
     * 获取long类型hashcode
     */
    public static int longValueHashCode(Long value) {
        long j = value;
        return (int)(j ^ ( j >>> 32 ));
    }

}
