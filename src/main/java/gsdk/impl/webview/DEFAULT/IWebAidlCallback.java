/*
 * Lets one process report a result back to another over Binder: onCallback carries a success flag,
 * a message and a map of parameters. The Proxy writes them in that order after the interface token
 * and transacts synchronously; the Stub checks the token, reads them back in the same order and
 * calls its own onCallback. ICloseAidlInterface and IWebAidlInterface receive this callback as a
 * binder and rebuild it with Stub.asInterface. NullWebAidlCallback ignores every call and reports
 * no binder.
 */
package gsdk.impl.webview.DEFAULT;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface IWebAidlCallback extends IInterface {
    String DESCRIPTOR = "com.bytedance.ttgame.module.webview.IWebAidlCallback";

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements IWebAidlCallback {
        /**
         * Transaction code the Proxy sends and the Stub switches on for onCallback.
         */
        static final int TRANSACTION_onCallback = (IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IWebAidlCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // In the same process the caller gets the Stub itself, and the map object is handed
            // over directly rather than parceled.
            if (((iin != null) && (iin instanceof IWebAidlCallback))) {
                return ((IWebAidlCallback) iin);
            }
            return new IWebAidlCallback.Stub.Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onCallback: {
                    boolean success;
                    // The boolean travels as an int: the Proxy writes 1 or 0, and any nonzero
                    // value reads back as true.
                    success = (0 != data.readInt());
                    java.lang.String msg;
                    msg = data.readString();
                    java.util.Map jsParams;
                    // This class's class loader is used to load any Parcelable value types found
                    // in the map.
                    jsParams = data.readHashMap(getClass().getClassLoader());
                    this.onCallback(success, msg, jsParams);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        static class Proxy implements IWebAidlCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onCallback(boolean success, String msg, Map jsParams) {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((success) ? (1) : (0)));
                    _data.writeString(msg);
                    // writeMap accepts only value types a Parcel can write; anything else throws
                    // at this point.
                    _data.writeMap(jsParams);
                    // Flag 0 makes the call synchronous, so the sender waits for the receiver's
                    // onCallback to return.
                    mRemote.transact(Stub.TRANSACTION_onCallback, _data, _reply, 0);
                    _reply.readException();
                } catch (RemoteException e) {
                    // The RemoteException escapes unchecked through sneakyThrow, even though this
                    // override declares none.
                    throw sneakyThrow(e);
                } finally {
                    // Parcels are recycled in finally on both success and failure.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Rethrows a checked exception without declaring it.
             */
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }


    void onCallback(boolean success, String msg, Map jsParams) throws RemoteException;

    class NullWebAidlCallback implements IWebAidlCallback {
        @Override
        public void onCallback(boolean success, String msg, Map jsParams) {

        }

        @Override
        public IBinder asBinder() {
            // Because it has no Binder, this object becomes a null binder when written to a
            // Parcel.
            return null;
        }
    }

}
