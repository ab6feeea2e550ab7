/*
 * Brings up the TTNet network stack for the downloader when nothing else has already done so. It
 * returns at once if a TTNet depend is installed. Otherwise it probes for a region-specific class,
 * and only if that probe fails does it run its own setup: storage context, x86 debug mode, a
 * Cronet adapter, the TTNet depend, and a Cronet choice by API level, before initialising. If the
 * class is present but TTNet is still uninitialised, it only logs an error.
 */
package app.hades.downloader;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.bytedance.hades.downloader.api.DownloaderDepend;
import com.bytedance.keva.KevaBuilder;
import com.bytedance.ttnet.TTNetInit;
import com.bytedance.ttnet.config.AppConfig;
import com.bytedance.ttnet.debug.DebugSetting;

import org.chromium.CronetAppProviderManager;
import org.chromium.CronetDependManager;

public class NetworkInitializer {


    public static void initTTNet(Context context, DownloaderDepend depend) {
        boolean isTtnetReady = false;
        try {
            // Any Throwable, such as the TTNet classes being absent, leaves the flag false so that
            // setup proceeds.
            isTtnetReady = TTNetInit.getTTNetDepend() != null;
        } catch (Throwable ignored) {
        }

        if (isTtnetReady) {
            // init already
            return;
        }

        boolean gsdkReady = false;
        int serverRegion = depend.getServerRegion();
        try {
            // Server region 0 selects the class name ending in RocketCn and every other region the
            // one ending in Rocket; loading either without error marks it as present.
            if (serverRegion == 0) {
                Class.forName(new StringBuilder().append("com.bytedance.ttgame.rocketapi.").append("RocketCn").toString());
            } else {
                Class.forName(new StringBuilder().append("com.bytedance.ttgame.rocketapi.").append("Rocket").toString());
            }
            gsdkReady = true;
        } catch (Throwable ignored) {
        }

        if (!gsdkReady) {
            Log.i("Hades-J", "init ttnet by Hades，this can only run in test mode，online mode please init GSDK first");

            KevaBuilder.getInstance().setContext(context);

            int currentVersion = Build.VERSION.SDK_INT;

            try {
                // On Lollipop and later only the first entry of SUPPORTED_ABIS is checked, while
                // older releases fall back to CPU_ABI; an x86 match switches TTNet to the debug
                // environment with x86 support.
                if (currentVersion >= Build.VERSION_CODES.LOLLIPOP) {
                    if (Build.SUPPORTED_ABIS.length > 0) {
                        if (Build.SUPPORTED_ABIS[0].contains("x86")) {
                            TTNetInit.setEnv(TTNetInit.ENV.DEBUG);
                            DebugSetting.x86Support(context, true);
                        }
                    }
                } else if(Build.CPU_ABI.contains("x86")) {
                    TTNetInit.setEnv(TTNetInit.ENV.DEBUG);
                    DebugSetting.x86Support(context, true);
                }

                DownloaderCronetAdapter previousAdapter = DownloaderCronetAdapter.instance;
                try {
                    DownloaderCronetAdapter adapter = new DownloaderCronetAdapter(depend);
                    // The adapter is published as the static instance before it is registered with
                    // both Cronet managers; a failure here is printed and setup continues.
                    DownloaderCronetAdapter.instance = adapter;
                    CronetDependManager.inst().setAdapter(adapter);
                    CronetAppProviderManager.inst().setAdapter(adapter);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }

                TTNetInit.setTTNetDepend(new DownloaderTTNetDepend(context, depend));
                // Below Lollipop Cronet is turned off, otherwise it is forced on.
                if (currentVersion < Build.VERSION_CODES.LOLLIPOP) {
                    AppConfig.getInstance(context).setForceNotUseCronet(true);
                } else {
                    AppConfig.getInstance(context).setForceUseCronet(true);
                }
                // The context is cast to Application, so a non-Application context throws here;
                // the outer catch swallows that and TTNet stays uninitialised.
                TTNetInit.tryInitTTNet(context, (Application) context, null, null, null, true);
                TTNetInit.forceInitCronetKernel();

            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            Log.e("Hades-J", "has GSDK, but ttnet not init!");
        }
    }
}
