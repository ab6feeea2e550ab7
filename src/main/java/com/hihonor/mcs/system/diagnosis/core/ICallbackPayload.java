/*
 * Defines a one-method binder interface that delivers payload data together with a completion
 * handle, in the generated style of Android AIDL. Stub is the receiving side: onTransact checks
 * the descriptor, reads the optional payload and the completion binder, and calls
 * receivePayloadData. Proxy is the sending side and writes the same layout: the interface token, a
 * 1 or 0 presence flag followed by the payload, then the completion binder. asInterface returns
 * the local object when sender and receiver share a process, otherwise a Proxy.
 */
package com.hihonor.mcs.system.diagnosis.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICallbackPayload extends IInterface {
    void receivePayloadData(CallbackPayload mp, IDoPlayloadComplete imp) throws RemoteException;

    public abstract static class Stub extends Binder implements ICallbackPayload {
        private static final String DESCRIPTOR = "com.hihonor.mcs.system.diagnosis.core.ICallbackPayload";

        /**
         * Transaction code that Proxy and onTransact must agree on.
         */
        public static final int TRANSACTION_receivePayloadData = 1;

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface finds it within the
            // same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static ICallbackPayload asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process this returns the Stub itself, so calls skip marshalling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ICallbackPayload) {
                return (ICallbackPayload) iin;
            }
            return new ICallbackPayload.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the standard descriptor query.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_receivePayloadData:
                    // Parcels whose interface token differs from DESCRIPTOR are rejected with a
                    // SecurityException.
                    data.enforceInterface(DESCRIPTOR);
                    CallbackPayload mp = null;
                    // Flag 0 means the sender passed null; this must mirror the writeInt in Proxy.
                    if ((0 != data.readInt())) {
                        mp = CallbackPayload.CREATOR.createFromParcel(data);
                    } else {
                        mp = null;
                    }
                    IDoPlayloadComplete imp;
                    imp = IDoPlayloadComplete.Stub.asInterface(data.readStrongBinder());
                    this.receivePayloadData(mp, imp);
                    reply.writeNoException();
                    return true;
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements ICallbackPayload {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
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
            public void receivePayloadData(CallbackPayload mp, IDoPlayloadComplete imp) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((mp != null)) {
                        _data.writeInt(1);
                        mp.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder((((imp != null)) ? (imp.asBinder()) : (null)));
                    // Flags 0 make a blocking call that waits for the reply. If transact returns
                    // false and a default implementation is set, the call runs locally on it;
                    // otherwise the reply is read for an exception raised by the receiver.
                    boolean status = mRemote.transact(Stub.TRANSACTION_receivePayloadData, _data, _reply, 0);
                    if (!status && getDefaultImpl() != null) {
                        getDefaultImpl().receivePayloadData(mp, imp);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    // Both parcels come from the pool through obtain and are returned in finally,
                    // even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public static ICallbackPayload sDefaultImpl;
        }

        /**
         * Only the first non-null implementation is kept; later calls return false.
         */
        public static boolean setDefaultImpl(ICallbackPayload impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static ICallbackPayload getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * No-op implementation whose asBinder returns null.
     */
    class Default implements ICallbackPayload {
        @Override
        public void receivePayloadData(CallbackPayload mp, IDoPlayloadComplete imp) {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
