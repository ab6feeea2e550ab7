package com.bytedance.react.framework;

/**
 * The full-screen RN page activity held in portrait (its orientation is set in the manifest);
 * the page is laid out for portrait.
 */
public class GReactNativeActivityPortrait extends GReactNativeActivity {
}
