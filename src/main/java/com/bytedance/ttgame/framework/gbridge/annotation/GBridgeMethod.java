package com.bytedance.ttgame.framework.gbridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public module method that the engine calls by callName. A sync method answers with its
 * return value; the others answer later through their GBridgeContext.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface GBridgeMethod {

    /**
     * The key in the tunnel's method table; registering another method under the same callName
     * replaces the first.
     */
    String callName();

    boolean sync() default false;
}
