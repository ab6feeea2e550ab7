/*
 * Stand-in for the JS bridge library's parameter annotation (com.bytedance.sdk.bridge.annotation),
 * outside code: binds a method parameter to a named call parameter ("__all_params__" for all).
 */
package com.bytedance.sdk.bridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface BridgeParam {
    String value();
}
