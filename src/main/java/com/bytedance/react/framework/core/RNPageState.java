/*
 * Groups eight string codes, "2000" through "2007", naming page failures such as an empty url, a
 * missing bundle or module, or an uninitialised runtime.
 */
package com.bytedance.react.framework.core;

public class RNPageState {

    public static final String URL_EMPTY = "2000";
    public static final String BUNDLE_NOT_FOUND = "2001";
    public static final String MODULE_NOT_FOUND = "2002";
    public static final String RN_NOT_SUPPORT = "2003";
    public static final String CONTEXT_ERROR = "2004";
    public static final String BUNDLE_MODE_ERROR = "2005";
    public static final String MODULE_NAME_NOT_FOUND = "2006";
    public static final String RN_NOT_INIT = "2007";
}
