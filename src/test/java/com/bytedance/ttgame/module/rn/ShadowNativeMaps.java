package com.bytedance.ttgame.module.rn;

import com.facebook.react.bridge.NativeArray;
import com.facebook.react.bridge.NativeMap;
import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Test shadows: React Native's native maps and arrays keep their values in its JNI library, which
 * can't load on the JVM. These keep them in Java, behind the same native methods, so the maps a
 * module resolves a page's promise with (Arguments.makeNativeMap) read back as on a device.
 */
public class ShadowNativeMaps {

    /**
     * Anything that is not null, a Boolean, a Number, a native map or a native array is reported
     * as String.
     */
    private static ReadableType typeOf(Object value) {
        return value == null ? ReadableType.Null : value instanceof Boolean ? ReadableType.Boolean
                : value instanceof Number ? ReadableType.Number : value instanceof ReadableNativeMap ? ReadableType.Map
                : value instanceof ReadableNativeArray ? ReadableType.Array : ReadableType.String;
    }

    /** Each class loads the library when first used: not here, the methods below stand in for it. */
    @Implements(NativeMap.class)
    public static class Base {
        /**
         * Left empty so loading the class never tries to load the JNI library.
         */
        @Implementation protected static void __staticInitializer__() { }
    }

    @Implements(NativeArray.class)
    public static class ArrayBase {
        @Implementation protected static void __staticInitializer__() { }
    }

    @Implements(ReadableNativeMap.class)
    public static class Readable {
        @Implementation protected static void __staticInitializer__() { }
        /**
         * A LinkedHashMap keeps insertion order, so the keys, values and types arrays line up
         * index by index. Putting an existing key replaces its value in place.
         */
        final Map<String, Object> values = new LinkedHashMap<>();

        @Implementation protected String[] importKeys() { return values.keySet().toArray(new String[0]); }
        @Implementation protected Object[] importValues() { return values.values().toArray(); }
        /**
         * Types are taken in the same iteration order as importValues, so types[i] describes
         * values[i].
         */
        @Implementation protected Object[] importTypes() { return values.values().stream().map(ShadowNativeMaps::typeOf).toArray(); }
    }

    /** Numbers are kept as doubles, as the native side gives them back. */
    @Implements(WritableNativeMap.class)
    public static class Writable extends Readable {
        @Implementation protected static void __staticInitializer__() { }
        @Implementation protected void putBoolean(String key, boolean value) { values.put(key, value); }
        @Implementation protected void putDouble(String key, double value) { values.put(key, value); }
        /**
         * Widened to a double as the native side would return it: putInt("n", 3) stores 3.0.
         */
        @Implementation protected void putInt(String key, int value) { values.put(key, (double) value); }
        /**
         * The null is stored as a value, so the key is still listed and its type reads as Null.
         */
        @Implementation protected void putNull(String key) { values.put(key, null); }
        @Implementation protected void putString(String key, String value) { values.put(key, value); }
        @Implementation protected void putNativeMap(String key, ReadableNativeMap value) { values.put(key, value); }
        @Implementation protected void putNativeArray(String key, ReadableNativeArray value) { values.put(key, value); }
    }

    @Implements(ReadableNativeArray.class)
    public static class ReadableArray {
        @Implementation protected static void __staticInitializer__() { }
        final List<Object> values = new ArrayList<>();

        @Implementation protected Object[] importArray() { return values.toArray(); }
        /**
         * Built in the same order as importArray, so each type matches the element at its index.
         */
        @Implementation protected Object[] importTypeArray() { return values.stream().map(ShadowNativeMaps::typeOf).toArray(); }
    }

    @Implements(WritableNativeArray.class)
    public static class WritableArray extends ReadableArray {
        @Implementation protected static void __staticInitializer__() { }
        @Implementation protected void pushNull() { values.add(null); }
        @Implementation protected void pushBoolean(boolean value) { values.add(value); }
        @Implementation protected void pushDouble(double value) { values.add(value); }
        /**
         * Stored as a double, like putInt: pushInt(7) adds 7.0.
         */
        @Implementation protected void pushInt(int value) { values.add((double) value); }
        @Implementation protected void pushString(String value) { values.add(value); }
        @Implementation protected void pushNativeArray(ReadableNativeArray value) { values.add(value); }
        @Implementation protected void pushNativeMap(ReadableNativeMap value) { values.add(value); }
    }
}
