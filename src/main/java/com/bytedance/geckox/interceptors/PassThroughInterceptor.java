/*
 * Pipeline stage that passes its input unchanged to the next stage and returns whatever the rest
 * of the chain returns.
 */
package com.bytedance.geckox.interceptors;

import com.bytedance.pipeline.Chain;
import com.bytedance.pipeline.Interceptor;

public class PassThroughInterceptor extends Interceptor<Object,Object> {
    @Override
    protected void init(Object... objs) {
        super.init(objs);
    }

    @Override
    public Object intercept(Chain<Object> interceptor, Object input) {
        return interceptor.proceed(input);
    }
}
