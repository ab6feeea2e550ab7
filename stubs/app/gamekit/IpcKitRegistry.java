package app.gamekit;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the game kit client's registration with the game service (a device): the package
 * and pid it registered, the callback binder the service pushes phone info to (code 1, a string),
 * and the encoder of reported data.
 */
public class IpcKitRegistry {
    public static final Object lock = new Object();
    public static IpcKitRegistry instance;

    public GameKitProvider.PhoneInfoListener listener;
    public String packageName;
    public int pid;
    public SdkCallback sdkCallback;
    /** Report settings the service sends; null until it does. */
    public String config;
    public final EncoderFactory encoderFactory = new EncoderFactory();

    public class SdkCallback extends Binder {
        static final String DESCRIPTOR = "app.gamekit.ISdkCallback";

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                data.enforceInterface(DESCRIPTOR);
                String info = data.readString();
                GameKitProvider.PhoneInfoListener target = listener;
                if (target != null) {
                    target.onPhoneInfoUpdated(info);
                }
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }

    /** Reported data goes out as the game wrote it. */
    public static class Encoder {
        public String encode(String packageName, String value) {
            return value;
        }
    }

    public static class EncoderFactory {
        public Encoder create(String value, String config) {
            return new Encoder();
        }
    }
}
