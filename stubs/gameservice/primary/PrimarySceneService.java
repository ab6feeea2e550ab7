package gameservice.primary;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the phone maker's primary game scene service interface (a system service, not
 * rebuilt here). Only a service in this process is reached: asInterface gives the local
 * implementation a bound binder carries, else null (service not available).
 */
public interface PrimarySceneService extends IInterface {
    String DESCRIPTOR = "gameservice.primary.PrimarySceneService";

    boolean isSceneSdkSupported() throws RemoteException;

    int registerSceneCallback(IBinder callback, float interval) throws RemoteException;

    void updateGameInfo(String info) throws RemoteException;

    String getSysStatus() throws RemoteException;

    float getVersion() throws RemoteException;

    abstract class Stub extends android.os.Binder implements PrimarySceneService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static PrimarySceneService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof PrimarySceneService ? (PrimarySceneService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
