/*
 * Defines integer codes in two groups: check outcomes (2 and 3) and download statuses (1 to 5).
 * The groups overlap, so 2 means no upgrade needed or download in progress depending on which
 * callback carries it.
 */
package com.bytedance.ttgame.module.upgrade.api.model;

public class BaseUpgradeCode {

    //---- check 结果 --------

    /**
     * 不需要升级
     */
    public static final int UPGRADE_NOT_NEED = 2;

    /**
     * 请求失败
     */
    public static final int UPGRADE_REQUEST_FAILED = 3;

    //---进度相关-------------
    /**
     * 开始下载
     */
    public static final int DOWNLOAD_STATUS_START = 1;

    /**
     * 下载进行中
     */
    public static final int DOWNLOAD_STATUS_ING = 2;

    /**
     * 升级成功
     */
    public static final int DOWNLOAD_STATUS_SUCCESS = 3;

    /**
     * 升级失败
     */
    public static final int DOWNLOAD_STATUS_FAILED = 4;

    /**
     * 空间不足
     */
    public static final int DOWNLOAD_STATUS_NOT_SPACE = 5;
}
