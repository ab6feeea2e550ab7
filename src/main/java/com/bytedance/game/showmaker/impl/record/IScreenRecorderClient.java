package com.bytedance.game.showmaker.impl.record;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * Binder interface the recording process calls back on: the permission/prepare outcome, the end
 * of a round, and recording events (0 = result, 1 = first frame). All calls are one-way.
 */
public interface IScreenRecorderClient extends IInterface {
    void onPrepareResult(boolean requestPermissions, int result) throws RemoteException;

    void onStop(String token, Map videoInfo) throws RemoteException;

    void onResult(String token, int event, String data) throws RemoteException;

    /**
     * The receiving side. A subclass implements the three calls; the other process reaches it
     * through Proxy.
     */
    abstract class Stub extends Binder implements IScreenRecorderClient {
        private static final String DESCRIPTOR = "com.bytedance.game.showmaker.impl.record.IScreenRecorderClient";
        /**
         * The codes follow declaration order. Both processes must use the same order, or calls
         * reach the wrong method.
         */
        static final int TRANSACTION_onPrepareResult = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onStop = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // Lets queryLocalInterface return this object, so asInterface hands it back directly
            // in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * In the same process, calls are direct and synchronous; across processes they go through
         * Proxy and are one-way.
         */
        public static IScreenRecorderClient asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IScreenRecorderClient) {
                return (IScreenRecorderClient) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the descriptor, so a caller can check which interface it reached.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onPrepareResult:
                    // Rejects a parcel whose interface token differs. The reads below must follow
                    // the Proxy's writes in order.
                    data.enforceInterface(DESCRIPTOR);
                    // The boolean travels as an int, and any non-zero value is true.
                    onPrepareResult(data.readInt() != 0, data.readInt());
                    return true;
                case TRANSACTION_onStop:
                    data.enforceInterface(DESCRIPTOR);
                    // The map's values are read with this class's loader.
                    onStop(data.readString(), data.readHashMap(getClass().getClassLoader()));
                    return true;
                case TRANSACTION_onResult:
                    data.enforceInterface(DESCRIPTOR);
                    onResult(data.readString(), data.readInt(), data.readString());
                    // No reply is written; the calls are one-way.
                    return true;
            }
            // Unknown codes fall back to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IScreenRecorderClient {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onPrepareResult(boolean requestPermissions, int result) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(requestPermissions ? 1 : 0);
                    data.writeInt(result);
                    // One-way: transact returns without waiting and takes no reply. The remote
                    // side's exceptions never reach this caller.
                    mRemote.transact(TRANSACTION_onPrepareResult, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onStop(String token, Map videoInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(token);
                    // The map's values must be types a Parcel can write.
                    data.writeMap(videoInfo);
                    mRemote.transact(TRANSACTION_onStop, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onResult(String token, int event, String eventData) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(token);
                    data.writeInt(event);
                    data.writeString(eventData);
                    mRemote.transact(TRANSACTION_onResult, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
