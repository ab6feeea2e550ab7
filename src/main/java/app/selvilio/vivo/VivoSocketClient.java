/*
 * Wraps a LocalSocket to the service named "perfsdkmon". connect runs on the connection's handler
 * thread and tries up to three times, one second apart, blocking that thread meanwhile. It then
 * starts a reader thread that feeds handleAcceptedMessage. send writes the JSON text with no
 * delimiter between messages.
 */
package app.selvilio.vivo;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.util.Log;

import app.turbo.CallbackDispatcher;

import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONObject;

public class VivoSocketClient {
    public final LocalSocket socket = new LocalSocket();
    public boolean received = false;
    public VivoSession session;

    public void connect() {
        // The reader is started after the loop even when all three attempts failed.
        for (int i = 0; i < 3; i++) {
            try {
                socket.connect(new LocalSocketAddress("perfsdkmon"));
                break;
            } catch (IOException e) {
                Log.d("selvilio", "vivo socket connect failed");
                e.printStackTrace();
                try {
                    Thread.sleep(1000);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        new Thread(new VivoSocketReader(this)).start();
    }

    public void send(JSONObject payload) throws IOException {
        OutputStream outputStream = socket.getOutputStream();
        // The payload is written as raw JSON text, one object per call.
        outputStream.write(payload.toString().getBytes());
        outputStream.flush();
    }

    public final void handleAcceptedMessage(String message) {
        // Set before parsing, so even an unparseable message counts as proof that the service
        // answered.
        received = true;

        // session stays null until VivoSelviLio's delayed check succeeds, so earlier messages only
        // set received.
        if (session != null) {
            try {
                JSONObject payload = new JSONObject(message);
                if (payload.has(VivoSession.TEM_KEY)) {
                    CallbackDispatcher.Holder.INSTANCE.notifyTemperature(payload.getString(VivoSession.TEM_KEY));
                }
                if (payload.has(VivoSession.FRE_KEY)) {
                    String val = payload.getString(VivoSession.FRE_KEY);
                    // "0" gives (0, 0), "1" gives (1, 1), "2" gives (2, 2) and "3" gives (2, 3);
                    // other values are ignored.
                    switch (val) {
                        case "0":
                            CallbackDispatcher.Holder.INSTANCE.notifyFrequency(0, 0);
                            break;
                        case "1":
                            CallbackDispatcher.Holder.INSTANCE.notifyFrequency(1, 1);
                            break;
                        case "2":
                            CallbackDispatcher.Holder.INSTANCE.notifyFrequency(2, 2);
                            break;
                        case "3":
                            CallbackDispatcher.Holder.INSTANCE.notifyFrequency(2, 3);
                            break;
                    }
                }
            } catch (Exception e) {
                Log.d("selvilio", "vivo handle accept message error: " + message);
            }
        }

        Log.d("selvilio", "handle accept message:" + message);
    }
}
