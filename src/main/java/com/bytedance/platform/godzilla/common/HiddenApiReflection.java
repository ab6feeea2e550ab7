package com.bytedance.platform.godzilla.common;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Looks up fields and methods through Class's own reflection methods, called reflectively, so that
 * the lookup is made by the system and passes the hidden API checks of Android P and higher.
 */
final class HiddenApiReflection {

    private HiddenApiReflection() {
    }

    static Field getField(Class<?> clazz, String fieldName) throws Exception {
        Method getDeclaredField = Class.class.getDeclaredMethod("getDeclaredField", String.class);
        // Invoke wraps a missing field's NoSuchFieldException in InvocationTargetException.
        Field field = (Field) getDeclaredField.invoke(clazz, fieldName);
        // Lets callers read and write private fields.
        field.setAccessible(true);
        return field;
    }

    static Method getMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes) throws Exception {
        Method getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
        // parameterTypes goes in as one array argument; a call with no varargs finds the
        // no-argument method.
        Method method = (Method) getDeclaredMethod.invoke(clazz, methodName, parameterTypes);
        method.setAccessible(true);
        return method;
    }
}
