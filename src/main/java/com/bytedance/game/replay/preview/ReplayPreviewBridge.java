/*
 * Static registry between native code and Java players. initJNI loads the replay_preview library
 * once, through the configured LibLoader when one is set, and then calls native init. Players are
 * created from a token and kept under 1-based ids, while PreviewInfo objects are stored under
 * generated keys that generateToken returns inside a JSON PreviewToken.
 */
package com.bytedance.game.replay.preview;

import android.content.Context;
import android.util.Log;

import com.bytedance.game.geditor.config.GMediaEditorConfig;
import com.bytedance.game.geditor.config.LibLoader;

import java.util.HashMap;

public class ReplayPreviewBridge {
    public static final String TAG = "ReplayPreviewBridge";
    public static final String LIB_NAME_REPLAY_PREVIEW = "replay_preview";
    public static final HashMap<String, PreviewInfo> sPreviewInfoMap = new HashMap<>();
    public static final HashMap<Integer, ReplayUnityPlayer> sPlayerMap = new HashMap<>();
    public static Context sAppContext;
    private static boolean sInit = false;

    public static void initJNI(Context context) {
        // The flag is set before loading, so a failed load is not retried on later calls.
        if (sInit) return;
        sInit = true;
        LibLoader libLoader = GMediaEditorConfig.INSTANCE.getLibLoader();
        try {
            if (libLoader != null) {
                libLoader.load(LIB_NAME_REPLAY_PREVIEW);
            } else {
                System.loadLibrary(LIB_NAME_REPLAY_PREVIEW);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        sAppContext = context.getApplicationContext();
        GMediaEditorConfig.INSTANCE.setAppContext(sAppContext);
        init();
    }

    public static int createPlayer(String token) {
        Log.d(TAG, "createPlayer() called with: token = [" + token + "]");
        ReplayUnityPlayer replayUnityPlayer = null;
        try {
            replayUnityPlayer = new ReplayUnityPlayer(token);
        } catch (Throwable e) {
            e.printStackTrace();
            // Returns 0 for failure, since valid ids start at 1.
            return 0;
        }
        synchronized (sPlayerMap) {
            // The next index is the map size. removePlayer stores null rather than removing the
            // key, so the size never shrinks and indices are not reused. Example: with two players
            // the size is 2, the new player goes under index 2, and the caller gets id 3.
            int id = sPlayerMap.size();
            Log.d(TAG, "createPlayer() end: replayUnityPlayer = " + replayUnityPlayer);
            sPlayerMap.put(id, replayUnityPlayer);
            return id + 1;
        }
    }

    public static ReplayUnityPlayer getPlayer(int id) {
        synchronized (sPlayerMap) {
            // Ids are 1-based, so id 1 reads index 0; a removed or unknown id yields null.
            return sPlayerMap.get(id - 1);
        }
    }

    public static ReplayUnityPlayer removePlayer(int id) {
        Log.d(TAG, "removePlayer() called with: playerId = [" + id + "]");
        synchronized (sPlayerMap) {
            // Putting null keeps the key in the map and returns the previous player.
            ReplayUnityPlayer replayUnityPlayer = sPlayerMap.put(id - 1, null);
            Log.d(TAG, "removePlayer() end: replayUnityPlayer = " + replayUnityPlayer);
            return replayUnityPlayer;
        }
    }

    /**
     * Locks on the class, which is separate from the sPlayerMap lock. Stores the info through
     * MapUtil and pairs the returned key with the setting's width and height.
     */
    public static synchronized String generateToken(PreviewInfo info) {
        String token = MapUtil.putValue(sPreviewInfoMap, info);
        PreviewToken previewToken = new PreviewToken(info.setting.getWidth(), info.setting.getHeight(), token);
        return GsonUtil.getInstance().toJson(previewToken);
    }

    public static native void init();
}
