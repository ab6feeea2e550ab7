/*
 * Connects the crash service's script-stack callback to a CrashCallbackOversea hook that the game
 * supplies. registerCrashCallback installs a callback whose getCrashStack empties the shared
 * crashStackString, calls getCrashInfo, and expects the hook to call SetCrashStackString before it
 * returns. The stored text is then reported. SetCrashCallback must run before a crash, or the hook
 * is skipped and the fallback text is sent.
 */
package com.elderex.game_oversea;

import android.util.Log;

import com.bytedance.ttgame.module.crash.api.ICrashService;
import com.bytedance.ttgame.rocketapi.Rocket;
import com.elderex.game_oversea.crash.CrashCallbackOversea;

public class CrashCallbackControlOversea {
    private static final String TAG = "CrashCallback";
    private CrashCallbackOversea crashCallbackOversea;
    private String crashStackString;

    public void registerCrashCallback() {
        Log.i(TAG, "ICrashService.  registerCrashCallback ");
        Rocket.getInstance().getComponent(ICrashService.class)
                .setScriptStackCallback(new ICrashService.IScriptCallback() {
                    @Override
                    public String getCrashName() {
                        Log.i(TAG, "ICrashService.  getCrashName ");
                        // Name and reason are fixed strings and never come from the game.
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
                        // Emptying the field first means a stack set during an earlier request is
                        // never reported again.
                        crashStackString = "";
                        if (null != crashCallbackOversea)
                            crashCallbackOversea.getCrashInfo();

                        // A null set by the hook also passes this test and is returned unchanged.
                        if (!"".equals(crashStackString))
                            return crashStackString;

                        return "CrashStack";
                    }

                });
    }

    public void SetCrashStackString(String crashInfo) {
        Log.i(TAG, "ICrashService.  SetCrashStackString ");
        crashStackString = crashInfo;
    }

    public void SetCrashCallback(CrashCallbackOversea crashCallbackOversea) {
        Log.i(TAG, "ICrashService.  SetCrashCallback ");
        this.crashCallbackOversea = crashCallbackOversea;
    }

}
