package app.honor.gamesdk;

import android.os.Bundle;

/**
 * Stand-in for the phone maker's game SDK client (its game service is a device, not rebuilt
 * here): what a game sends to the game service.
 */
public abstract class GameSdk {
    /** Whether sdkVersion is at least minVersion (dotted numbers). */
    public abstract boolean checkVersion(String sdkVersion, String minVersion);

    public abstract void setScene(int bigScene, int scene, int orientation);

    public abstract void sendSettings(Bundle settings);

    public abstract void sendBundle(Bundle bundle);
}
