package com.bytedance.ttgame.module.crash.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.Map;

/**
 * Crash reporting: extra data attached to crash reports, and crashes reported by the game.
 */
public interface ICrashService extends IModuleApi {

    void addCustomParams(Map<String, String> params);

    void addTags(Map<String, String> tags);

    void addSceneTag(String sceneTag);

    /**
     * Arguments here are reason, then name, then stack.
     */
    void reportCrash(String reason, String name, String stack);

    /**
     * Name comes before reason here, the reverse of the three-argument overload, so callers must
     * not swap them.
     */
    void reportCrash(String name, String reason, String stack, Map<String, String> filters,
                     Map<String, String> params);

    void setCrashUploadCallback(ICrashUploadCallback callback);

    /**
     * The callback gives the game script's stack when a crash happens.
     */
    void setScriptStackCallback(IScriptCallback callback);

    /**
     * Told after each crash report is uploaded.
     */
    interface ICrashUploadCallback {
        void afterUploadOne(String crashType, String data);
    }

    /**
     * Supplies the game script's crash details.
     */
    interface IScriptCallback {
        String getCrashReason();

        String getCrashName();

        String getCrashStack();
    }
}
