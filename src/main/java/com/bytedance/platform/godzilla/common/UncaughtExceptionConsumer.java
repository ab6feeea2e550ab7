package com.bytedance.platform.godzilla.common;

/**
 * 未捕获异常消费者
 */
public interface UncaughtExceptionConsumer {
  /**
   * 异常回调接口
   * @param thread 崩溃线程
   * @param t      崩溃对象
   * @return true 表示当前消费了该异常，不需要再回调其它插件
   */
  boolean consumeUncaughtException(Thread thread, Throwable t);
}
