/*
 * Lists implementation classes for a type, with enable and singleton flags; class-file retention
 * keeps it out of reach of runtime reflection.
 */
package com.ss.android.ugc.aweme.framework.services.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ServiceImpl {
    Class[] implementations();

    boolean enabled() default true;

    boolean singleton() default false;
}
