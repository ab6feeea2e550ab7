/*
 * Declares the network diagnosis API exposed as a module service: start a diagnosis against a
 * target, stop it, or run one during gameplay. A parameter-object form of the start call reports
 * its result back through a callback.
 */
package com.bytedance.ttgame.module.gna.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface IGameNetDiagnosisService extends IModuleApi {

    String TAG = "IGameNetDiagnosisService";

    /**
     * Returns the service instance that callers should use for the calls below.
     */
    IGameNetDiagnosisService inst();

    /**
     * 开始启动网络诊断模块
     *
     * @param target    服务器域名
     * @param extraInfo 用户自行添加的log
     */
    void monitorBegin(String target, String extraInfo);

    /**
     * 开始启动网络诊断模块
     *
     * @param beginParams 网络诊断参数
     */
    void monitorBegin(MonitorBeginParams beginParams);

    /**
     * 停止网络诊断进程
     */
    void monitorEnd();

    /**
     * 停止网络诊断进程
     *
     * @param extraInfo 用户自定义log
     */
    void monitorEnd(String extraInfo);

    /**
     * 在游戏进程做网络诊断
     *
     * @param extraMessage 扩展消息
     */
    void doDiagnosisDuringGaming(String extraMessage);


    /**
     * A plain mutable holder passed to monitorBegin; all of its fields are public and any of them
     * may be left null.
     */
    class MonitorBeginParams {
        public String target;
        public String dispatchFeature;
        public String extraInfo;
        /**
         * Called with a GSDKError and the raw report text when the diagnosis completes; it is
         * optional.
         */
        public INetDiagnosisCallback reportCallback;

        @Override
        public String toString() {
            return "MonitorBeginParams{" +
                    "target='" + target + '\'' +
                    ", dispatchFeature='" + dispatchFeature + '\'' +
                    ", extraInfo='" + extraInfo + '\'' +
                    ", reportCallback='" + reportCallback + '\'' +
                    '}';
        }
    }
}
