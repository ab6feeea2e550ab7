/*
 * Wraps one CloudRecordService instance behind ICloudRecordService and, for most interface
 * methods, sends enter and exit reports to the delegate's module API monitor around the forwarded
 * call. Each report passes the same descriptor: a module tag, the interface and implementation
 * class names, the method name, its parameter type names and its return type name. Return values
 * and callbacks pass through unchanged, so the wrapper adds reporting but no logic of its own.
 * setTokenInvalidCallback and getProxy are the two public methods that send no reports.
 */
package com.bytedance.ttgame.module.screenrecord.process.cloud;

import com.bytedance.ttgame.module.screenrecord.api.TokenInvalidCallback;
import com.bytedance.ttgame.module.screenrecord.api.cloudrecord.CloudBattleHighlightStatusCallback;
import com.bytedance.ttgame.module.screenrecord.api.cloudrecord.CloudVideoResultCallback;
import com.bytedance.ttgame.module.screenrecord.api.cloudrecord.DeleteCloudVideoCallback;
import com.bytedance.ttgame.module.screenrecord.api.cloudrecord.GMReplayHighLightCloudConfig;
import com.bytedance.ttgame.module.screenrecord.api.cloudrecord.HighlightCloudVideoExistListener;
import com.bytedance.ttgame.module.screenrecord.api.cloudrecord.ICloudProgressable;
import com.bytedance.ttgame.module.screenrecord.api.cloudrecord.ICloudRecordService;

import java.util.List;

/**
 * 将调用转发至 CloudRecordService，并在调用前后上报模块接口监控
 */
public class Proxy__CloudRecordService implements ICloudRecordService {
    /**
     * Created eagerly with the wrapper, so each wrapper owns one delegate. It is also the source
     * of the monitor, since every report reads this.proxy.moduleApiMonitor rather than a field of
     * the wrapper.
     */
    private CloudRecordService proxy = new CloudRecordService();

    /**
     * 内部实际实现
     */
    public ICloudRecordService getProxy() {
        // Hands out the same delegate instance, so calls made on the returned object run the real
        // service but produce no enter or exit reports.
        return proxy;
    }

    @Override
    public void setTokenInvalidCallback(TokenInvalidCallback callback) {
        // Forwarded directly with no monitor calls, unlike the other interface methods below.
        this.proxy.setTokenInvalidCallback(callback);
    }

    /**
     * The alias list and callback reach the delegate untouched; the descriptor records the raw
     * java.util.List type, the callback class and a "void" return.
     */
    @Override
    public void fetchCloudRecordWithAliasIds(List match_alias_list, CloudVideoResultCallback callback) {
        // The enter report fires before any delegate work. The exit report records only that the
        // delegate method returned; the callback is handed over and is not observed here.
        this.proxy.moduleApiMonitor.onProxyApiEnter(
                "screenrecord:impl:cloud",
                "com.bytedance.ttgame.module.screenrecord.api.cloudrecord.ICloudRecordService",
                "com.bytedance.ttgame.module.screenrecord.process.cloud.CloudRecordService",
                "fetchCloudRecordWithAliasIds",
                new String[]{
                        "java.util.List",
                        "com.bytedance.ttgame.module.screenrecord.api.cloudrecord.CloudVideoResultCallback"
                },
                "void"
        );
        // No try/finally surrounds this call, so if the delegate throws, the exception leaves this
        // method and the matching onProxyApiExit is never sent.
        this.proxy.fetchCloudRecordWithAliasIds(match_alias_list, callback);
        // The exit descriptor repeats the enter descriptor string for string. Renaming the method
        // or changing its parameters means editing both method-name strings and both type arrays.
        this.proxy.moduleApiMonitor.onProxyApiExit(
                "screenrecord:impl:cloud",
                "com.bytedance.ttgame.module.screenrecord.api.cloudrecord.ICloudRecordService",
                "com.bytedance.ttgame.module.screenrecord.process.cloud.CloudRecordService",
                "fetchCloudRecordWithAliasIds",
                new String[]{
                        "java.util.List",
                        "com.bytedance.ttgame.module.screenrecord.api.cloudrecord.CloudVideoResultCallback"
                },
                "void"
        );
    }

