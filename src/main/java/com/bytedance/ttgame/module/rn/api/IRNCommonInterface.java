package com.bytedance.ttgame.module.rn.api;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述: rn 相关逻辑接口
 */
public interface IRNCommonInterface {

    /**
     * 获取公参
     */
    public HashMap getCommonInfo();

    /**
     * 获取绑定code
     */
    public HashMap getBindCode();

    /**
     * 获取gecko预置参数
     */
    public List<HashMap<String, Object>> getPrefetchData();

    /**
     * 获取rn需要提前加载的大图
     */
    public List<Map<String, Object>> getPrefetchImage();

    /**
     * 获取业务方的 gurl
     */
    public String getUrlByIngameID(String inGameID);

    /**
     * 获取宿主gecko版本信息
     */
    public String[] getVersionCode(String accessKey, String channel);

    /**
     * 根据key 获取相关配置
     */
    Object getConfigByKey(String key);
}
