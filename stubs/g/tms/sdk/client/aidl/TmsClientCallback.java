package g.tms.sdk.client.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the vendor game service's client callback (Transsion TMS, a system service not
 * rebuilt here): the binder a client hands the service with registerCallback. The game adds no
 * handlers, so the Adapter is a bare binder.
 */
public interface TmsClientCallback extends IInterface {
    String DESCRIPTOR = "com.transsion.tms.sdk.aidl.ITMSClientCallback";

    abstract class Adapter extends Binder implements TmsClientCallback {
        public Adapter() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
