package com.bytedance.ttgame.framework.gumiho.bridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a Gumiho bridge method, called by its name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BridgeMethod {
    /**
     * The key callers use. It must be unique across modules, because a later registration under
     * the same name replaces the earlier one.
     */
    String name();

    /**
     * True when the method answers by its return value (a sync call) rather than through its
     * context.
     */
    boolean sync() default false;
}
