package com.bytedance.react.framework.core;

/**
 * React Native is not supported on this device.
 */
public class RNNotSupportException extends BaseRNErrorException {
    public RNNotSupportException() {
        // The code "-2003" and the message are fixed and carry no detail.
        super("-2003", "RN not support");
    }
}
