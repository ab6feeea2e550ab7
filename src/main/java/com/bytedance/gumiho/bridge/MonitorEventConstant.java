/*
 * Holds string names for monitoring events around React Native pages and their JS bundles. They
 * cover page load start, finish, failure and close, time-to-interact and signing timings, bundle
 * and sub-bundle loading, bundle download and preload, data and image prefetch, and SDK init. Most
 * values share a jw_ prefix, while the two scene names use an rn_page_ form instead.
 */
package com.bytedance.gumiho.bridge;

/**
 * All members are public static final String constants, so the class carries no state or
 * behaviour. Javac copies each value into the code that reads it, so a changed value reaches
 * callers only once they are recompiled.
 */
public class MonitorEventConstant {


    /**
     * This is the only constant here that names no event or scene; it is a fixed non-empty text
     * value.
     */
    public static final String NULL_STRING = "be_null";

    /**
     * open url
     */
    public static final String OPEN_URL = "jw_open_url";

    /**
     * Jsbundle 开始加载
     */

    public static final String BUNDLE_LOAD_START = "jw_jsbundle_start_loading";


    /**
     * Jsbundle 加载完成
     */

    public static final String BUNDLE_LOAD_END = "jw_jsbundle_loaded_finish";


    /**
     * subBundle 开始加载
     */

    public static final String SUB_BUNDLE_LOAD_START = "jw_subbundle_start_loading";


    /**
     * subBundle 加载完成
     */

    public static final String SUB_BUNDLE_LOAD_FINISH = "jw_subbundle_loaded_finish";


    /**
     * GPSDK签名时间打点
     */

    public static final String GPSDK_SIGN = "jw_time_gpsdk_sign";


    /**
     * RN加载最终TTI时间
     */

    public static final String REACT_VIEW_TTI = "jw_time_to_interact";

    /**
     * RN加载开始
     */

    public static final String REACT_VIEW_INIT = "jw_start_loading";

    /**
     * RN加载成功
     */
    public static final String REACT_VIEW_INIT_SUCCESS = "jw_loaded_finish";

    /**
     * RN加载失败
     */
    public static final String REACT_VIEW_INIT_FAILED = "jw_load_failed";


    /**
     *RN页面关闭
     */
    public static final String REACT_VIEW_CLOSE = "jw_close_page";


    /**
     * 打开 RN 的场景
     */
    public static final String RN_OPEN_SCENE = "rn_page_open";


    /**
     * 关闭 RN 的场景
     */
    public static final String RN_CLOSE_SCENE = "rn_page_close";

    /**
     * 预下载Bundle开始
     */
    public static final String BUNDLE_PRELOAD = "jw_jsbundle_preload_call";


    /**
     * 本地Bundle已存在
     */
    public static final String BUNDLE_EXIST = "jw_local_exist";


    /**
     * 预下载Bundle开始
     */
    public static final String GECKO_DOWNLOAD_START = "jw_jsbd_download_start";


    /**
     * 预下载Bundle失败
     */
    public static final String GECKO_DOWNLOAD_FAILED = "jw_jsbd_download_failed";


    /**
     * 预下载Bundle成功
     */
    public static final String GECKO_DOWNLOAD_FINISH = "jw_jsbd_download_finish";


    /**
     * 预下载数据开始
     */
    public static final String PREFETCH_DATA_START = "jw_start_prefetchdata";


    /**
     * 预下载数据结束
     */
    public static final String PREFETCH_DATA_END = "jw_prefetchdata_finish";


    /**
     * 预下载图片开始
     */
    public static final String PREFETCH_IMAGE_START = "jw_start_prefetch_image";



    /**
     *预下载图片结束
     */
    public static final String PREFETCH_IMAGE_END = "jw_prefetch_image_finish";

    /**
     *sdk初始化
     */
    public static final String SDK_INIT = "jw_sdk_init";




}
