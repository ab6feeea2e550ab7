package com.bytedance.react.framework.core;

/**
 * The page's bundle is not on the device.
 */
public class BundleNotExistException extends BaseRNErrorException {
    public BundleNotExistException() {
        // Code -2002, thrown when the downloaded common bundle file is absent.
        super("-2002", "bundle not exist");
    }
}
