package com.bytedance.frankie.so;

import com.bytedance.frankie.patch.model.PatchFetchInfo;
import com.meituan.robust.Patch;

import java.util.List;

/**
 * Stand-in for the patch service client's listener of engine code patches (not rebuilt here):
 * the steps of one fetch, from "no patch" to download, install and load.
 */
public interface Il2CppPatchListener {
    void onNoPatch();

    void onPatchAlreadyApplied(PatchFetchInfo patchInfo);

    void onFetchPatchFailed(int reason, String errorMsg);

    void onPatchResult(boolean result, Patch patch, String msg);

    void onPatchInvalidate(PatchFetchInfo patchInfo);

    void exceptionLog(String msg);

    void onPatchDownloadResult(int status, Patch patch);

    void onPatchInfoResponse(String response);

    void onPatchSoInstall(boolean success, Patch patch, SoPatchInfo so, String msg);

    void onPatchSoAutoLoadAfterInstall(boolean success, String patch, List<String> soList, String msg);

    void onPatchSoLoad(String soName);
}
