package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Unity engine's player page (the engine is not rebuilt here): a plain page
 * that makes itself the engine's current activity, as the engine's page does.
 */
public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unity's activity also starts the engine; this stub does not.
        UnityPlayer.currentActivity = this;
    }
}
