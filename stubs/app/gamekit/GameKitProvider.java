package app.gamekit;

/**
 * Stand-in for the phone maker's game kit client entry (its game service is a device, not
 * rebuilt here). getInstance gives the process's one GameKit.
 */
public abstract class GameKitProvider {
    /** Receives the phone info (JSON text) the game service pushes. */
    public interface PhoneInfoListener {
        void onPhoneInfoUpdated(String info);
    }

    private static GameKit instance;

    public static synchronized GameKitProvider getInstance() {
        if (instance == null) {
            instance = new GameKit();
        }
        return instance;
    }
}
