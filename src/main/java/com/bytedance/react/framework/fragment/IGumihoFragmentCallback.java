package com.bytedance.react.framework.fragment;

import androidx.fragment.app.Fragment;

/**
 * GumihoReactPage的生命周期接口回调
 *
 */

public interface IGumihoFragmentCallback {

    /**
     * rn页面加载完成
     *
     * @param fragment 当前rn页面
     */
    void onSuccess(Fragment fragment);

    /**
     * rn页面退出
     *
     * @param fragment 当前rn页面
     */
    void onExit(Fragment fragment);

    /**
     * rn页面出错
     *
     * @param errorType 错误类型码
     * @param errMsg    错误描述信息
     */
    void onError(String errorType, String errMsg);

    /**
     * 当前rn页面后退键
     *
     * @param fragment 当前rn页面
     */
    void onHostBackPressed(Fragment fragment);

    /**
     * 当前rn页面展示失败之后，代理的其它页面
     *
     * @return fragment
     */
    Fragment getErrorFragment();


}
