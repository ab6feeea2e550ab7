package com.bytedance.react.framework.model;

/**
 * A bundle's bundle.json as BundleInfoFormat reads it; no caller reads its fields.
 */
public class BRNBundleInfo {
}
