/*
 * Defines the calls an app makes to the remote boost service, plus a client-side proxy that
 * marshals them into Binder transactions. Each proxy method writes the service descriptor first,
 * then its argument. It sends a fixed code: 2 registers a notifier binder, 4 sets a scene and 5
 * unregisters. It then reads back any remote exception. The notifier goes out as a strong binder,
 * which lets the service call back into it.
 */
package belnebex.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface BelneBexService extends IInterface {
    boolean registerNotifier(IBinder notifier) throws RemoteException;

    void setScene(String scene) throws RemoteException;

    void unregisterNotifier() throws RemoteException;

    /*
    抽象类 extends Binder
     */
    public static abstract class BelneBexServiceStub extends Binder implements BelneBexService {
        public static final int defaultCode = 0;


        /**
         * Wraps a remote IBinder and does no local dispatch, so every method crosses the process
         * boundary and may throw RemoteException.
         */
        public static final class BelneBexServiceProxy implements BelneBexService {
            public IBinder remote;

            public BelneBexServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            public final IBinder asBinder() {
                return this.remote;
            }

            /**
             * Returns true only when the service writes a non-zero int after a clean exception
             * header. A remote exception is rethrown by readException before the int is read.
             */
            public final boolean registerNotifier(IBinder notifier) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    boolean success = false;
                    //写Token
                    data.writeInterfaceToken("com.coloros.gamespace.gamesdk.IBelneBexService");
                    //写IBinder
                    data.writeStrongBinder(notifier);
                    //transact
                    IBinder iBinder = this.remote;
                    // The code selects the remote method, so it must agree with the service's
                    // numbering for this call.
                    int code = 2;
                    if (!iBinder.transact(code, data, reply, 0)) {
                        int defaultCode = BelneBexServiceStub.defaultCode;
                    }
                    //异常
                    reply.readException();
                    //结果
                    if (reply.readInt() != 0) {
                        success = true;
                    }
                    return success;
                } finally {
                    // Both parcels come from the shared pool. They are returned in finally, so
                    // they are recycled even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends the scene string with code 4. There is no result value, but the reply is still
             * read so that remote exceptions surface here.
             */
            public final void setScene(String scene) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    //写Token
                    data.writeInterfaceToken("com.coloros.gamespace.gamesdk.IBelneBexService");
                    //写String
                    data.writeString(scene);
                    //transact
                    int code = 4;
                    if (!this.remote.transact(code, data, reply, 0)) {
                        int defaultCode = BelneBexServiceStub.defaultCode;
                    }

                    //异常
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends only the descriptor with code 5 and carries no argument.
             */
            public final void unregisterNotifier() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    //写入Token
                    data.writeInterfaceToken("com.coloros.gamespace.gamesdk.IBelneBexService");
                    //transact
                    IBinder iBinder = this.remote;
                    int code = 5;
                    if (!iBinder.transact(code, data, reply, 0)) {
                        int defaultCode = BelneBexServiceStub.defaultCode;
                    }
                    //异常
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

}
