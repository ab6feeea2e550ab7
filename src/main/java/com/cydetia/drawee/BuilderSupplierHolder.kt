/*
 * Looks up the drawee config service on the first call only, and returns the controller-builder
 * supplier it gives. If the service is missing, the null result is kept for every later call.
 */
package com.cydetia.drawee

import com.facebook.common.internal.Supplier
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder
import com.ss.android.ugc.aweme.framework.services.ServiceManager2

object BuilderSupplierHolder {
    private val initializer by lazy {
        ServiceManager2.getInstance().getService(IDraweeConfigOutService::class.java)?.getDraweeControllerBuilder()
    }

    fun getBuilderSupplier(): Supplier<out AbstractDraweeControllerBuilder<*, *, *, *>?>? {
        return initializer
    }
}
