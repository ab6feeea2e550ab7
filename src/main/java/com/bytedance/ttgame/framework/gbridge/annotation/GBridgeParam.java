package com.bytedance.ttgame.framework.gbridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a parameter of a bridge method to the key of the call's data, or, without a key, to the
 * call's GBridgeContext. An optional parameter may be absent even when null checks are on.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface GBridgeParam {

    /**
     * The context is bound by parameter type; an unannotated parameter or an empty key on any
     * other type reads the key "" from the data.
     */
    String value() default "";

    /**
     * Only matters for object types; a missing primitive always becomes 0 or false.
     */
    boolean optional() default false;
}
