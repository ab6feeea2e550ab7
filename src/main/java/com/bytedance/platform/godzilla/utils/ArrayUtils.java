package com.bytedance.platform.godzilla.utils;

/**
 * Small array helpers for the reflection utilities.
 */
public final class ArrayUtils {
    public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
    public static final Class<?>[] EMPTY_CLASS_ARRAY = new Class<?>[0];

    private ArrayUtils() {
    }

    public static Object[] nullToEmpty(Object[] array) {
        // Empty input is also swapped for the shared constant, so the result is never null and
        // every empty result is the same array.
        return array == null || array.length == 0 ? EMPTY_OBJECT_ARRAY : array;
    }

    public static Class<?>[] nullToEmpty(Class<?>[] array) {
        return array == null || array.length == 0 ? EMPTY_CLASS_ARRAY : array;
    }

    /**
     * The runtime class of each element; a null element gives null.
     */
    public static Class<?>[] toClass(Object[] array) {
        // Null stays null here, unlike nullToEmpty. An empty array gives a new empty array, not
        // the constant.
        if (array == null) {
            return null;
        }
        Class<?>[] classes = new Class<?>[array.length];
        for (int i = 0; i < array.length; i++) {
            classes[i] = array[i] == null ? null : array[i].getClass();
        }
        return classes;
    }
}
