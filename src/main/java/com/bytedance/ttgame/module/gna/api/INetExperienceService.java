package com.bytedance.ttgame.module.gna.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.List;

/**
 * Creates network diagnosis requests. Every overload returns the request that the caller then
 * drives. The bridge treats a null return as a failed creation and reports it as false.
 */
public interface INetExperienceService extends IModuleApi {
    String TAG = "INetExperienceService";

    /**
     * @param requestType 请求类型
     * @param target      域名/ip，单域名或单IP
     * @param detectType  网络探测选项
     * @param timeoutMs   超时时间（单位:ms）
     * @return 创建的request
     */
    INetDiagnosisRequest createRequest(int requestType, String target,
                                       int detectType,
                                       int timeoutMs,
                                       INetDiagnosisCallback callback);

    /**
     * @param requestType   请求类型
     * @param target        域名/ip，单域名或单IP
     * @param detectType    网络探测选项
     * @param multiNetAction 多网行为参数，活动网络和非活动网络的多网行为
     * @param timeoutMs     超时时间（单位:ms）
     * @return 创建的request
     */
    INetDiagnosisRequest createRequest(int requestType, String target,
                                       int detectType,
                                       int multiNetAction, int timeoutMs,
                                       INetDiagnosisCallback callback);

    /**
     * @param requestType 请求类型
     * @param targets     域名/ip，多个域名或多个IP
     * @param detectType  网络探测选项
     * @param timeoutMs   超时时间（单位:ms）
     * @return 创建的request
     */
    INetDiagnosisRequest createRequest(int requestType,
                                       List<String> targets,
                                       int detectType,
                                       int timeoutMs,
                                       INetDiagnosisCallback callback);

    /**
     * @param params 链接请求的参数
     * @return 创建的request
     */
    INetDiagnosisRequest createRequest(RequestParams params, INetDiagnosisCallback callback);


    /**
     * This call is not tied to any request; the bridge calls it directly on the service, whether
     * or not a request exists.
     */
    void reportUserLog(String userLog);

    /**
     * 链接请求参数
     */
    class RequestParams {
        /**
         * 请求类型
         */
        public int requestType;

        /**
         * 域名/ip，多个域名或多个IP
         */
        public List<String> targets;

        /**
         * 业务特征，用于多网行为
         */
        public String dispatchFeature;

        /**
         * 网络探测选项
         */
        public int detectType;

        /**
         * 多网行为参数，活动网络和非活动网络的多网行为
         */
        public int multiNetAction;

        /**
         * 超时时间（单位:ms）
         */
        public int timeoutMs;

        /**
         * targets is printed through List.toString. A null targets or dispatchFeature prints as
         * "null".
         */
        @Override
        public String toString() {
            return "RequestParams{" +
                    "requestType=" + requestType +
                    ", targets=" + targets +
                    ", dispatchFeature='" + dispatchFeature + '\'' +
                    ", detectType=" + detectType +
                    ", multiNetAction=" + multiNetAction +
                    ", timeoutMs=" + timeoutMs +
                    '}';
        }
    }
}
