/*
 * Holds one process-wide ReflectionProvider, set by init, which FieldUtils and MethodUtils consult
 * on Android P and later. getInstance returns it or null; getField and getMethod delegate to it
 * and throw NullPointerException when none is set.
 */
package com.bytedance.platform.godzilla.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import com.bytedance.platform.godzilla.common.ReflectionProvider;

/**
 * Android P及以上的反射工具，会添加hiddenAPI的绕过逻辑
 */
public final class ReflectHackHelperHolder {

    /**
     * init replaces any earlier provider; passing null clears it.
     */
    private static ReflectionProvider helper = null;

    private ReflectHackHelperHolder() {

    }

    public static void init(ReflectionProvider helper) {
        ReflectHackHelperHolder.helper = helper;
    }

    /**
     * 获取初始化过的hiddenAPI绕过类的实例
     *
     * @return 未初始化时为 null
     */
    public static ReflectionProvider getInstance() {
        return helper;
    }

    /**
     * 获取类中某个名称的字段
     *
     * @param cls       类
     * @param fieldName 字段名
     */
    public static Field getField(Class<?> cls, String fieldName) {
        checkInitialized();
        return helper.getField(cls, fieldName);
    }

    /**
     * 获取类中某个方法
     *
     * @param cls            类
     * @param methodName     方法名
     * @param parameterTypes 参数类型
     */
    public static Method getMethod(Class<?> cls, String methodName,
                                   Class... parameterTypes) {
        checkInitialized();
        return helper.getMethod(cls, methodName, parameterTypes);
    }

    private static void checkInitialized() {
        if (helper == null) {
            // Fails with a message that explains the cause, before helper.getField or
            // helper.getMethod can be called on null.
            throw new NullPointerException(
                    "please call Godzilla.init method pass in a IReflectHackHelper instance");
        }
    }
}
