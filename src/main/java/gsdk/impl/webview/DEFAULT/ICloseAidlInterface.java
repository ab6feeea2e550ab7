/*
 * Carries one call, setCloseCallback, across a Binder boundary. The caller's Proxy writes the
 * interface token and the callback's binder into a Parcel and transacts; the receiving Stub checks
 * the token, rebuilds the callback through IWebAidlCallback.Stub.asInterface and runs its own
 * setCloseCallback. asInterface picks the local Stub when caller and service share a process, and
 * a Proxy otherwise. NullCloseAidlInterface does nothing and has no binder.
 */
package gsdk.impl.webview.DEFAULT;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICloseAidlInterface extends IInterface {
    /**
     * Both sides must use the same string: the Proxy writes it as the interface token, and the
     * Stub's enforceInterface rejects a Parcel that carries any other.
     */
    String DESCRIPTOR = "com.bytedance.ttgame.module.webview.ICloseAidlInterface";

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements ICloseAidlInterface {
        /**
         * Transaction code for setCloseCallback; the Proxy and the onTransact switch must agree on
         * it.
         */
        static final int TRANSACTION_setCloseCallback = (IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an ICloseAidlInterface interface,
         * generating a proxy if needed.
         */
        public static ICloseAidlInterface asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A Stub in the same process is returned directly, so calls on it skip parceling
            // entirely.
            if (((iin != null) && (iin instanceof ICloseAidlInterface))) {
                return ((ICloseAidlInterface) iin);
            }
            return new ICloseAidlInterface.Stub.Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user call codes are checked for the token; system codes such as
            // INTERFACE_TRANSACTION arrive without one.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_setCloseCallback: {
                    IWebAidlCallback callback;
                    // A null binder in the Parcel gives a null callback here, since asInterface
                    // returns null for it.
                    callback = IWebAidlCallback.Stub.asInterface(data.readStrongBinder());
                    this.setCloseCallback(callback);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        static class Proxy implements ICloseAidlInterface {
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
            public void setCloseCallback(IWebAidlCallback callback) {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A NullWebAidlCallback passed here is written as a null binder, because its
                    // asBinder returns null.
                    _data.writeStrongInterface(callback);
                    // Flag 0 makes this a blocking two-way call that waits for the Stub to finish.
                    mRemote.transact(Stub.TRANSACTION_setCloseCallback, _data, _reply, 0);
                    // Rethrows any exception that the Stub recorded in the reply.
                    _reply.readException();
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                } finally {
                    // Both Parcels are recycled on every path, including a thrown RemoteException.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Rethrows a checked exception without declaring it.
             */
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // The generic cast is erased, so the checked RemoteException leaves
                // setCloseCallback even though the Proxy method declares no throws.
                throw (T) thrown;
            }
        }
    }


    void setCloseCallback(IWebAidlCallback callback) throws RemoteException;

    class NullCloseAidlInterface implements ICloseAidlInterface {
        @Override
        public void setCloseCallback(IWebAidlCallback callback) {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
