/*
 * Lets a client fetch other Binder services by integer code through one connection: queryBinder
 * sends the code and gets back an IBinder, which may be null. The Proxy writes the token and code,
 * transacts synchronously and reads the binder from the reply after checking for a remote
 * exception. The Stub reads the code, asks its own queryBinder and writes the result after the
 * no-exception marker. asInterface gives the local Stub in-process, else a Proxy, and
 * NullWebViewBinderPool answers every query with null.
 */
package gsdk.impl.webview.DEFAULT;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 用于查询是否有可用的`Binder`服务
 */
public interface IWebViewBinderPool extends IInterface {
    String DESCRIPTOR = "com.bytedance.ttgame.module.webview.IWebViewBinderPool";

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements IWebViewBinderPool {
        /**
         * The only call code; the Proxy and onTransact must match on it.
         */
        static final int TRANSACTION_queryBinder = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IWebViewBinderPool asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Callers in the same process get the Stub directly and receive the very IBinder
            // object that queryBinder returns.
            if (((iin != null) && (iin instanceof IWebViewBinderPool))) {
                return ((IWebViewBinderPool) iin);
            }
            return new IWebViewBinderPool.Stub.Proxy(obj);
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
                case TRANSACTION_queryBinder: {
                    int binderCode;
                    // Any int is accepted; which codes map to which binder is up to the
                    // implementing Stub.
                    binderCode = data.readInt();
                    android.os.IBinder _result = this.queryBinder(binderCode);
                    reply.writeNoException();
                    // A null result is written as a null binder and reads back as null in the
                    // Proxy.
                    reply.writeStrongBinder(_result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        static class Proxy implements IWebViewBinderPool {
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

            /**
             * 用于查询是否有可用的`Binder`服务
             */
            @Override
            public IBinder queryBinder(int binderCode) {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                android.os.IBinder _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(binderCode);
                    // Flag 0 makes the caller wait for the remote queryBinder to finish.
                    mRemote.transact(Stub.TRANSACTION_queryBinder, _data, _reply, 0);
                    _reply.readException();
                    // Read only after readException, so a remote failure is thrown instead of a
                    // binder being read.
                    _result = _reply.readStrongBinder();
                } catch (RemoteException e) {
                    // sneakyThrow lets the RemoteException out unchecked, and the finally block
                    // still recycles both Parcels as it leaves.
                    throw sneakyThrow(e);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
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

    /**
     * 用于查询是否有可用的`Binder`服务
     */
    IBinder queryBinder(int binderCode) throws RemoteException;

    class NullWebViewBinderPool implements IWebViewBinderPool {
        @Override
        public IBinder queryBinder(int binderCode) {
            // Returns null for every code.
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

}
