/*
 * Looks up fields by name across a class and its superclasses, makes them accessible, and caches
 * hits in a shared map so repeat lookups skip the walk. The instance and static read and write
 * helpers resolve the field through getField, then call Field.get or Field.set and rethrow any
 * failure unchanged through sneakyThrow. On Android P and later, a ReflectionProvider registered
 * in ReflectHackHelperHolder is tried before the standard lookup.
 */
package com.bytedance.platform.godzilla.utils;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 反射工具
 *
 */
public final class FieldUtils {

    /**
     * Shared by all threads, with every access synchronized on the map itself. Only found fields
     * are stored, so a missing field is searched again on each call.
     */
    private static final Map<String, Field> fieldCache = new HashMap<>();

    private FieldUtils() {
    }

    private static String buildCacheKey(Class<?> cls, String fieldName) {
        // Example: class com.x.Foo and name mValue give "class com.x.Foo#mValue".
        return cls.toString() + "#" + fieldName;
    }

    /**
     * 获取类某个名称的字段，没有这个字段则下探父类
     *
     * @param cls       类
     * @param fieldName 字段名
     * @return 找不到时返回 null
     */
    public static Field getField(Class<?> cls, String fieldName) {
        // Both checks throw IllegalArgumentException: one for a null class, one for a null or
        // empty name.
        Class<?> currentClass = Preconditions.checkNotNull(cls, "The class must not be null");
        Preconditions.checkTrue(!TextUtils.isEmpty(fieldName), "The field name must not be blank");

        String cacheKey = buildCacheKey(currentClass, fieldName);
        // A hit skips the hierarchy walk; accessibility is set again if needed before returning.
        synchronized (fieldCache) {
            Field cachedField = fieldCache.get(cacheKey);
            if (cachedField != null) {
                if (!cachedField.isAccessible()) {
                    cachedField.setAccessible(true);
                }
                return cachedField;
            }
        }

        // The key stays that of the original class, so a field found in a parent is cached under
        // the child's key. Example: asking Child for a field declared in Parent throws
        // NoSuchFieldException on Child, moves to Parent, and stores Parent's field under Child's
        // key.
        while (currentClass != null) {
            try {
                Field field = null;
                // If the provider returns null, the standard getDeclaredField lookup below is used
                // instead.
                if (OsUtils.isAndroidPHigher() && ReflectHackHelperHolder.getInstance() != null) {
                    field = ReflectHackHelperHolder.getInstance().getField(currentClass, fieldName);
                }
                if (field == null) {
                    field = currentClass.getDeclaredField(fieldName);
                }
                if (field != null) {
                    if (!field.isAccessible()) {
                        field.setAccessible(true);
                    }
                    synchronized (fieldCache) {
                        fieldCache.put(cacheKey, field);
                    }
                }
                return field;
            } catch (final NoSuchFieldException ex) {
                // Only NoSuchFieldException moves the search upward; any other exception
                // propagates to the caller.
                currentClass = currentClass.getSuperclass();
            }
        }
        // Reached once the superclass chain ends without a match.
        return null;
    }

    /**
     * 读取字段里面的值
     *
     * @param field  字段，会尝试 setAccessible为true，然后读取
     * @param target 目标所在的对象
     * @return the field value
     */
    public static Object readField(Field field, final Object target) {
        try {
            // A null field throws IllegalArgumentException inside the try, and the catch rethrows
            // it unchanged.
            Preconditions.checkArgument(field != null, "The field must not be null");

            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            // For a static field target is ignored, which is why readStaticField can pass null.
            return field.get(target);
        } catch (Throwable throwable) {
            // Checked exceptions such as IllegalAccessException escape undeclared and unwrapped;
            // sneakyThrow never returns, and this throw is never reached.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * 设置字段里面的值
     *
     * @param field  字段，会尝试setAccessible为true
     * @param target 目标所在的对象
     * @param value  待赋的值
     */
    public static void writeField(Field field, final Object target,
                                  final Object value) {
        try {
            Field realField = Preconditions.checkNotNull(field, "The field must not be null");

            if (!realField.isAccessible()) {
                realField.setAccessible(true);
            }
            // A value of the wrong type makes Field.set throw IllegalArgumentException, rethrown
            // as is.
            realField.set(target, value);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * 读取字段里面的值
     *
     * @param target    目标对象
     * @param fieldName 字段名称
     * @return 找不到字段时返回 null
     */
    public static Object readField(Object target, final String fieldName) {
        final Object realTarget = Preconditions.checkNotNull(target, "target object must not be null");
        // The search starts from target's runtime class, so fields declared in its superclasses
        // are found too.
        Field field = getField(realTarget.getClass(), fieldName);
        if (field != null) {
            return readField(field, realTarget);
        }
        // A missing field returns null, the same as a field holding null.
        return null;
    }

    /**
     * 以 target 为调用对象写入对应的fieldName的字段
     *
     * @param target    反射目标
     * @param fieldName 字段名
     * @param value     需要设置的值
     */
    public static void writeField(Object target, final String fieldName,
                                  final Object value) {
        final Object realTarget = Preconditions.checkNotNull(target, "target object must not be null");
        final Field field = getField(realTarget.getClass(), fieldName);
        // A missing field makes this write do nothing, with no error.
        if (field != null) {
            writeField(field, realTarget, value);
        }
    }

    /**
     * 读取静态field的值
     *
     * @param field 待读取的字段
     * @return 字段的值
     */
    public static Object readStaticField(Field field) {
        Field realField = Preconditions.checkNotNull(field, "The field must not be null");
        // Field.get expects a null target for static fields; an instance field here makes it throw
        // NullPointerException.
        final Object target = null;
        return readField(realField, target);
    }

    /**
     * Returns null when neither cls nor its superclasses declare that name.
     */
    public static Object readStaticField(Class<?> cls, String fieldName) {
        Field field = getField(cls, fieldName);
        if (field != null) {
            return readStaticField(field);
        }
        return null;
    }

    public static void writeStaticField(Field field, Object value) {
        Field realField = Preconditions.checkNotNull(field, "The field must not be null");
        final Object target = null;
        writeField(realField, target, value);
    }

    public static void writeStaticField(Class<?> cls, String fieldName, Object value) {
        Field field = getField(cls, fieldName);
        if (field != null) {
            writeStaticField(field, value);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable)
            throws T {
        // The cast to T is unchecked and erased, so any Throwable, checked or not, is thrown as it
        // is.
        throw (T) throwable;
    }
}
