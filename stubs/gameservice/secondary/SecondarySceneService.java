package gameservice.secondary;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the phone maker's secondary game scene service interface (a system service, not
 * rebuilt here). Only a service in this process is reached: asInterface gives the local
 * implementation a bound binder carries, else null (service not available).
 */
public interface SecondarySceneService extends IInterface {
    String DESCRIPTOR = "gameservice.secondary.SecondarySceneService";

    boolean isSceneSdkSupported() throws RemoteException;

    int registerSceneCallback(IBinder callback, float interval) throws RemoteException;

    void updateGameInfo(String info) throws RemoteException;

    String getSysStatus() throws RemoteException;

    float getVersion() throws RemoteException;

    abstract class Stub extends android.os.Binder implements SecondarySceneService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static SecondarySceneService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof SecondarySceneService ? (SecondarySceneService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
