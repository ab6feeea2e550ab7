package com.bytedance.ttgame.module.location.api;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.location.api.callback.LbsCallback;
import com.bytedance.ttgame.module.location.api.model.lbs.LocationDataResult;
import com.bytedance.ttgame.module.location.api.model.lbs.NearPoiDataResult;
import com.bytedance.ttgame.module.location.api.model.lbs.NoDataResult;
import com.bytedance.ttgame.module.location.api.model.lbs.PoiFilter;
import com.bytedance.ttgame.sdk.module.location.model.Location;

import java.util.List;
import java.util.Map;

/**
 * Location module API; the LbsCallback methods report their outcome through onSuccess or onFailed
 * rather than a return value.
 */
public interface ILocationService extends IModuleApi {

    /**
     * get gps location
     * @param context
     * @return com.bytedance.ttgame.sdk.module.location.model.Location Object
     */
    Location getLocationInfo(Context context);

       /**
     * get ip location
     * @param context
     * @return com.bytedance.ttgame.sdk.module.location.model.Location Object
     */
    Location getLocationByIp(Context context);



    /**
     * 获取当前用户地址信息
     * @param callback LbsCallback
     */
     void requestAndUpdateCurrentLocation(Activity activity, LbsCallback<LocationDataResult> callback);


    /**
     * 上报poi点
     * @param callback LbsCallback
     * @param dataSet 数据集名称：用于区分不同业务类型数据
     * @param primaryKey 主键：数据唯一标识
     * @param properties 属性： 用于存储 key-value
     */
    
    void reportPoiData(Activity activity, String dataSet , String primaryKey , Map<String, String> properties , LbsCallback<NoDataResult> callback);
    

    /**
     * 上报poi点
     * @param callback LbsCallback
     * @param dataSet 数据集名称：用于区分不同业务类型数据
     * @param primaryKey 主键：数据唯一标识
     * @param properties 属性： 用于存储 key-value
     * @param lng 经度
     * @param lat 纬度
     */
    void reportPoiData(Activity activity, String dataSet , String primaryKey , Map<String, String> properties , double lng , double lat , LbsCallback<NoDataResult> callback);


    /**
     * 查询附近poi数据，基于当前位置
     * @param callback LbsCallback
     * @param dataSet 数据集名称：用于区分不同业务类型数据
     * @param minDistance 最小半径
     * @param maxDistance 最大半径
     * @param num 限制返回个数
     * @param filters 过滤项
     */
    void getNearPoiData(Activity activity, String dataSet , double minDistance , double maxDistance , int num , List<PoiFilter> filters , LbsCallback<NearPoiDataResult> callback);

     /**
     * 查询附近poi数据
     * @param callback LbsCallback
     * @param dataSet 数据集名称：用于区分不同业务类型数据
     * @param minDistance 最小半径
     * @param maxDistance 最大半径
     * @param longitude 经度
     * @param latitude 纬度
     * @param num 限制返回个数
     * @param filters 过滤项
     */
    void getNearPoiData(String dataSet , double minDistance , double maxDistance , double longitude , double latitude ,int num , List<PoiFilter> filters , LbsCallback<NearPoiDataResult> callback);

    /**
     * 删除附近poi点
     * @param callback LbsCallback
     * @param dataSet 数据集名称：用于区分不同业务类型数据
     * @param primaryKeys 数据主键（批量）
     */
    void deletePoiPoint(String dataSet, List<String> primaryKeys, LbsCallback<NoDataResult> callback);


}
