/*
 * Top-level helpers that both resolve a service implementation through ServiceManager.getService,
 * one from a Java Class and one as an extension on a Kotlin KClass, converted with .java.
 */
package com.bytedance.news.common.service.manager.ext

import com.bytedance.news.common.service.manager.IService
import com.bytedance.news.common.service.manager.ServiceManager
import kotlin.reflect.KClass

/**
 * 获取服务接口的实现实例
 */
fun <T : IService> getService(clazz: Class<T>): T {
    return ServiceManager.getService(clazz)
}

/**
 * 获取服务接口的实现实例
 */
fun <T : IService> KClass<T>.impl(): T {
    return ServiceManager.getService(this.java)
}
