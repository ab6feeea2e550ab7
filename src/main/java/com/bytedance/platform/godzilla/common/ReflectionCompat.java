/*
 * Looks up a Field or Method by name and chooses the path by OS level. On Android P and higher it
 * uses HiddenApiReflection, and any throwable there is swallowed, so the result is null. Below P
 * it delegates to FieldUtils or MethodUtils.
 */
package com.bytedance.platform.godzilla.common;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import com.bytedance.platform.godzilla.utils.FieldUtils;
import com.bytedance.platform.godzilla.utils.MethodUtils;
import com.bytedance.platform.godzilla.utils.OsUtils;

/**
 * 反射兼容层，支持P上反射接口
 */
public final class ReflectionCompat {

  private ReflectionCompat() {
  }

  public static Field getField(Class<?> clazz,
      String fieldName) {
    Field field = null;
    if (OsUtils.isAndroidPHigher()) {
      try {
        // A failed lookup on this path leaves field null rather than propagating the error.
        field = HiddenApiReflection.getField(clazz, fieldName);
      } catch (Throwable t) {
      }
    } else {
      field = FieldUtils.getField(clazz, fieldName);
    }
    return field;
  }

  public static Method getMethod(
      Class<?> clazz,
      String methodName,
      Class... parameterTypes) {
    Method method = null;
    if (OsUtils.isAndroidPHigher()) {
      try {
        method = HiddenApiReflection.getMethod(clazz, methodName, parameterTypes);
      } catch (Throwable t) {
      }
    } else {
      method = MethodUtils.getAccessibleMethod(clazz, methodName, parameterTypes);
    }
    return method;
  }
}
