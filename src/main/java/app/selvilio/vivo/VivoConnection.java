/*
 * Owns the socket client and one HandlerThread that runs all socket work in order: message 0
 * connects, and message 1 sends the JSONObject carried in obj. Because there is a single looper,
 * sends queued after a connect run only after the connect attempts return. Send failures are
 * logged and dropped.
 */
package app.selvilio.vivo;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.IOException;

import org.json.JSONObject;

public class VivoConnection {
    public final VivoSocketClient socketClient = new VivoSocketClient();
    /**
     * Set by VivoSelviLio when a connect request is queued; it does not mean the socket is open,
     * and it gates sendKeyValue.
     */
    public boolean connected = false;
    public final HandlerThread thread = new HandlerThread("SelviLio");
    public final Handler handler;

    public VivoConnection() {
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    socketClient.connect();
                } else if (msg.what == 1) {
                    try {
                        socketClient.send((JSONObject) msg.obj);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }
}
