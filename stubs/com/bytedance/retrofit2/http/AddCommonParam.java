package com.bytedance.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the outside HTTP client library (package com.bytedance.retrofit2): a boolean
 * parameter: true asks for the common parameters of the SDK, added by an interceptor (see
 * client.Request#getCommonParamLevel). level: bits of the parameter levels, 0 = all.
 */
@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface AddCommonParam {
    int level() default 0;
}
