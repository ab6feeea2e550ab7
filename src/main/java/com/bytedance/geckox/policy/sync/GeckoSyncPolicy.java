/*
 * Gates sync tasks, each carrying a task id, type and origin time, then runs check-update,
 * channel-clean or CDN-download work through a lazily created singleton. start records the config
 * and a start timestamp on its first call, and later calls are ignored. Each sync method first
 * calls shouldSkipSync, which reports one SyncEventModel per call: type 2 when the task is skipped
 * and type 1 when it is allowed. Check-update and download work runs as pipelines on ThreadPools
 * executors, tagged with req_type 4 and the task id, while cleaning runs on the caller's thread.
 */
package com.bytedance.geckox.policy.sync;

import com.bytedance.geckox.GeckoConfig;
import com.bytedance.geckox.GeckoGlobalManager;
import com.bytedance.geckox.OptionCheckUpdateParams;
import com.bytedance.geckox.clean.CleanHelper;
import com.bytedance.geckox.logger.GeckoLogger;
import com.bytedance.geckox.model.ChannelModel;
import com.bytedance.geckox.model.CheckRequestParamModel;
import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.geckox.pipeline.PipelineFactory;
import com.bytedance.geckox.statistic.StatisticReporter;
import com.bytedance.geckox.statistic.model.SyncEventModel;
import com.bytedance.geckox.utils.ThreadPools;
import com.bytedance.pipeline.Pipeline;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Gecko SDK 同步任务策略：仅在初始化之后执行同步的检查更新、清理和 CDN 下载任务，
 * 早于初始化时间或尚未就绪的任务会被跳过，并上报同步统计。
 */
public class GeckoSyncPolicy {
    /**
     * Null until start runs; createSyncEvent passes it to SyncEventModel even then, and
     * shouldSkipSync treats null as not ready.
     */
    private GeckoConfig geckoX;
    /**
     * 是否已经初始化好
     */
    private AtomicBoolean started = new AtomicBoolean(false);
    /**
     * GeckoSDK 初始化时间
     */
    private static long startTimeMillis;
    /**
     * 实例对象
     */
    private static GeckoSyncPolicy instance = null;

    /**
     * Creates the instance on first use under the class lock; later calls return the stored one.
     */
    public static GeckoSyncPolicy getInstance() {
        if (instance == null) {
            synchronized (GeckoSyncPolicy.class) {
                if (instance == null) {
                    instance = new GeckoSyncPolicy();
                }
            }
        }
        return instance;
    }

    private GeckoSyncPolicy() {
    }

    /**
     * compareAndSet lets only the first call store the config and timestamp, so a later call with
     * a different config leaves both unchanged.
     */
    public void start(GeckoConfig geckoX) {
        if (started.compareAndSet(false, true)) {
            this.geckoX = geckoX;
            this.startTimeMillis = System.currentTimeMillis();
        }
    }

    public boolean isStarted() {
        return started.get();
    }

    /**
     * Returns true to skip. Example: with start at time 1000, a task with originTime 900 is
     * dropped as older than startup, and a task with originTime 1200 is still skipped if no root
     * directories exist. Before start, startTimeMillis is 0, so the not-started test is what
     * rejects the task.
     */
    private boolean shouldSkipSync(int taskId, int taskType, long originTime) {
        SyncEventModel statisticModel = createSyncEvent(taskId, taskType);
        if (originTime < startTimeMillis) {
            statisticModel.setSyncStatsType(2);
            StatisticReporter.report(statisticModel);
            return true;
        }
        if (!isStarted() || geckoX == null || GeckoGlobalManager.getInstance().getRootDirs().isEmpty()) {
            statisticModel.setSyncStatsType(2);
            StatisticReporter.report(statisticModel);
            return true;
        }
        // Type 1 is reported before the caller's work begins, so a later exception or an empty
        // input does not change the recorded event.
        statisticModel.setSyncStatsType(1);
        StatisticReporter.report(statisticModel);
        return false;
    }

