/*
 * Defines a single-method Binder interface that hands one raw binder to the other side without
 * waiting for it. Unlike the other interfaces here, Proxy sends code 1 with flag 1
 * (IBinder.FLAG_ONEWAY) and no reply parcel. The caller therefore gets back no status and no
 * exception from the service. Stub.onTransact matches this by reading the binder and calling
 * doQueryComplete without writing a reply.
 */
package com.hihonor.mcs.system.diagnosis.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDoQueryComplete extends IInterface {
    void doQueryComplete(IBinder iBinder) throws RemoteException;

    public static abstract class Stub extends Binder implements IDoQueryComplete {
        private static final String DESCRIPTOR = "com.hihonor.mcs.system.diagnosis.core.IDoQueryComplete";
        public static final int TRANSACTION_doQueryComplete = 1;

        public Stub() {
            attachInterface(this, "com.hihonor.mcs.system.diagnosis.core.IDoQueryComplete");
        }

        public static IDoQueryComplete asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iin = iBinder.queryLocalInterface("com.hihonor.mcs.system.diagnosis.core.IDoQueryComplete");
            if (iin == null || !(iin instanceof IDoQueryComplete)) {
                return new Proxy(iBinder);
            }
            return (IDoQueryComplete) iin;
        }

        public static IDoQueryComplete getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * The first non-null installation stays; a later call, or a null argument, returns false.
         */
        public static boolean setDefaultImpl(IDoQueryComplete doQueryComplete) {
            if (Proxy.sDefaultImpl != null || doQueryComplete == null) {
                return false;
            }
            Proxy.sDefaultImpl = doQueryComplete;
            return true;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                if (code != IBinder.INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString(DESCRIPTOR);
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            doQueryComplete(data.readStrongBinder());
            // There is no writeNoException here, because a one-way call carries no reply parcel
            // for the service to write into.
            return true;
        }

        public static class Proxy implements IDoQueryComplete {
            public static IDoQueryComplete sDefaultImpl;
            private IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.hihonor.mcs.system.diagnosis.core.IDoQueryComplete";
            }

            public void doQueryComplete(IBinder iBinder) throws RemoteException {
                // Only a request parcel is obtained, since a one-way call has no reply. The
                // finally block recycles it.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.mcs.system.diagnosis.core.IDoQueryComplete");
                    data.writeStrongBinder(iBinder);
                    // A null reply and flag 1 make the transaction one-way. This proxy treats a
                    // false return as an unhandled code and only then calls the default
                    // implementation, if one is set.
                    if (this.mRemote.transact(1, data, (Parcel) null, 1) || Stub.getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().doQueryComplete(iBinder);
                } finally {
                    data.recycle();
                }
            }
        }
    }

    /**
     * No-op fallback, suitable for setDefaultImpl; asBinder returns null.
     */
    class Default implements IDoQueryComplete {
        public IBinder asBinder() {
            return null;
        }

        public void doQueryComplete(IBinder iBinder) {
        }
    }
}
