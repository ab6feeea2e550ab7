package app.honor.gamesdk;

import android.os.Bundle;

/**
 * Stand-in for the game SDK client's session with the phone maker's game service (a device, not
 * on this host). The session is registered only by that service, so here it stays unregistered
 * and what a game sends is logged and dropped.
 */
public class GameSession extends GameSdk {
    public static final Object LOCK = new Object();
    public static GameSession instance;

    public boolean registered;
    public SdkLogger logger = new SdkLogger();
    public String gameId;

    @Override
    public boolean checkVersion(String sdkVersion, String minVersion) {
        if (sdkVersion == null || minVersion == null) {
            return false;
        }
        String[] a = sdkVersion.split("\\.");
        String[] b = minVersion.split("\\.");
        try {
            for (int i = 0; i < Math.max(a.length, b.length); i++) {
                int x = i < a.length ? Integer.parseInt(a[i]) : 0;
                int y = i < b.length ? Integer.parseInt(b[i]) : 0;
                if (x != y) {
                    return x > y;
                }
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    @Override
    public void setScene(int bigScene, int scene, int orientation) {
        send("setScene:" + bigScene + "," + scene + "," + orientation);
    }

    @Override
    public void sendSettings(Bundle settings) {
        send("sendSettings:" + settings);
    }

    @Override
    public void sendBundle(Bundle bundle) {
        send("sendBundle:" + bundle);
    }

    private void send(String message) {
        logger.log((registered ? "" : "not registered, dropped ") + message);
    }
}
