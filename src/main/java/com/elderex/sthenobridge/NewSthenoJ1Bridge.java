/*
 * Forwards the events of an IL2CPP hot-patch fetch to Unity script and lets script restart the
 * app. fetchIl2CppPatch registers one anonymous listener with Frankie.getInstance(). Each callback
 * logs, packs its details into a string map with an event_name key, serializes that map with
 * JSONObject, and sends the text through UnityPlayer.UnitySendMessage to the
 * NativeSDK.NativeSDKManager object, using a method name for each event. Results reach Unity only
 * through these messages, so the boolean the fetch returns says nothing about success.
 * isGameSelfPatch decides which patch results are forwarded.
 */
package com.elderex.sthenobridge;

import android.util.Log;

import com.bytedance.frankie.Frankie;
import com.bytedance.frankie.patch.model.PatchFetchInfo;
import com.bytedance.frankie.so.Il2CppPatchListener;
import com.bytedance.frankie.so.SoPatchInfo;
import com.meituan.robust.Patch;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NewSthenoJ1Bridge {

    /**
     * Log tag for every message this bridge writes.
     */
    private final String TAG = "NewSthenoJ1Bridge";

    /**
     * Always returns true right after registering the listener; outcomes arrive later through the
     * listener methods below, and each sends its own message to Unity.
     */
    public boolean fetchIl2CppPatch() {
        Frankie.getInstance().fetchIl2CppPatch(new Il2CppPatchListener() {
            @Override
            public void onNoPatch() {
                Log.d(TAG, "onNoPatch");
                // The map holds only event_name, so Unity receives
                // {"event_name":"stheno_no_il2cpp_patch"}.
                Map<String, String> map = new HashMap<>();
                map.put("event_name", "stheno_no_il2cpp_patch");

                // JSONObject copies the map and toString gives compact JSON text; the same two
                // steps recur in each handler below.
                JSONObject jsonObject = new JSONObject(map);
                String s = jsonObject.toString();
                Log.d(TAG, "onNoPatch jsonInfo" + s);
                // The first argument is the Unity GameObject name, and the second is the script
                // method called on it with the JSON string.
                UnityPlayer.UnitySendMessage(
                        "NativeSDK.NativeSDKManager",
                        "SthenoOnNoPatch",
                        s);

            }

            @Override
            public void onPatchAlreadyApplied(PatchFetchInfo patchInfo) {
                // patchInfo is ignored; only the event name reaches Unity.
                Log.d(TAG, "onPatchAlreadyApplied");
                Map<String, String> map = new HashMap<>();
                map.put("event_name", "stheno_il2cpp_patch_already_applied");

                JSONObject jsonObject = new JSONObject(map);
                String s = jsonObject.toString();
                Log.d(TAG, "onPatchAlreadyApplied jsonInfo" + s);

                UnityPlayer.UnitySendMessage(
                        "NativeSDK.NativeSDKManager",
                        "SthenoOnPatchAlreadyApplied",
                        s);
            }

            @Override
            public void onFetchPatchFailed(int reason, String errorMsg) {
                // errorMsg is joined into the log directly, so a null shows as the word null.
                Log.d(TAG, "onFetchPatchFailed" + ", reason:" + reason + ", errorMsg:" + errorMsg);

                Map<String, String> map = new HashMap<>();
                map.put("event_name", "stheno_fetch_il2cpp_patch_error");
                // The reason is turned into a string, so the JSON carries "reason":"3" rather than
                // a number.
                map.put("reason", String.valueOf(reason));
                map.put("errorMsg", errorMsg);

                JSONObject jsonObject = new JSONObject(map);
                String s = jsonObject.toString();
                Log.d(TAG, "onFetchPatchFailed jsonInfo" + s);

                UnityPlayer.UnitySendMessage(
                        "NativeSDK.NativeSDKManager",
                        "SthenoOnFetchPatchFailed",
                        s);
            }

            @Override
            public void onPatchResult(boolean result, Patch patch, String msg) {
                Log.d(TAG, "onPatchResult" + ", result:" + result + ", patch:" + (patch == null ? null : patch.getName()));

                // Results are forwarded only for patches whose names carry the game's prefixes; a
                // null patch or any other name is logged and dropped.
                if (patch != null && isGameSelfPatch(patch.getName())) {
                    Map<String, String> map = new HashMap<>();
                    map.put("event_name", "stheno_patch_result");
                    // Booleans and versions are sent as strings, for example "success":"true".
                    map.put("success", String.valueOf(result));
                    map.put("patch_name", patch.getName());
                    map.put("patch_version", String.valueOf(patch.getPluginVersion()));

                    JSONObject jsonObject = new JSONObject(map);
                    String s = jsonObject.toString();
                    Log.d(TAG, "onPatchResult jsonInfo" + s);

                    UnityPlayer.UnitySendMessage(
                            "NativeSDK.NativeSDKManager",
                            "SthenoOnPatchResult",
                            s);
                }
            }

            @Override
            public void onPatchInvalidate(PatchFetchInfo patchInfo) {
                Log.d(TAG, "onPatchInvalidate" + ", patch:" + (patchInfo == null ? null : patchInfo.getName()));

                // Without patch info nothing is sent, because both the name and the version come
                // from it.
                if (patchInfo != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("event_name", "stheno_patch_invalidate");
                    map.put("patch_name", patchInfo.getName());
                    // Here the version comes from getVersionCode, unlike the getPluginVersion used
                    // in the events based on Patch.
                    map.put("patch_version", String.valueOf(patchInfo.getVersionCode()));

                    JSONObject jsonObject = new JSONObject(map);
                    String s = jsonObject.toString();
                    Log.d(TAG, "onPatchInvalidate jsonInfo" + s);

                    UnityPlayer.UnitySendMessage(
                            "NativeSDK.NativeSDKManager",
                            "SthenoOnPatchInvalidate",
                            s);
                }
            }

            @Override
            public void exceptionLog(String msg) {
                // Only logged; Unity is not told about these.
                Log.d(TAG, "exceptionLog:" + msg);
            }

            @Override
            public void onPatchDownloadResult(int status, Patch patch) {
                Log.d(TAG, "onPatchDownloadResult" + ", status:" + status + ", patch:" + (patch == null ? null : patch.getName()));

                // Unlike onPatchResult, this reports any non-null patch, not just the game's own.
                if (patch != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("event_name", "stheno_patch_download");
                    // The status is sent as its decimal string, unchanged.
                    map.put("status", String.valueOf(status));
                    map.put("patch_name", patch.getName());
                    map.put("patch_version", String.valueOf(patch.getPluginVersion()));

                    JSONObject jsonObject = new JSONObject(map);
                    String s = jsonObject.toString();
                    Log.d(TAG, "onPatchDownloadResult jsonInfo" + s);

                    UnityPlayer.UnitySendMessage(
                            "NativeSDK.NativeSDKManager",
                            "SthenoOnPatchDownloadResult",
                            s);
                }
            }

            @Override
            public void onPatchInfoResponse(String response) {
                // The response is forwarded as it is, with no event_name wrapper, so Unity
                // receives the raw text from the patch service.
                Log.d(TAG, "onPatchInfoResponse jsonInfo" + response);
                UnityPlayer.UnitySendMessage(
                        "NativeSDK.NativeSDKManager",
                        "SthenoOnPatchInfoResponse",
                        response);
            }

            @Override
            public void onPatchSoInstall(boolean success, Patch patch, SoPatchInfo so, String msg) {
                Log.d(TAG, "onPatchSoInstall" + ", success:" + success + ", patch:" + (patch == null ? null : patch.getName())
                        + ", so:" + (so != null ? so.name : null));

                // Needs both the patch and the so entry, because name, version and so_name come
                // from them.
                if (patch != null && so != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("event_name", "stheno_patch_so_install");
                    map.put("success", String.valueOf(success));
                    map.put("patch_name", patch.getName());
                    map.put("patch_version", String.valueOf(patch.getPluginVersion()));
                    map.put("so_name", so.name);

                    JSONObject jsonObject = new JSONObject(map);
                    String s = jsonObject.toString();
                    Log.d(TAG, "onPatchSoInstall jsonInfo" + s);

                    UnityPlayer.UnitySendMessage(
                            "NativeSDK.NativeSDKManager",
                            "SthenoOnPatchSoInstall",
                            s);
                }
            }

            @Override
            public void onPatchSoAutoLoadAfterInstall(boolean success, String patch, List<String> soList, String msg) {
                // soList and msg are not sent; only success and the patch name go to Unity.
                Log.d(TAG, "onPatchSoAutoLoadAfterInstall" + ", success:" + success + ", patch:" + patch);

                Map<String, String> map = new HashMap<>();
                map.put("event_name", "stheno_patch_so_auto_load_after_install");
                map.put("success", String.valueOf(success));
                // patch is a plain name string here and is stored without a null check.
                map.put("patch_name", patch);

                JSONObject jsonObject = new JSONObject(map);
                String s = jsonObject.toString();
                Log.d(TAG, "onPatchSoAutoLoadAfterInstall jsonInfo" + s);

                UnityPlayer.UnitySendMessage(
                        "NativeSDK.NativeSDKManager",
                        "SthenoOnPatchSoAutoLoadAfterInstall",
                        s);
            }

            @Override
            public void onPatchSoLoad(String soName) {
                Log.d(TAG, "onPatchSoLoad" + ", soName:" + soName);

                // Sent for every load, with no filter on the so name.
                Map<String, String> map = new HashMap<>();
                map.put("event_name", "stheno_patch_so_load");
                map.put("so_name", soName);

                JSONObject jsonObject = new JSONObject(map);
                String s = jsonObject.toString();
                Log.d(TAG, "onPatchSoLoad jsonInfo" + s);

                UnityPlayer.UnitySendMessage(
                        "NativeSDK.NativeSDKManager",
                        "SthenoOnPatchSoLoad",
                        s);
            }
        });

        return true;
    }

    /**
     * Returns false only if Frankie.getInstance().restart throws; true means the call returned,
     * with the toast passed through unchanged.
     */
    public boolean restartApp(String toast) {
        Log.d(TAG, "call restartApp, toast:" + toast);

        try {
            Frankie.getInstance().restart(toast);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Matches by prefix only. config_robust_stheno_il2cpp_2682_v5 passes and
     * config_robust_stheno_game_2682_x does not, while null is rejected before startsWith could
     * throw.
     */
    private boolean isGameSelfPatch(String patchName) {
        if (patchName == null) {
            return false;
        }

        return patchName.startsWith("config_robust_stheno_game_app_2682_") ||
                patchName.startsWith("config_robust_stheno_il2cpp_2682_");
    }
}
