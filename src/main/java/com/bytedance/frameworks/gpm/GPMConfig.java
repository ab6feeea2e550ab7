/*
 * Collects settings for GPMMonitor through chained setters that each return the same instance, so
 * calls can be strung together before the object goes to GPMMonitor.init. By default the region is
 * China, aid is 0 and did is empty, all four collectors are on, the CPU interval is 1000, and the
 * memory and thread intervals are 8000. The logger defaults to Android's Log and the worker to a
 * single-thread executor. init reads the switches, intervals, app identity, test flag and
 * parameter map once, while the logger, uploader and scene notifier are read again on each
 * GPMMonitor call that needs them.
 */
package com.bytedance.frameworks.gpm;

import android.util.Log;

import com.bytedance.frameworks.gpm.adapter.GPMLogger;
import com.bytedance.frameworks.gpm.adapter.IUploader;
import com.bytedance.frameworks.gpm.adapter.SceneNotifier;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GPMConfig
{
    /**
     * Constant order matters: GPMMonitor.init sends region.ordinal() to native code, so CHINA is
     * 0, SINGAPORE 1 and AMERICAN 2; reordering or inserting constants changes what native code
     * receives.
     */
    public enum REGION
    {
        CHINA,
        SINGAPORE,
        AMERICAN
    }

    private REGION        region                = REGION.CHINA;
    private int           aid                   = 0;
    private String        did                   = "";
    private boolean       fpsSwitch             = true;
    private boolean       cpuSwitch             = true;
    private boolean       memorySwitch          = true;
    private boolean       threadSwitch          = true;
    /**
     * The three intervals are passed unchanged to cxxSetInterval during init; later changes are
     * not resent to native code unless init runs again.
     */
    private int           cpuInterval           = 1000;
    private int           memoryInterval        = 8000;
    private int           threadInterval        = 8000;
    private IUploader     uploader              = null;
    private SceneNotifier sceneNotifier         = null;
    /**
     * Field initializers run on every construction, so each GPMConfig creates its own logger and
     * its own single-thread executor, even when setLogger or setWorker later replaces them.
     */
    private GPMLogger     logger                = getDefaultLogger();
    private ExecutorService worker              = getDefaultWorker();
    /**
     * When true, init records is_test as 1, and logSceneEnd calls RAMUtil.gcAndFinalize before
     * ending each scene.
     */
    private boolean       isTest                = false;
    /**
     * Extra key/value pairs that init logs as global info under the game_scene category, after the
     * built-in device fields; null means none.
     */
    private Map<String, String> parameter       = null;


    public GPMConfig() {
    }

    public GPMConfig setRegion(REGION region) {
        this.region = region;
        return this;
    }

    public REGION getRegion() {
        return this.region;
    }

    public GPMConfig setAID(int aid) {
        this.aid = aid;
        return this;
    }

    public int getAID() {
        return this.aid;
    }

    public GPMConfig setDID(String did) {
        this.did = did;
        return this;
    }

    public String getDID() {
        return this.did;
    }

    public GPMConfig setFPSSwitch(boolean switchFPS) {
        this.fpsSwitch = switchFPS;
        return this;
    }

    public boolean getFPSSwitch() {
        return this.fpsSwitch;
    }

    public GPMConfig setCPUSwitch(boolean switchCPU) {
        this.cpuSwitch = switchCPU;
        return this;
    }

    public boolean getCPUSwitch() {
        return this.cpuSwitch;
    }

    public GPMConfig setMemorySwitch(boolean switchMemory) {
        this.memorySwitch = switchMemory;
        return this;
    }

    public boolean getMemorySwitch() {
        return this.memorySwitch;
    }

    /**
     * With a null uploader, GPMMonitor's upload helper only tries to log an error and returns.
     */
    public GPMConfig setUploader(IUploader uploader) {
        this.uploader = uploader;
        return this;
    }

    public boolean getThreadSwitch() { return this.threadSwitch; }

    public GPMConfig setThreadSwitch(boolean switchThread) {
        this.threadSwitch = switchThread;
        return this;
    }

    public IUploader getUploader() {
        return this.uploader;
    }

    /**
     * With a null notifier, scene start and end notifications only try to log an error and return.
     */
    public GPMConfig setSceneNotifier(SceneNotifier notifier) {
        this.sceneNotifier = notifier;
        return this;
    }

    public SceneNotifier getSceneNotifier() {
        return this.sceneNotifier;
    }

    public GPMLogger getLogger() {
        return this.logger;
    }

    /**
     * Setting null silences logd, loge and logw, since each returns early when the logger is null.
     */
    public GPMConfig setLogger(GPMLogger logger) {
        this.logger = logger;
        return this;
    }

    public ExecutorService getWorker() {
        return this.worker;
    }

    public GPMConfig setWorker(ExecutorService worker) {
        this.worker = worker;
        return this;
    }

    public boolean isTest() {
        return isTest;
    }

    public GPMConfig setTest(boolean test) {
        isTest = test;
        return this;
    }

    public int getCpuInterval() {
        return cpuInterval;
    }

    public GPMConfig setCpuInterval(int cpuInterval) {
        this.cpuInterval = cpuInterval;
        return this;
    }

    public int getMemoryInterval() {
        return memoryInterval;
    }

    public GPMConfig setMemoryInterval(int memoryInterval) {
        this.memoryInterval = memoryInterval;
        return this;
    }

    public int getThreadInterval() {
        return threadInterval;
    }

    public GPMConfig setThreadInterval(int threadInterval) {
        this.threadInterval = threadInterval;
        return this;
    }

    public Map<String, String> getParameter() {
        return parameter;
    }

    public GPMConfig setParameter(Map<String, String> parameter) {
        this.parameter = parameter;
        return this;
    }

    /**
     * Forwards each level to android.util.Log with the tag and message unchanged.
     */
    private GPMLogger getDefaultLogger() {
        return new GPMLogger() {
            @Override
            public void d(String tag, String message) {
                Log.d(tag, message);
            }

            @Override
            public void e(String tag, String message) {
                Log.e(tag, message);
            }

            @Override
            public void w(String tag, String message) {
                Log.w(tag, message);
            }
        };
    }

    /**
     * A single worker thread runs submitted tasks one at a time in submission order.
     */
    private ExecutorService getDefaultWorker() {
        return Executors.newSingleThreadExecutor();
    }

}
