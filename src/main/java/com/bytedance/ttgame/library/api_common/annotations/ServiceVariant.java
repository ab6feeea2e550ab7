package com.bytedance.ttgame.library.api_common.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names one of several implementations of the same service interface, so that
 * ModuleManager.getService(interface, variant) can pick it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceVariant {
    /**
     * Matched exactly against the variant passed to getService. When two implementations share
     * one, the first listed wins.
     */
    String variant();
}
