package com.bytedance.praisedialoglib.googleplay;

/**
 * Google Play support of the praise dialog, present only when its implementation is packaged.
 */
public interface IGooglePlayDepend {
}
