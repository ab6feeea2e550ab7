/*
 * Defines a Binder callback for delivering power usage query results, in the form Android's AIDL
 * tools produce. On the receiving side, Stub unpacks transaction 1 and calls receiveQueryData. On
 * the calling side, Proxy packs the same call into a Parcel and sends it one-way. Both sides must
 * agree on the descriptor, the transaction code and the field order: presence flag, stats, then
 * the completion binder. asInterface picks the local object when caller and receiver share a
 * process, and otherwise wraps the binder in a Proxy. Default is a no-op implementation.
 */
package com.hihonor.mcs.system.diagnosis.core.resource;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.mcs.system.diagnosis.core.IDoQueryComplete;

public interface IPowerUsageCallback extends IInterface {
    void receiveQueryData(PowerUsageStats powerUsageStats, IDoQueryComplete iDoQueryComplete) throws RemoteException;

    abstract class Stub extends Binder implements IPowerUsageCallback {
        /**
         * The literal 1 in onTransact and in Proxy.transact stands for this code, and all three
         * must stay equal.
         */
        public static final int TRANSACTION_receiveQueryData = 1;
        /**
         * The interface token written by the Proxy and checked by the Stub. Both ends must use the
         * same string.
         */
        private static final String DESCRIPTOR = "com.hihonor.mcs.system.diagnosis.core.resource.IPowerUsageCallback";

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface can return it for
            // calls within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IPowerUsageCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // A local match is returned directly and skips parcelling. Any other binder is wrapped
            // in a Proxy.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IPowerUsageCallback))
                    ? new Proxy(iBinder)
                    : (IPowerUsageCallback) queryLocalInterface;
        }

        public static IPowerUsageCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static boolean setDefaultImpl(IPowerUsageCallback iPowerUsageCallback) {
            // A default can be installed only once, and null is refused. Both cases return false
            // and leave the current default unchanged.
            if (Proxy.sDefaultImpl != null || iPowerUsageCallback == null) {
                return false;
            }
            Proxy.sDefaultImpl = iPowerUsageCallback;
            return true;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code 1 is the callback itself. INTERFACE_TRANSACTION answers with the descriptor.
            // Every other code falls through to Binder.
            if (code != 1) {
                if (code != IBinder.INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Rejects the parcel unless it starts with the token that the Proxy wrote.
            data.enforceInterface(DESCRIPTOR);
            // Reads fields in the exact order the Proxy writes them. A 0 flag yields null stats,
            // and a null binder yields a null completion callback.
            receiveQueryData(data.readInt() != 0 ? PowerUsageStats.CREATOR.createFromParcel(data) : null, IDoQueryComplete.Stub.asInterface(data.readStrongBinder()));
            return true;
        }

        public static class Proxy implements IPowerUsageCallback {
            public static IPowerUsageCallback sDefaultImpl;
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

            public void receiveQueryData(PowerUsageStats powerUsageStats, IDoQueryComplete iDoQueryComplete) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The 1 or 0 flag lets the receiver tell a null stats object from a parcelled
                    // one.
                    if (powerUsageStats != null) {
                        obtain.writeInt(1);
                        powerUsageStats.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    obtain.writeStrongBinder(iDoQueryComplete != null ? iDoQueryComplete.asBinder() : null);
                    // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is used and the call does
                    // not wait. If transact returns false and a default is set, the call goes to
                    // that default locally.
                    if (!this.mRemote.transact(1, obtain, null, 1) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().receiveQueryData(powerUsageStats, iDoQueryComplete);
                    }
                } finally {
                    // Recycling in finally returns the parcel to the pool even when the call
                    // throws.
                    obtain.recycle();
                }
            }
        }
    }

    /**
     * A do-nothing implementation. asBinder returns null, and received data is ignored.
     */
    class Default implements IPowerUsageCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void receiveQueryData(PowerUsageStats powerUsageStats, IDoQueryComplete iDoQueryComplete) {
        }
    }
}
