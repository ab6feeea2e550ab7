package g.tms.sdk.client.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import android.os.IInterface;

/**
 * Stand-in for the vendor game service's server interface (Transsion TMS, a system service not
 * rebuilt here). Stub is what a service implements; Proxy sends each call over the binder with
 * the transaction codes below.
 */
public interface ITmsServer extends IInterface {
    String DESCRIPTOR = "com.transsion.tms.sdk.aidl.ITMSServer";

    boolean registerClient() throws RemoteException;

    boolean registerCallback(TmsClientCallback callback) throws RemoteException;

    void sendToken(String token) throws RemoteException;

    void setForeground(boolean foreground) throws RemoteException;

    boolean isSupported() throws RemoteException;

    void notifyAppStartCompleted() throws RemoteException;

    abstract class Stub extends Binder implements ITmsServer {
        /** The first call's code; the others follow in the order above. */
        public static int transactionCode = IBinder.FIRST_CALL_TRANSACTION;
        static final int REGISTER_CLIENT = IBinder.FIRST_CALL_TRANSACTION;
        static final int REGISTER_CALLBACK = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int SEND_TOKEN = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int SET_FOREGROUND = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int IS_SUPPORTED = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int APP_START_COMPLETED = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < REGISTER_CLIENT || code > APP_START_COMPLETED) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case REGISTER_CLIENT:
                    reply.writeNoException();
                    reply.writeInt(registerClient() ? 1 : 0);
                    return true;
                case REGISTER_CALLBACK: {
                    IBinder binder = data.readStrongBinder();
                    IInterface local = binder == null ? null : binder.queryLocalInterface(TmsClientCallback.DESCRIPTOR);
                    TmsClientCallback callback = local instanceof TmsClientCallback ? (TmsClientCallback) local : null;
                    reply.writeNoException();
                    reply.writeInt(registerCallback(callback) ? 1 : 0);
                    return true;
                }
                case SEND_TOKEN:
                    sendToken(data.readString());
                    reply.writeNoException();
                    return true;
                case SET_FOREGROUND:
                    setForeground(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case IS_SUPPORTED:
                    reply.writeNoException();
                    reply.writeInt(isSupported() ? 1 : 0);
                    return true;
                default:
                    notifyAppStartCompleted();
                    reply.writeNoException();
                    return true;
            }
        }

        /** Sends the calls to a service in another process. */
        public static class Proxy implements ITmsServer {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            private boolean callForBoolean(int code, Parcel data) throws RemoteException {
                Parcel reply = call(code, data);
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public boolean registerClient() throws RemoteException {
                return callForBoolean(REGISTER_CLIENT, start());
            }

            @Override
            public boolean registerCallback(TmsClientCallback callback) throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(callback == null ? null : callback.asBinder());
                return callForBoolean(REGISTER_CALLBACK, data);
            }

            @Override
            public void sendToken(String token) throws RemoteException {
                Parcel data = start();
                data.writeString(token);
                call(SEND_TOKEN, data).recycle();
            }

            @Override
            public void setForeground(boolean foreground) throws RemoteException {
                Parcel data = start();
                data.writeInt(foreground ? 1 : 0);
                call(SET_FOREGROUND, data).recycle();
            }

            @Override
            public boolean isSupported() throws RemoteException {
                return callForBoolean(IS_SUPPORTED, start());
            }

            @Override
            public void notifyAppStartCompleted() throws RemoteException {
                call(APP_START_COMPLETED, start()).recycle();
            }
        }
    }
}
