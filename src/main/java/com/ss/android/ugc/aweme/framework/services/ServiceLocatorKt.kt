/*
 * Reified shortcuts for ServiceManager2 lookups. The type argument picks the class that is
 * requested, so getService<Foo>() replaces passing Foo::class.java.
 */
package com.ss.android.ugc.aweme.framework.services

import kotlin.reflect.KClass

inline fun <reified SERVICE : Any> getService(): SERVICE? =
    ServiceManager2.getInstance().getService(SERVICE::class.java)

inline fun <reified SERVICE : Any> getServices(): Set<SERVICE?> =
    ServiceManager2.getInstance().getServices(SERVICE::class.java)

/**
 * The receiver is never read; only the reified T selects the class, so IFoo::class.getService()
 * resolves IFoo.
 */
inline fun <reified T : Any> KClass<T>.getService(): T? {
    return ServiceManager2.getInstance().getService(T::class.java)
}

inline fun <reified T : Any> Class<T>.getService(): T? {
    return ServiceManager2.getInstance().getService(T::class.java)
}

inline fun <reified T : Any> KClass<T>.getServices(): Set<T?> {
    return ServiceManager2.getInstance().getServices(T::class.java)
}

inline fun <reified T : Any> Class<T>.getServices(): Set<T?> {
    return ServiceManager2.getInstance().getServices(T::class.java)
}
