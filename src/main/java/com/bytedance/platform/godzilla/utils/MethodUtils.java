/*
 * Finds methods by name and argument types through the class hierarchy, makes them accessible and
 * caches hits, and invokes static methods with argument types derived from the arguments. For each
 * class, lookup tries the provider on Android P and later, then getDeclaredMethod for an exact
 * match, then a loose match over declared methods through isAssignableFrom, which treats
 * primitives and their wrappers as compatible. Failures from invocation are rethrown unchanged
 * through sneakyThrow.
 */
package com.bytedance.platform.godzilla.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 反射各种方法的工具类
 *
 */
public final class MethodUtils {

    /**
     * Keys come from buildCacheKey, and access is synchronized on the map. Only found methods are
     * stored.
     */
    private static Map<String, Method> methodCache = new HashMap<>();
    /**
     * Lets isAssignableFrom compare a primitive type with its boxed type.
     */
    private static final HashMap<Class<?>, Class<?>> primitiveToWrapper = new HashMap<>();

    static {
        primitiveToWrapper.put(boolean.class, Boolean.class);
        primitiveToWrapper.put(byte.class, Byte.class);
        primitiveToWrapper.put(char.class, Character.class);
        primitiveToWrapper.put(short.class, Short.class);
        primitiveToWrapper.put(int.class, Integer.class);
        primitiveToWrapper.put(long.class, Long.class);
        primitiveToWrapper.put(double.class, Double.class);
        primitiveToWrapper.put(float.class, Float.class);
        primitiveToWrapper.put(void.class, Void.class);
    }

