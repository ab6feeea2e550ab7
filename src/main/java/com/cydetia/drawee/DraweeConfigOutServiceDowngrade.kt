/*
 * Fallback drawee config service that offers no controller-builder supplier, so the getter returns
 * null.
 */
package com.cydetia.drawee

import com.facebook.common.internal.Supplier
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder

class DraweeConfigOutServiceDowngrade : IDraweeConfigOutService {
    override fun getDraweeControllerBuilder(): Supplier<out AbstractDraweeControllerBuilder<*, *, *, *>?>? = null
}