    /**
     * Same enter, forward and exit sequence as the fetch above; only the method name and the
     * DeleteCloudVideoCallback type in the descriptor differ.
     */
    @Override
    public void deleteCloudRecordWithAliasIds(List match_alias_list, DeleteCloudVideoCallback callback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter(
                "screenrecord:impl:cloud",
                "com.bytedance.ttgame.module.screenrecord.api.cloudrecord.ICloudRecordService",
                "com.bytedance.ttgame.module.screenrecord.process.cloud.CloudRecordService",
                "deleteCloudRecordWithAliasIds",
                new String[]{
                        "java.util.List",
                        "com.bytedance.ttgame.module.screenrecord.api.cloudrecord.DeleteCloudVideoCallback"
                },
                "void"
        );
        this.proxy.deleteCloudRecordWithAliasIds(match_alias_list, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit(
                "screenrecord:impl:cloud",
                "com.bytedance.ttgame.module.screenrecord.api.cloudrecord.ICloudRecordService",
                "com.bytedance.ttgame.module.screenrecord.process.cloud.CloudRecordService",
                "deleteCloudRecordWithAliasIds",
                new String[]{
                        "java.util.List",
                        "com.bytedance.ttgame.module.screenrecord.api.cloudrecord.DeleteCloudVideoCallback"
                },
                "void"
        );
    }

    @Override
    public List fetchCloudPendingHighlightVideos(ICloudProgressable prog_back, CloudVideoResultCallback result_cb) {
        // Here the descriptor names ICloudProgressable as the first parameter and java.util.List
        // as the return type, matching this method's signature.
        this.proxy.moduleApiMonitor.onProxyApiEnter(
                "screenrecord:impl:cloud",
                "com.bytedance.ttgame.module.screenrecord.api.cloudrecord.ICloudRecordService",
                "com.bytedance.ttgame.module.screenrecord.process.cloud.CloudRecordService",
                "fetchCloudPendingHighlightVideos",
                new String[]{
                        "com.bytedance.ttgame.module.screenrecord.api.cloudrecord.ICloudProgressable",
                        "com.bytedance.ttgame.module.screenrecord.api.cloudrecord.CloudVideoResultCallback"
                },
                "java.util.List"
        );
        // The delegate's list is held in a local variable so the exit report can be sent before it
        // is returned; the exit step neither reads nor changes the list.
        List<String> result = this.proxy.fetchCloudPendingHighlightVideos(prog_back, result_cb);
        this.proxy.moduleApiMonitor.onProxyApiExit(
                "screenrecord:impl:cloud",
                "com.bytedance.ttgame.module.screenrecord.api.cloudrecord.ICloudRecordService",
                "com.bytedance.ttgame.module.screenrecord.process.cloud.CloudRecordService",
                "fetchCloudPendingHighlightVideos",
                new String[]{
                        "com.bytedance.ttgame.module.screenrecord.api.cloudrecord.ICloudProgressable",
                        "com.bytedance.ttgame.module.screenrecord.api.cloudrecord.CloudVideoResultCallback"
                },
                "java.util.List"
        );
        // The wrapper returns the delegate's reference itself rather than building a new list.
        return result;
    }

    /**
     * Returns the delegate's string unchanged; the descriptor records java.lang.String as the
     * return type.
     */
    @Override
    public String generateHighlightTask(GMReplayHighLightCloudConfig game_cfg) {
        this.proxy.moduleApiMonitor.onProxyApiEnter(
                "screenrecord:impl:cloud",
                "com.bytedance.ttgame.module.screenrecord.api.cloudrecord.ICloudRecordService",
                "com.bytedance.ttgame.module.screenrecord.process.cloud.CloudRecordService",
                "generateHighlightTask",
                new String[]{
                        "com.bytedance.ttgame.module.screenrecord.api.cloudrecord.GMReplayHighLightCloudConfig"
                },
                "java.lang.String"
        );
        String result = this.proxy.generateHighlightTask(game_cfg);
        this.proxy.moduleApiMonitor.onProxyApiExit(
                "screenrecord:impl:cloud",
                "com.bytedance.ttgame.module.screenrecord.api.cloudrecord.ICloudRecordService",
                "com.bytedance.ttgame.module.screenrecord.process.cloud.CloudRecordService",
                "generateHighlightTask",
                new String[]{
                        "com.bytedance.ttgame.module.screenrecord.api.cloudrecord.GMReplayHighLightCloudConfig"
                },
                "java.lang.String"
        );
        return result;
    }

    /**
     * Forwards the alias list and a CloudBattleHighlightStatusCallback, with the same pair of
     * reports around the call.
     */
    @Override
    public void queryBattleHighlightStatus(List match_alias_list, CloudBattleHighlightStatusCallback callback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter(
                "screenrecord:impl:cloud",
                "com.bytedance.ttgame.module.screenrecord.api.cloudrecord.ICloudRecordService",
                "com.bytedance.ttgame.module.screenrecord.process.cloud.CloudRecordService",
                "queryBattleHighlightStatus",
                new String[]{
                        "java.util.List",
                        "com.bytedance.ttgame.module.screenrecord.api.cloudrecord.CloudBattleHighlightStatusCallback"
                },
                "void"
        );
        this.proxy.queryBattleHighlightStatus(match_alias_list, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit(
                "screenrecord:impl:cloud",
                "com.bytedance.ttgame.module.screenrecord.api.cloudrecord.ICloudRecordService",
                "com.bytedance.ttgame.module.screenrecord.process.cloud.CloudRecordService",
                "queryBattleHighlightStatus",
                new String[]{
                        "java.util.List",
                        "com.bytedance.ttgame.module.screenrecord.api.cloudrecord.CloudBattleHighlightStatusCallback"
                },
                "void"
        );
    }

    /**
     * The only method whose descriptor lists three parameter types, in call order: the task_id
     * String, the progress interface and the result callback.
     */
    @Override
    public void startHighlightTask(String task_id, ICloudProgressable prog_back, CloudVideoResultCallback result_cb) {
        this.proxy.moduleApiMonitor.onProxyApiEnter(
                "screenrecord:impl:cloud",
                "com.bytedance.ttgame.module.screenrecord.api.cloudrecord.ICloudRecordService",
                "com.bytedance.ttgame.module.screenrecord.process.cloud.CloudRecordService",
                "startHighlightTask",
                new String[]{
                        "java.lang.String",
                        "com.bytedance.ttgame.module.screenrecord.api.cloudrecord.ICloudProgressable",
                        "com.bytedance.ttgame.module.screenrecord.api.cloudrecord.CloudVideoResultCallback"
                },
                "void"
        );
        this.proxy.startHighlightTask(task_id, prog_back, result_cb);
        this.proxy.moduleApiMonitor.onProxyApiExit(
                "screenrecord:impl:cloud",
                "com.bytedance.ttgame.module.screenrecord.api.cloudrecord.ICloudRecordService",
                "com.bytedance.ttgame.module.screenrecord.process.cloud.CloudRecordService",
                "startHighlightTask",
                new String[]{
                        "java.lang.String",
                        "com.bytedance.ttgame.module.screenrecord.api.cloudrecord.ICloudProgressable",
                        "com.bytedance.ttgame.module.screenrecord.api.cloudrecord.CloudVideoResultCallback"
                },
                "void"
        );
    }

    /**
     * Takes no parameters, so both descriptors carry an empty String array rather than null. The
     * delegate's boolean is kept until the exit report has been sent, then returned.
     */
    @Override
    public boolean resume() {
        this.proxy.moduleApiMonitor.onProxyApiEnter(
                "screenrecord:impl:cloud",
                "com.bytedance.ttgame.module.screenrecord.api.cloudrecord.ICloudRecordService",
                "com.bytedance.ttgame.module.screenrecord.process.cloud.CloudRecordService",
                "resume",
                new String[]{

                },
                "boolean"
        );
        boolean result = this.proxy.resume();
        this.proxy.moduleApiMonitor.onProxyApiExit(
                "screenrecord:impl:cloud",
                "com.bytedance.ttgame.module.screenrecord.api.cloudrecord.ICloudRecordService",
                "com.bytedance.ttgame.module.screenrecord.process.cloud.CloudRecordService",
                "resume",
                new String[]{

                },
                "boolean"
        );
        return result;
    }

    /**
     * Passes the match id and listener through; the descriptor lists java.lang.String, then
     * HighlightCloudVideoExistListener.
     */
    @Override
    public void existHighlightCloudVideo(String match_id, HighlightCloudVideoExistListener game_cb) {
        this.proxy.moduleApiMonitor.onProxyApiEnter(
                "screenrecord:impl:cloud",
                "com.bytedance.ttgame.module.screenrecord.api.cloudrecord.ICloudRecordService",
                "com.bytedance.ttgame.module.screenrecord.process.cloud.CloudRecordService",
                "existHighlightCloudVideo",
                new String[]{
                        "java.lang.String",
                        "com.bytedance.ttgame.module.screenrecord.api.cloudrecord.HighlightCloudVideoExistListener"
                },
                "void"
        );
        this.proxy.existHighlightCloudVideo(match_id, game_cb);
        this.proxy.moduleApiMonitor.onProxyApiExit(
                "screenrecord:impl:cloud",
                "com.bytedance.ttgame.module.screenrecord.api.cloudrecord.ICloudRecordService",
                "com.bytedance.ttgame.module.screenrecord.process.cloud.CloudRecordService",
                "existHighlightCloudVideo",
                new String[]{
                        "java.lang.String",
                        "com.bytedance.ttgame.module.screenrecord.api.cloudrecord.HighlightCloudVideoExistListener"
                },
                "void"
        );
    }

    /**
     * Mirrors resume: an empty parameter array, a "boolean" return type, and the delegate's result
     * returned unchanged after the exit report.
     */
    @Override
    public boolean pause() {
        this.proxy.moduleApiMonitor.onProxyApiEnter(
                "screenrecord:impl:cloud",
                "com.bytedance.ttgame.module.screenrecord.api.cloudrecord.ICloudRecordService",
                "com.bytedance.ttgame.module.screenrecord.process.cloud.CloudRecordService",
                "pause",
                new String[]{

                },
                "boolean"
        );
        boolean result = this.proxy.pause();
        this.proxy.moduleApiMonitor.onProxyApiExit(
                "screenrecord:impl:cloud",
                "com.bytedance.ttgame.module.screenrecord.api.cloudrecord.ICloudRecordService",
                "com.bytedance.ttgame.module.screenrecord.process.cloud.CloudRecordService",
                "pause",
                new String[]{

                },
                "boolean"
        );
        return result;
    }

    /**
     * The descriptor's "int" entry is the primitive type name for work_flow, written as Java
     * spells it rather than as a wrapper class.
     */
    @Override
    public void init(String cbg_id, int work_flow) {
        this.proxy.moduleApiMonitor.onProxyApiEnter(
                "screenrecord:impl:cloud",
                "com.bytedance.ttgame.module.screenrecord.api.cloudrecord.ICloudRecordService",
                "com.bytedance.ttgame.module.screenrecord.process.cloud.CloudRecordService",
                "init",
                new String[]{
                        "java.lang.String",
                        "int"
                },
                "void"
        );
        // Both arguments reach the delegate as given; this wrapper does not check cbg_id for null
        // or work_flow for range.
        this.proxy.init(cbg_id, work_flow);
        this.proxy.moduleApiMonitor.onProxyApiExit(
                "screenrecord:impl:cloud",
                "com.bytedance.ttgame.module.screenrecord.api.cloudrecord.ICloudRecordService",
                "com.bytedance.ttgame.module.screenrecord.process.cloud.CloudRecordService",
                "init",
                new String[]{
                        "java.lang.String",
                        "int"
                },
                "void"
        );
    }
}
