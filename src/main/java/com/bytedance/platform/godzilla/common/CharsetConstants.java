package com.bytedance.platform.godzilla.common;

/**
 * Holds shared charset name strings; the private constructor prevents instantiation.
 */
public final class CharsetConstants {

  /** UTF-8编码 */
  public static final String CHARSET_UTF_8 = "utf-8";

  private CharsetConstants() {

    }
}
