package com.bytedance.ttgame.framework.gbridge;

import android.app.Activity;
import android.app.Application;

/**
 * Gives bridge modules the host application and the engine's current activity.
 */
public interface IApplicationProvider {

    Application getApplication();

    Activity getCurrentActivity();
}
