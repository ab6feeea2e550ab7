package com.bytedance.ttgame.module.dynamic;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadow: React Native's native maps need its JNI library, so the maps a module builds for
 * the page are RN's Java-only ones, as on the page's side of the tests.
 */
@Implements(Arguments.class)
public class ShadowArguments {

    /**
     * Each call returns a new Java-only object, so no two maps or arrays built for the page share
     * state. Only these two factories are replaced.
     */
    @Implementation
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    @Implementation
    public static WritableArray createArray() {
        return new JavaOnlyArray();
    }
}
