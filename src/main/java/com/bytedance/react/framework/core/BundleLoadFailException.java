package com.bytedance.react.framework.core;

/**
 * The page's bundle could not be loaded.
 */
public class BundleLoadFailException extends BaseRNErrorException {
    public BundleLoadFailException() {
        // Code -2005. Loading also reports it in place of a Throwable that isn't an Exception.
        super("-2005", "bundle load failed");
    }
}
