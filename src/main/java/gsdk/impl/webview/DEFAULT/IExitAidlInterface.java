/*
 * Carries a single notifyExit message string from one process to another over Binder. A caller
 * gets an IExitAidlInterface from asInterface, which returns the local Stub when one is attached
 * in the same process, and otherwise a Proxy that parcels the string and transacts. The remote
 * Stub reads the string back in onTransact and calls its own notifyExit. NullExitAidlInterface
 * drops every message.
 */
package gsdk.impl.webview.DEFAULT;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IExitAidlInterface extends IInterface {
    /**
     * Token written by the Proxy and enforced by the Stub; a mismatch makes the Stub reject the
     * call.
     */
    String DESCRIPTOR = "com.bytedance.ttgame.module.webview.IExitAidlInterface";

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements IExitAidlInterface {
        /**
         * The only code the Stub handles besides INTERFACE_TRANSACTION.
         */
        static final int TRANSACTION_notifyExit = IBinder.FIRST_CALL_TRANSACTION + 0;

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IExitAidlInterface asInterface(IBinder obj) {
            // A null binder gives null rather than a Proxy.
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IExitAidlInterface))) {
                return ((IExitAidlInterface) iin);
            }
            return new IExitAidlInterface.Stub.Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers a descriptor query with the interface name.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_notifyExit: {
                    String msg;
                    // Read order must mirror the Proxy's write order: token first, then the
                    // message, which may be null.
                    msg = data.readString();
                    this.notifyExit(msg);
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

        static class Proxy implements IExitAidlInterface {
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
            public void notifyExit(String msg) {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(msg);
                    // The caller blocks until notifyExit on the remote side returns, since no
                    // one-way flag is set.
                    mRemote.transact(Stub.TRANSACTION_notifyExit, _data, _reply, 0);
                    _reply.readException();
                } catch (RemoteException e) {
                    // A RemoteException, such as one from a dead remote process, is rethrown
                    // unchecked.
                    throw sneakyThrow(e);
                } finally {
                    // Recycling in finally returns both Parcels to the pool whether or not the
                    // call succeeded.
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


    void notifyExit(String msg) throws RemoteException;

    class NullExitAidlInterface implements IExitAidlInterface {
        @Override
        public void notifyExit(String msg) {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

}
