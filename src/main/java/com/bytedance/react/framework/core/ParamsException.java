package com.bytedance.react.framework.core;

/**
 * A page call with a missing or bad parameter.
 */
public class ParamsException extends BaseRNErrorException {
    public ParamsException(String message) {
        // Callers see error code "-2004" for a bad parameter.
        super("-2004", message);
    }
}
