/*
 * Initializes and starts the GsdkSyncManager singleton with device, install, app, version and
 * channel values read from BRNManager. It then registers a listener for one biz id, and each data
 * update it receives starts a bundle update check. The environment is chosen by precedence: boe
 * wins over sandbox, and sandbox wins over the online choice made from flavor and server region.
 */
package com.bytedance.react.framework.bytesync;

import android.content.Context;

import com.bytedance.react.framework.core.BRNBundleManager;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.sync.interfaze.OnDataUpdateListener;
import com.bytedance.sync.interfaze.SyncData;
import com.bytedance.ttgame.gsdksync.GsdkSyncManager;

public class GsdkSyncHandler {

    public static void initSync(Context context) {
        GsdkSyncManager gsdkSyncManager = GsdkSyncManager.getInstance(context);

        GsdkSyncManager.InitBuilder builder = new GsdkSyncManager.InitBuilder();
        builder.setDid(BRNManager.newInstance().getServerDeviceId());
        builder.setIid(BRNManager.newInstance().getInstallId());
        builder.setAppId(BRNManager.newInstance().getAppID());
        builder.setVersionCode(BRNManager.newInstance().getSDKVersion());
        // SG is the default. CN flavor picks ONLINE_CN. Otherwise region 10 keeps SG, region 20
        // picks VA, and any other region also stays on SG.
        GsdkSyncManager.Environment2 environment2 = GsdkSyncManager.Environment2.ONLINE_I18N_SG;
        if (BRNManager.newInstance().isCnFlavor()) {
            environment2 = GsdkSyncManager.Environment2.ONLINE_CN;
        } else {
            if (BRNManager.newInstance().getServerRegion() == 10) {
                environment2 = GsdkSyncManager.Environment2.ONLINE_I18N_SG;
            } else if (BRNManager.newInstance().getServerRegion() == 20) {
                environment2 = GsdkSyncManager.Environment2.ONLINE_I18N_VA;
            }
        }
        // This block overrides the online choice above. For example, a CN build with both boe and
        // sandbox set ends on BOE_CN, because sandbox is only checked when boe is off.
        if (BRNManager.newInstance().isBoe()) {
            if (BRNManager.newInstance().isCnFlavor()) {
                environment2 = GsdkSyncManager.Environment2.BOE_CN;
            } else {
                environment2 = GsdkSyncManager.Environment2.BOE_I18N;
            }
        } else {
            if (BRNManager.newInstance().isSanbox()) {
                if (BRNManager.newInstance().isCnFlavor()) {
                    environment2 = GsdkSyncManager.Environment2.SANDBOX_CN;
                } else {
                    environment2 = GsdkSyncManager.Environment2.SANDBOX_I18N;
                }
            }
        }
        builder.setEnv(environment2);
        builder.setChannel(BRNManager.newInstance().getChannel());

        // init has to receive the builder before start, and the biz callback is registered only
        // after the manager has started.
        gsdkSyncManager.init(builder);
        gsdkSyncManager.start();
        long bizID = 8;

        // The biz id is 8 normally and 57 under boe, so the listener has to match the environment
        // chosen above.
        if (BRNManager.newInstance().isBoe()) {
            bizID = 57;
        }

        gsdkSyncManager.registerBizCallback(bizID, new OnDataUpdateListener() {
            @Override
            public void onDataUpdate(SyncData.Payload data) {
                // The payload is not read; any update for this biz id only triggers
                // BRNBundleManager.checkupdate.
                BRNBundleManager.checkupdate(null, true, false);
            }
        });
    }
}
