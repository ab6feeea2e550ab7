/*
 * Stand-in for the JS bridge library's method annotation (com.bytedance.sdk.bridge.annotation),
 * outside code: marks a method a web page can call by name.
 */
package com.bytedance.sdk.bridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BridgeMethod {

    /**
     * Name the page calls.
     */
    String value();

    /**
     * "public": any page; "protected": only pages the privilege check allows.
     */
    String privilege() default "protected";

    /**
     * "SYNC" answers within the call; "ASYNC" answers later through the bridge context.
     */
    String sync() default "ASYNC";
}
