package com.bytedance.platform.godzilla.common;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射实现接口
 */
public interface ReflectionProvider {

  /**
   * 获取class上的field字段
   *
   * @param clazz     field所在的class
   * @param fieldName field字段名
   * @return 如果找到返回非空Field，反之为空
   */
  Field getField(Class<?> clazz, String fieldName);

  /**
   * 获取class上的method方法
   *
   * @param clazz          method所在的class
   * @param methodName     method方法名
   * @param parameterTypes 方法参数列表
   * @return 如果找到返回非空Method，反之为空
   */
  Method getMethod(Class<?> clazz, String methodName, Class... parameterTypes);
}
