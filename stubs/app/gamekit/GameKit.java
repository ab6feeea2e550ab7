package app.gamekit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Stand-in for the game kit client's state: the registry it registers through, the last phone
 * info the service pushed, and the game's listener. Pushes arrive on internalListener, are cached
 * and handed to the game's listener on the main thread (message 1).
 */
public class GameKit extends GameKitProvider {
    public Object registry;
    public boolean registered;
    public volatile String phoneInfo;
    public PhoneInfoListener gameCallback;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            PhoneInfoListener listener = gameCallback;
            if (msg.what == 1 && listener != null) {
                listener.onPhoneInfoUpdated((String) msg.obj);
            }
        }
    };
    public final PhoneInfoListener internalListener = info -> {
        phoneInfo = info;
        Message message = handler.obtainMessage(1);
        message.obj = info;
        handler.sendMessage(message);
    };
}
