/*
 * Defines a single-method Binder interface that passes one raw binder to the other side and waits
 * until the call returns. Stub.asInterface returns the local Stub in-process or wraps a remote
 * binder in Proxy. Proxy sends the binder under code 1 with a blocking transact, and
 * Stub.onTransact reads it back and calls doPayloadComplete. If the remote side leaves code 1
 * unhandled, Proxy uses the default implementation installed through setDefaultImpl, if one
 * exists.
 */
package com.hihonor.mcs.system.diagnosis.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDoPlayloadComplete extends IInterface {
    /**
     * The argument is a plain IBinder, not a typed callback, so the receiver gets the binder as is
     * and must wrap it itself if it needs a typed interface.
     */
    void doPayloadComplete(IBinder iBinder) throws RemoteException;

    public static abstract class Stub extends Binder implements IDoPlayloadComplete {
        private static final String DESCRIPTOR = "com.hihonor.mcs.system.diagnosis.core.IDoPlayloadComplete";
        public static final int TRANSACTION_doPayloadComplete = 1;

        public Stub() {
            attachInterface(this, "com.hihonor.mcs.system.diagnosis.core.IDoPlayloadComplete");
        }

        public static IDoPlayloadComplete asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iin = iBinder.queryLocalInterface("com.hihonor.mcs.system.diagnosis.core.IDoPlayloadComplete");
            if (iin == null || !(iin instanceof IDoPlayloadComplete)) {
                return new Proxy(iBinder);
            }
            return (IDoPlayloadComplete) iin;
        }

        public static IDoPlayloadComplete getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * The first non-null installation stays; a later call, or a null argument, returns false
         * and changes nothing.
         */
        public static boolean setDefaultImpl(IDoPlayloadComplete doPlayloadComplete) {
            if (Proxy.sDefaultImpl != null || doPlayloadComplete == null) {
                return false;
            }
            Proxy.sDefaultImpl = doPlayloadComplete;
            return true;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Code 1 is dispatched after the token check, and writeNoException lets the proxy's
         * readException return normally. INTERFACE_TRANSACTION answers with DESCRIPTOR, and any
         * other code goes to Binder.onTransact.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                if (code != IBinder.INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString(DESCRIPTOR);
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            doPayloadComplete(data.readStrongBinder());
            reply.writeNoException();
            return true;
        }

        public static class Proxy implements IDoPlayloadComplete {
            public static IDoPlayloadComplete sDefaultImpl;
            private IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.hihonor.mcs.system.diagnosis.core.IDoPlayloadComplete";
            }

            public void doPayloadComplete(IBinder iBinder) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.mcs.system.diagnosis.core.IDoPlayloadComplete");
                    data.writeStrongBinder(iBinder);
                    // Flags 0 makes this a blocking call. A false return from transact means code
                    // 1 went unhandled, and only then does the default implementation, if set,
                    // receive the same binder.
                    if (this.mRemote.transact(1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().doPayloadComplete(iBinder);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * No-op fallback, suitable for setDefaultImpl; asBinder returns null.
     */
    class Default implements IDoPlayloadComplete {
        public IBinder asBinder() {
            return null;
        }

        public void doPayloadComplete(IBinder iBinder) {
        }
    }
}
