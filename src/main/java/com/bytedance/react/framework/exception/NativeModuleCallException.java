/*
 * Checked exception that wraps another exception as its cause and always reports the fixed error
 * code -2001.
 */
package com.bytedance.react.framework.exception;

/**
* 核心框架的内部异常，
* 用于包装原生模块调用时抛出的异常。
*/
public class NativeModuleCallException extends Exception{
    int code = -2001;

    public NativeModuleCallException(Exception e) {
        super(e);
    }

    public int getCode() {
        return code;
    }
}
