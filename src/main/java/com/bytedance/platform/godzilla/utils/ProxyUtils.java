/*
 * Builds a java.lang.reflect.Proxy that implements every interface of an object's class, its
 * superclasses and their super-interfaces, and routes calls to the given handler. Interfaces are
 * gathered depth-first into an insertion-ordered set, so each appears once.
 */
package com.bytedance.platform.godzilla.utils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public final class ProxyUtils {

    private ProxyUtils() {

    }

    /**
     * 生成Proxy实现类
     *
     * @param object         inner object
     * @param invocationHandler proxy handler
     * @return 实现 object 所有接口的代理对象
     */
    public static Object createProxy(Object object, InvocationHandler invocationHandler) {
        // A null object throws NullPointerException here; its class loader is the one that defines
        // the proxy.
        List<Class<?>> interfaces = getAllInterfaces(object.getClass());
        // An object with no interfaces still gets a proxy, which then only routes equals, hashCode
        // and toString to the handler.
        Class[] ifArray = new Class[0];
        if (interfaces != null && interfaces.size() > 0) {
            ifArray = interfaces.toArray(new Class[interfaces.size()]);
        }
        // object itself is not passed to Proxy; the handler has to hold its own reference to
        // delegate to it.
        return Proxy.newProxyInstance(object.getClass().getClassLoader(),ifArray, invocationHandler);
    }

    /**
     * 获取class所有接口的class
     *
     * @param cls 待查找的类
     * @return interface List
     */
    private static List<Class<?>> getAllInterfaces(Class<?> cls) {
        if (cls == null) {
            return null;
        }
        LinkedHashSet<Class<?>> interfaces = new LinkedHashSet<>();
        collectInterfaces(cls, interfaces);
        return new ArrayList<>(interfaces);
    }

    private static void collectInterfaces(Class<?> cls, HashSet<Class<?>> interfaces) {
        // For an interface getSuperclass is null, so the recursive call visits only that
        // interface's own super-interfaces.
        while (cls != null) {
            final Class<?>[] classesInterfaces = cls.getInterfaces();
            for (final Class<?> anInterface : classesInterfaces) {
                // add returns false for an interface already seen, which stops a second recursion
                // into it. Example: a class implementing List yields List, Collection, Iterable,
                // in that order.
                if (interfaces.add(anInterface)) {
                    collectInterfaces(anInterface, interfaces);
                }
            }
            cls = cls.getSuperclass();
        }
    }
}
