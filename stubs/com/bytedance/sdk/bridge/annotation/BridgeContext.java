/*
 * Stand-in for the JS bridge library's context annotation (com.bytedance.sdk.bridge.annotation),
 * outside code: marks the parameter that receives the call's bridge context.
 */
package com.bytedance.sdk.bridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface BridgeContext {
}
