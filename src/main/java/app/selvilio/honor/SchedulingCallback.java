package app.selvilio.honor;

import app.selvilio.honor.scheduling.kit.SchedulingManager;

/**
 * The scheduling service's register, scene and thread results come back to this listener.
 */
public interface SchedulingCallback extends SchedulingManager.Callback2 {
}
