/*
 * Compares floats with two tolerances: the plain methods treat values less than 1.0 apart as
 * equal, and the Exactly methods use 0.001.
 */
package com.alvabex.touchtileimageview.utils;

public class FloatCompare {

    public static boolean isEqual(float left, float right) {
        return Math.abs(left - right) < 1.0f;
    }

    public static boolean isGreaterThanEqual(float left, float right) {
        // The tolerance widens the bound: isGreaterThanEqual(9.5, 10) is true.
        return left >= right || FloatCompare.isEqual(left, right);
    }

    public static boolean isGreaterThan(float left, float right) {
        // Values within 1.0 of each other never count as greater: isGreaterThan(10.6, 10) is
        // false, while isExactlyGreaterThan(10.6, 10) is true.
        return left > right && !FloatCompare.isEqual(left, right);
    }

    public static boolean isLessThanEqual(float left, float right) {
        return left <= right || FloatCompare.isEqual(left, right);
    }

    public static boolean isLessThan(float left, float right) {
        return left < right && !FloatCompare.isEqual(left, right);
    }

    public static boolean isExactlyEqual(float left, float right) {
        // Here 10.0005 equals 10, but 10.01 does not.
        return Math.abs(left - right) < 0.001f;
    }

    public static boolean isExactlyGreaterThan(float left, float right) {
        return left > right && !FloatCompare.isExactlyEqual(left, right);
    }

    public static boolean isExactlyLessThanEqual(float left, float right) {
        return left <= right || FloatCompare.isExactlyEqual(left, right);
    }

    public static boolean isExactlyLessThan(float left, float right) {
        return left < right && !FloatCompare.isExactlyEqual(left, right);
    }
}
