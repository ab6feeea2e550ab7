/*
 * Argument checks that throw when they fail, and where they return a value, hand back the checked
 * input so a caller can check and assign in one step. checkArgument, checkNotNull and checkTrue
 * throw IllegalArgumentException; checkElementIndex throws IndexOutOfBoundsException. The template
 * overloads build their message with String.format only when the check fails.
 */
package com.bytedance.platform.godzilla.utils;

/**
 * 精简判断工具
 *
 */
public final class Preconditions {

    private Preconditions() {

    }

    /**
     * 确认一个值是否为真
     *
     * @param expression 要判断的表达式
     * @param msg        false 时抛出的错误信息
     */
    public static void checkArgument(boolean expression, String msg) {
        if (!expression) {
            throw new IllegalArgumentException(msg);
        }
    }

    public static void checkArgument(boolean expression, String msgTemplate, Object... msgArgs) {
        if (!expression) {
            // A template that does not match its arguments makes String.format throw
            // IllegalFormatException, a subclass of IllegalArgumentException, with the format
            // error as message.
            String msg = String.format(msgTemplate, msgArgs);
            throw new IllegalArgumentException(msg);
        }
    }

    public static <T> T checkNotNull(T expression, String msg) {
        if (expression == null) {
            // Null gives IllegalArgumentException rather than NullPointerException.
            throw new IllegalArgumentException(msg);
        }
        return expression;
    }

    public static <T> T checkNotNull(T expression, String msgTemplate, Object... msgArgs) {
        if (expression == null) {
            String msg = String.format(msgTemplate, msgArgs);
            throw new IllegalArgumentException(msg);
        }
        return expression;
    }

    /**
     * 判断数组越界的情况
     *
     * @param index    要取的下标
     * @param size     数组的长度
     * @param msgTemplate 异常打印文本
     * @return 输入的下标
     */
    public static int checkElementIndex(int index, int size, String msgTemplate) {
        // The valid range is 0 to size - 1. Example: index 3 with size 3 throws, and every index
        // throws when size is 0 or negative.
        if (index < 0 || index >= size) {
            // The template is used as the message as is, without formatting.
            throw new IndexOutOfBoundsException(msgTemplate);
        }
        return index;
    }

    public static int checkElementIndex(int index, int size, String msgTemplate, Object... msgArgs) {
        if (index < 0 || index >= size) {
            String msg = String.format(msgTemplate, msgArgs);
            throw new IndexOutOfBoundsException(msg);
        }
        return index;
    }

    /**
     * Behaves the same as checkArgument(boolean, String).
     */
    public static void checkTrue(boolean expression, String msg) {
        if (!expression) {
            throw new IllegalArgumentException(msg);
        }
    }

    public static void checkTrue(boolean expression, String msgTemplate, Object... msgArgs) {
        if (!expression) {
            String msg = String.format(msgTemplate, msgArgs);
            throw new IllegalArgumentException(msg);
        }
    }

}
