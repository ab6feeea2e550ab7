/*
 * Lists downgrade implementation classes for a type, with an on switch; kept in class files but
 * not readable through runtime reflection.
 */
package com.ss.android.ugc.aweme.framework.services.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface DowngradeImpl {
	Class[] implementations();
	boolean enabled() default true;
}
