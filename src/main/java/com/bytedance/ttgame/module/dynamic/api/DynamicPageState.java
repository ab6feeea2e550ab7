/*
 * Load-state constants, each a distinct digit string from "0" to "6", compared as strings.
 */
package com.bytedance.ttgame.module.dynamic.api;

/**
 * 加载过程中的状态
 */
public interface DynamicPageState {

    String NOT_INIT = "0";

    String NET_ERROR = "1";

    String MOUDLE_NAME_EMPTY = "2";

    String MODULE_ID_EMPTY = "3";

    String NOT_FOUND = "4";

    String URL_EMPTY = "5";

    String BUNDLE_NOT_FOUND = "6";

}
