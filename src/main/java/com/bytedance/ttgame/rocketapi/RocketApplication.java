package com.bytedance.ttgame.rocketapi;

import android.app.Application;
import android.content.Context;

/**
 * Base Application of a game using the SDK: notes when the app was launched, before anything
 * else runs, and gives the SDK the application before init.
 */
public class RocketApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before Application.onCreate, so this time is taken before the
        // app's own startup code.
        Rocket.sApplicationStartTime = System.currentTimeMillis();
        Rocket.sApplication = this;
    }
}
