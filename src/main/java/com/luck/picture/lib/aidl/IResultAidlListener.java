/*
 * Carries a result list or a cancellation across a Binder boundary. The receiver subclasses Stub,
 * whose onTransact checks the interface token, reads the transaction code and calls onResult or
 * onCancel. The sender gets an object from asInterface and calls the same methods, which a Proxy
 * turns into Parcels and a transact on the remote binder. Both ends rely on the same descriptor
 * and the same two codes.
 */
package com.luck.picture.lib.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public interface IResultAidlListener extends IInterface {

    void onResult(List list) throws RemoteException;

    void onCancel() throws RemoteException;

    abstract class Stub extends Binder implements IResultAidlListener {
        /**
         * Written as the interface token by the proxy and checked by enforceInterface in
         * onTransact, so both ends must use the same string.
         */
        private static final String DESCRIPTOR = "com.luck.picture.lib.aidl.IResultAidlListener";
        /**
         * Codes shared by Stub and Proxy; if one side changes a number, calls are dispatched to
         * the wrong method.
         */
        static final int TRANSACTION_onResult = 1;
        static final int TRANSACTION_onCancel = 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder from this process yields the Stub itself, found
         * through the descriptor attached in the constructor, so calls skip parceling. Any other
         * binder is wrapped in a Proxy.
         */
        public static IResultAidlListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return (IResultAidlListener) (iin != null && iin instanceof IResultAidlListener ? (IResultAidlListener) iin : new Proxy(obj));
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onCancel:
                    data.enforceInterface(DESCRIPTOR);
                    onCancel();
                    reply.writeNoException();
                    return true;
                // The list is written back after the no-exception marker so the proxy can read it
                // into the caller's list, carrying over changes the receiver made.
                case TRANSACTION_onResult:
                    data.enforceInterface(DESCRIPTOR);
                    ArrayList list = data.readArrayList(this.getClass().getClassLoader());
                    onResult(list);
                    reply.writeNoException();
                    reply.writeList(list);
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Unknown codes fall to Binder's handling, which returns false; the proxy may
                    // then fall back to a registered default implementation.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IResultAidlListener {
            public static IResultAidlListener sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.luck.picture.lib.aidl.IResultAidlListener";
            }

            @Override
            public void onResult(List list) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.luck.picture.lib.aidl.IResultAidlListener");
                    _data.writeList(list);
                    // A false status means the remote side did not handle the code. If a default
                    // implementation is registered the call goes there; otherwise the reply is
                    // read as usual.
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_onResult, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onResult(list);
                        return;
                    } else {
                        // Rethrows any exception the remote side wrote into the reply.
                        _reply.readException();
                        _reply.readList(list, this.getClass().getClassLoader());
                    }
                } finally {
                    // Both pooled parcels are recycled even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onCancel() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.luck.picture.lib.aidl.IResultAidlListener");
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_onCancel, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onCancel();
                        return;
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }

        /**
         * Succeeds at most once per process. After a successful call, any further call throws,
         * even with null. A null argument before that returns false and sets nothing.
         */
        public static boolean setDefaultImpl(IResultAidlListener impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static IResultAidlListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

    }

    /**
     * No-op implementation: both callbacks do nothing and asBinder returns null.
     */
    class Default implements IResultAidlListener {

        @Override
        public void onResult(List list) throws RemoteException {

        }

        @Override
        public void onCancel() throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