    private MethodUtils() {
    }
    /**
     * Example: String.class, "valueOf", int.class give "class java.lang.String#valueOfint#"; with
     * no parameters the key ends in "valueOfclass java.lang.Void". A null entry is appended as
     * "null".
     */
    private static String buildCacheKey(Class<?> cls, String methodName,
            Class... parameterTypes) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(cls.toString()).append("#").append(methodName);
        if (parameterTypes != null && parameterTypes.length > 0) {
            for (Class argClass : parameterTypes) {
                stringBuilder.append(String.valueOf(argClass)).append("#");
            }
        } else {
            stringBuilder.append(Void.class.toString());
        }
        return stringBuilder.toString();
    }

    /**
     * 寻找类中匹配的方法，包含父类中的方法
     *
     * @param cls            待寻找的的类
     * @param methodName     方法名
     * @param parameterTypes 参数类型
     * @return 如果类中不存在对应的方法，则返回 null
     * 可以访问类中所有的方法（包括private等的权限范围）
     */
    public static Method getAccessibleMethod(Class<?> cls,
            String methodName, Class... parameterTypes) {
        final Class<?> realClass = Preconditions.checkNotNull(cls, "The class must not be null");
        // Throws IllegalArgumentException for a null class or a null or empty name.
        Preconditions.checkTrue(!TextUtils.isEmpty(methodName), "The method name must not be blank");

        String cacheKey = buildCacheKey(realClass, methodName, parameterTypes);
        synchronized (methodCache) {
            Method cachedMethod = methodCache.get(cacheKey);
            if (cachedMethod != null) {
                if (!cachedMethod.isAccessible()) {
                    cachedMethod.setAccessible(true);
                }
                return cachedMethod;
            }
        }

        Class<?> currentClass = realClass;
        // Each class is searched fully, exact then loose, before its superclass, so a loose match
        // in a subclass wins over an exact match in a parent.
        while (currentClass != null) {
            try {
                Method method = null;
                if (OsUtils.isAndroidPHigher() && ReflectHackHelperHolder.getInstance() != null) {
                    // If the provider returns null, the standard getDeclaredMethod lookup below is
                    // used instead.
                    method = ReflectHackHelperHolder.getInstance().getMethod(currentClass, methodName, parameterTypes);
                }
                if (method == null) {
                    // Throws NoSuchMethodException when no declared method has exactly these
                    // parameter types; the catch then falls through to the loose search.
                    method = currentClass.getDeclaredMethod(methodName, parameterTypes);
                }
                if (method != null) {
                    method.setAccessible(true);

                    synchronized (methodCache) {
                        methodCache.put(cacheKey, method);
                    }
                    return method;
                }
            } catch (final NoSuchMethodException ex) {
                // ignore
            }

            // 精确匹配失败时，按参数类型的兼容性匹配
            Method methodToReturn = null;
            Method[] declaredMethods = currentClass.getDeclaredMethods();
            if (declaredMethods != null) {
                for (Method method : declaredMethods) {
                    if (method == null || !TextUtils.equals(method.getName(), methodName)) {
                        continue;
                    }

                    Class<?>[] parameters = method.getParameterTypes();
                    // A null parameterTypes array skips every candidate here, and the parameter
                    // counts must be equal.
                    if (parameterTypes == null || parameterTypes.length != parameters.length) {
                        continue;
                    }

                    boolean match = true;
                    // Every position is checked; the loop keeps going after a mismatch, but the
                    // result does not change.
                    for (int i = 0; i < parameterTypes.length; i++) {
                        if (!MethodUtils.isAssignableFrom(parameterTypes[i], parameters[i])) {
                            match = false;
                        }
                    }

                    // When several overloads fit, the last one in getDeclaredMethods order is
                    // kept. Example: argument type Integer fits both foo(int) and foo(Object).
                    if (match) {
                        methodToReturn = method;
                    }
                }
            }

            if (methodToReturn != null) {
                methodToReturn.setAccessible(true);

                synchronized (methodCache) {
                    methodCache.put(cacheKey, methodToReturn);
                }
                return methodToReturn;
            }

            // Interfaces are not searched, because only getSuperclass is followed.
            currentClass = currentClass.getSuperclass();
        }
        // Reached once the superclass chain ends without a match.
        return null;
    }

    /**
     * 确认是否是对应的class
     *
     * @param argClass       实参类型
     * @param parameterClass 形参类型
     * @return 如果 parameterClass 为null，则返回false
     * 如果 argClass 为 null，parameterClass 为基本类型，则返回 false, 否则返回true
     */
    public static boolean isAssignableFrom(Class<?> argClass, Class<?> parameterClass) {
        // Example: int against Object boxes int to Integer, and Object accepts Integer, so the
        // result is true. Integer against int widens the parameter to Integer, also true. Two
        // primitives are compared directly, so int does not match long.
        if (parameterClass == null) {
            return false;
        }
        if (argClass == null) {
            // A null argument type fits any reference parameter but no primitive one.
            return !parameterClass.isPrimitive();
        }
        if (argClass.isPrimitive() && !parameterClass.isPrimitive()) {
            argClass = primitiveToWrapper.get(argClass);
        }
        if (parameterClass.isPrimitive() && !argClass.isPrimitive()) {
            parameterClass = primitiveToWrapper.get(parameterClass);
        }
        return parameterClass.isAssignableFrom(argClass);
    }

    private static Object invokeStaticInternal(Class cls, String methodName,
            Object[] args, Class<?>[] parameterTypes) {
        Object methodHost = null;
        try {
            final Class<?>[] _parameterTypes = ArrayUtils.nullToEmpty(parameterTypes);
            final Object[] _args = ArrayUtils.nullToEmpty(args);

            final Method method = MethodUtils.getAccessibleMethod(cls, methodName, _parameterTypes);
            if (method != null) {
                // A null host works for static methods; for an instance method Method.invoke
                // throws NullPointerException, rethrown as is. An exception thrown by the method
                // itself arrives wrapped in InvocationTargetException.
                return method.invoke(methodHost, _args);
            }
            // A missing method returns null, the same as a void method or one returning null.
            return null;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Varargs box primitive values, so passing 5 gives an Integer argument; an int parameter can
     * still match through the loose search in getAccessibleMethod.
     */
    public static Object invokeStaticMethod(Class cls, String methodName, Object... args) {
        Object[] _args = ArrayUtils.nullToEmpty(args);
        return invokeStaticInternal(cls, methodName, _args, ArrayUtils.toClass(_args));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable)
        throws T {
        // Rethrows any Throwable unchanged; this line never returns.
        throw (T) throwable;
    }
}