    /**
     * 记录上报失败
     */
    public void reportSyncFailure(int taskId, int taskType, String businessId) {
        // Uses the same stats type 2 as a skipped task, so failures and skips share one event
        // type.
        SyncEventModel statisticModel = createSyncEvent(taskId, taskType);
        statisticModel.setSyncStatsType(2);
        StatisticReporter.report(statisticModel);
    }

    private SyncEventModel createSyncEvent(int taskId, int taskType) {
        SyncEventModel statisticModel = new SyncEventModel(geckoX);
        statisticModel.setSyncTaskId(taskId);
        statisticModel.setSyncTaskType(taskType);
        return statisticModel;
    }

    /**
     * 同步 CheckUpdate 请求步骤
     */
    public void syncCheckUpdate(int taskId, int taskType, long originTime,
                                Map<String, CheckRequestParamModel> checkParams,
                                Map<String, Map<String, Object>> customParams) {
        if (shouldSkipSync(taskId, taskType, originTime)) {
            return;
        }
        // This check runs after the type 1 event is sent, so an empty request map counts as
        // accepted but starts no pipeline.
        if (checkParams.isEmpty()) {
            return;
        }
        final OptionCheckUpdateParams optionCheckUpdateParams =
                new OptionCheckUpdateParams().setCustomParam(customParams)
                        .setEnableRetry(true).setEnableThrottle(false);
        GeckoLogger.debug("gecko-debug-tag", "sync check update start", checkParams, customParams);
        // Runs on the check-update executor, so this method returns before any request is made,
        // and checkParams and customParams are used by reference on that thread.
        ThreadPools.getCheckUpdateExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Root directories are read again here at run time rather than reused from the
                    // earlier readiness check.
                    Pipeline<Object> builder =
                            PipelineFactory.createCheckUpdatePipeline(geckoX, GeckoGlobalManager.getInstance()
                                            .getRootDirs(), checkParams, customParams,
                                    optionCheckUpdateParams, null);
                    builder.putParam("req_type", 4);
                    builder.putParam("sync_task_id", taskId);

                    builder.proceed(null);
                } catch (Exception e) {
                    GeckoLogger.debug("gecko-debug-tag", "sync gecko checkUpdate exception", e);
                }
            }
        });
    }

    /**
     * 同步 Clean 请求步骤
     */
    public void syncCleanChannels(int taskId, int taskType, long originTime,
                                  Map<String, ChannelModel> channelModelMap) {
        if (shouldSkipSync(taskId, taskType, originTime)) {
            return;
        }
        GeckoLogger.debug("gecko-debug-tag", "sync clean channel msg", channelModelMap);
        // Runs synchronously on the caller's thread, unlike the other two sync paths. geckoX
        // cannot be null here because shouldSkipSync already rejected that case.
        CleanHelper.cleanChannels(geckoX.getContext(), channelModelMap, GeckoGlobalManager.getInstance().getRootDirs(), null);
    }

    /**
     * 同步 DownloadCDN 请求步骤
     */
    public void syncDownloadCdnChannels(int taskId, int taskType, long originTime,
                                        List<UpdatePackage> updatePackages) {
        if (shouldSkipSync(taskId, taskType, originTime)) {
            return;
        }
        GeckoLogger.debug("gecko-debug-tag", "sync download CDN channel start", updatePackages);
        // The package list is the input passed to proceed, whereas check update passes null and
        // feeds its maps through the factory.
        ThreadPools.getDownloadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Pipeline pipelineBuilder =
                            PipelineFactory.createDownloadPipeline(null, GeckoGlobalManager
                                    .getInstance().getRootDirs(), geckoX);
                    pipelineBuilder.putParam("req_type", 4);
                    pipelineBuilder.putParam("sync_task_id", taskId);
                    pipelineBuilder.proceed(updatePackages);
                } catch (Exception e) {
                    // As with check update, a failure is only logged and produces no stats event.
                    GeckoLogger.debug("gecko-debug-tag", "sync download CDN channel err", e);
                }
            }
        });
    }
}
