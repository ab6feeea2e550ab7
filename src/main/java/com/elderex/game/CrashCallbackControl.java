/*
 * Feeds a script stack into the crash reports built by the crash service that Rocket provides.
 * When the service asks for the stack, the cached string is cleared and the CrashCallback's
 * getCrashInfo is invoked. The stored string can only become non-empty through
 * SetCrashStackString, called during that call or from another thread. Name and reason are fixed
 * placeholders.
 */
package com.elderex.game;

import android.util.Log;

import com.bytedance.ttgame.module.crash.api.ICrashService;
import com.bytedance.ttgame.rocketapi.Rocket;
import com.elderex.game.crash.CrashCallback;

public class CrashCallbackControl {

    private CrashCallback crashCallback;
    private String crashStackString;
    private static final String TAG = "CrashCallback";

    public void registerCrashCallback() {
        Log.i(TAG, "ICrashService.  registerCrashCallback ");

        // The callback reads crashCallback only when a report asks for the stack, so
        // SetCrashCallback may be called before or after this registration.
        ICrashService crashService = Rocket.getInstance().getComponent(ICrashService.class);
        crashService.setScriptStackCallback(new ICrashService.IScriptCallback() {
            @Override
            public String getCrashName() {
                Log.i(TAG, "ICrashService.  getCrashName ");
                return "Name";
            }

            @Override
            public String getCrashReason() {
                Log.i(TAG, "ICrashService.  getCrashName ");
                return "Reason";
            }

            @Override
            public String getCrashStack() {
                Log.i(TAG, "ICrashService.  getCrashStack ");
                // Clearing first keeps a stale stack from an earlier report from being returned.
                crashStackString = "";
                if (crashCallback != null) {
                    crashCallback.getCrashInfo();
                }
                // If SetCrashStackString stored null, this test passes and null is returned rather
                // than the placeholder.
                if (!"".equals(crashStackString)) {
                    return crashStackString;
                }

                return "CrashStack";
            }
        });
    }

    public void SetCrashStackString(String crashInfo) {
        Log.i(TAG, "ICrashService.  SetCrashStackString ");
        crashStackString = crashInfo;
    }

    public void SetCrashCallback(CrashCallback crashCallbacks) {
        Log.i(TAG, "ICrashService.  SetCrashCallback ");
        crashCallback = crashCallbacks;
    }

}
