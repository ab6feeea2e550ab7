package com.ss.android.ugc.aweme.framework.services.annotation

interface ServiceDescriptor {

    /**
     * May be null when the descriptor carries no ready instance.
     */
    val serviceInstance: Any?

    // the classes which depends on other services.
    // You can set Service class directly here.
    val dependencies: List<Any?>?
}
