/*
 * Defines a binder interface with one call, receivePayloadData, which passes a
 * PressureCallbackPayload and an IDoPlayloadComplete completion handle between processes. Stub is
 * the receiving side: onTransact unpacks transaction 1 and calls the subclass's
 * receivePayloadData. Proxy is the sending side and packs the same arguments into a Parcel in the
 * same order. asInterface chooses between an object in the same process and a Proxy. A static
 * default implementation, settable once, takes the call when the remote side does not handle the
 * transaction, and Default is a no-op implementation with no binder.
 */
package com.hihonor.mcs.system.diagnosis.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPressureCallbackPayload extends IInterface {
    void receivePayloadData(PressureCallbackPayload pressureCallbackPayload, IDoPlayloadComplete iDoPlayloadComplete) throws RemoteException;

    public static abstract class Stub extends Binder implements IPressureCallbackPayload {
        /**
         * Interface token that Proxy writes and onTransact checks; both ends must use the same
         * string or enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.hihonor.mcs.system.diagnosis.core.IPressureCallbackPayload";
        public static final int TRANSACTION_receivePayloadData = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object itself when the binder lives in this
         * process and implements this interface, and otherwise a Proxy that forwards calls through
         * transact.
         */
        public static IPressureCallbackPayload asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IPressureCallbackPayload)) {
                return new Proxy(iBinder);
            }
            return (IPressureCallbackPayload) queryLocalInterface;
        }

        public static IPressureCallbackPayload getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Accepts only the first non-null implementation; a later call, or a null argument,
         * returns false and leaves the stored one unchanged.
         */
        public static boolean setDefaultImpl(IPressureCallbackPayload impl) {
            if (Proxy.sDefaultImpl != null || impl == null) {
                return false;
            }
            Proxy.sDefaultImpl = impl;
            return true;
        }

        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
            // Any code other than 1 is either the descriptor query, answered with DESCRIPTOR, or
            // handed to Binder's default handling.
            if (code != 1) {
                if (code != IBinder.INTERFACE_TRANSACTION) {
                    return super.onTransact(code, parcel, reply, flags);
                }
                reply.writeString(DESCRIPTOR);
                return true;
            }
            parcel.enforceInterface(DESCRIPTOR);
            // Reads in the order Proxy writes: an int flag where nonzero means a payload follows,
            // then the payload, then the completion binder, which may be null.
            receivePayloadData(parcel.readInt() != 0 ? PressureCallbackPayload.CREATOR.createFromParcel(parcel) : null, IDoPlayloadComplete.Stub.asInterface(parcel.readStrongBinder()));
            reply.writeNoException();
            return true;
        }

        public static class Proxy implements IPressureCallbackPayload {
            public static IPressureCallbackPayload sDefaultImpl;
            private IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override // com.hihonor.mcs.system.diagnosis.core.IPressureCallbackPayload
            public void receivePayloadData(PressureCallbackPayload pressureCallbackPayload, IDoPlayloadComplete iDoPlayloadComplete) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (pressureCallbackPayload != null) {
                        obtain.writeInt(1);
                        pressureCallbackPayload.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    obtain.writeStrongBinder(iDoPlayloadComplete != null ? iDoPlayloadComplete.asBinder() : null);
                    // If transact returns false and a default implementation is set, the call goes
                    // to that implementation locally; otherwise readException rethrows any
                    // exception the remote side wrote into the reply.
                    if (this.mRemote.transact(1, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        Stub.getDefaultImpl().receivePayloadData(pressureCallbackPayload, iDoPlayloadComplete);
                    }
                } finally {
                    // Both Parcels come from Parcel.obtain and are recycled here even when
                    // transact or the default call throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }

    public static class Default implements IPressureCallbackPayload {
        @Override // com.hihonor.mcs.system.diagnosis.core.IPressureCallbackPayload
        public void receivePayloadData(PressureCallbackPayload pressureCallbackPayload, IDoPlayloadComplete iDoPlayloadComplete) {
        }

        public IBinder asBinder() {
            return null;
        }
    }
}
