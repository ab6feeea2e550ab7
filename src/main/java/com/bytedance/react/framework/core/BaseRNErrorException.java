package com.bytedance.react.framework.core;

/**
 * The base of the errors the RN framework reports when a page can't be opened or loaded.
 */
public class BaseRNErrorException extends Exception {
    /**
     * A string code such as "-2005", kept apart from the message.
     */
    private final String code;

    public BaseRNErrorException(String code, String message) {
        super(message);
        this.code = code;
    }

    /**
     * The code the game gets for this error.
     */
    public String getCode() {
        return code;
    }
}
