/*
 * Defines a Binder interface between a recording service and its clients. Stub is the service
 * side: it unpacks incoming transactions and calls its own implementation. Proxy is the client
 * side: it writes arguments into a Parcel and transacts on the remote binder, and asInterface
 * picks between Stub and Proxy. start and stop are one-way calls, so the caller neither waits nor
 * receives remote exceptions. fetchRecordingTimestamp and checkPermission block until a reply
 * arrives. When a transaction returns false, Proxy falls back to a default implementation that can
 * be set once.
 */
package com.bytedance.game.showmaker.impl.record;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IScreenRecorder extends IInterface {
    /**
     * Proxy and onTransact write and read the arguments in exactly this order, so changing the
     * signature means changing both sides together.
     */
    void start(String path, int resX, int resY, int dstFrameRate, int dstByteRate, int dstType, String token) throws RemoteException;

    long fetchRecordingTimestamp(String srcPath) throws RemoteException;

    void stop(String srcPath) throws RemoteException;

    boolean checkPermission() throws RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements IScreenRecorder {
        /**
         * Every Proxy call writes this as its interface token, and the Stub checks it with
         * enforceInterface, so both processes must use the same string.
         */
        private static final String DESCRIPTOR = "com.bytedance.game.showmaker.impl.record.IScreenRecorder";
        /**
         * Transaction codes are offsets from FIRST_CALL_TRANSACTION. Client and service must agree
         * on them, so reordering them breaks calls between the two sides.
         */
        static final int TRANSACTION_start = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_fetchRecordingTimestamp = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_checkPermission = IBinder.FIRST_CALL_TRANSACTION + 3;

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in the same
            // process returns it directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.bytedance.game.showmaker.impl.record.IScreenRecorder interface,
         * generating a proxy if needed.
         */
        public static IScreenRecorder asInterface(IBinder obj) {
            // A null binder gives null. If the binder belongs to this process, queryLocalInterface
            // returns the Stub itself and calls are direct. Otherwise a new Proxy wraps the binder
            // and each call becomes a transaction.
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(
                    DESCRIPTOR);
            if (((iin != null) && (iin instanceof IScreenRecorder))) {
                return (IScreenRecorder) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) throws RemoteException {
            switch (code) {
                // This is the framework's query for the interface name, answered with DESCRIPTOR.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Reads the arguments in the order Proxy.start wrote them: path, resX, resY, frame
                // rate, byte rate, type, then token. Nothing is written to the reply because the
                // call is one-way.
                case TRANSACTION_start: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    int _arg1;
                    _arg1 = data.readInt();
                    int _arg2;
                    _arg2 = data.readInt();
                    int _arg3;
                    _arg3 = data.readInt();
                    int _arg4;
                    _arg4 = data.readInt();
                    int _arg5;
                    _arg5 = data.readInt();
                    String _arg6;
                    _arg6 = data.readString();
                    this.start(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    return true;
                }
                case TRANSACTION_fetchRecordingTimestamp: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    long _result = this.fetchRecordingTimestamp(_arg0);
                    // Writing no-exception before the result lets the client's readException see
                    // success before it reads the long.
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                // One-way like start, so nothing is written to the reply.
                case TRANSACTION_stop: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    this.stop(_arg0);
                    return true;
                }
                case TRANSACTION_checkPermission: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.checkPermission();
                    reply.writeNoException();
                    // The boolean travels as an int, 1 or 0. Proxy reads any non-zero value as
                    // true.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
            }
            // Codes not handled above go to Binder's own onTransact.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IScreenRecorder {
            /**
             * Fallback called when transact returns false. It is only assigned through
             * setDefaultImpl.
             */
            public static IScreenRecorder sDefaultImpl;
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

            @Override
            public void start(String path, int resX, int resY, int dstFrameRate, int dstByteRate,
                              int dstType, String token) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(path);
                    _data.writeInt(resX);
                    _data.writeInt(resY);
                    _data.writeInt(dstFrameRate);
                    _data.writeInt(dstByteRate);
                    _data.writeInt(dstType);
                    _data.writeString(token);
                    // With FLAG_ONEWAY, transact returns without waiting and no reply parcel is
                    // passed. An exception thrown inside the service's start therefore never
                    // reaches this caller.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_start, _data, null,
                            FLAG_ONEWAY);
                    // A false status sends the call to the default implementation if one is set.
                    // Otherwise the call just returns.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().start(path, resX, resY, dstFrameRate, dstByteRate,
                                dstType, token);
                        return;
                    }
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public long fetchRecordingTimestamp(String path) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(path);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_fetchRecordingTimestamp, _data,
                            _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        // The default implementation's result is returned directly, and the
                        // finally block still recycles both parcels.
                        return getDefaultImpl().fetchRecordingTimestamp(path);
                    }
                    // readException rethrows an exception that the service reported through the
                    // reply before the long is read.
                    _reply.readException();
                    _result = _reply.readLong();
                } finally {
                    // Both parcels are released in finally, including when readException throws or
                    // the default path returns early.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void stop(String path) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(path);
                    // Same one-way pattern as start: no reply parcel is used and there is no wait
                    // for the service.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_stop, _data, null, FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().stop(path);
                        return;
                    }
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public boolean checkPermission() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_checkPermission,
                            _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().checkPermission();
                    }
                    _reply.readException();
                    // Any non-zero int is read as true, which matches the 1 or 0 that onTransact
                    // writes.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * Only the first non-null implementation is accepted. Later calls return false and leave
         * it in place, and a null argument also returns false.
         */
        public static boolean setDefaultImpl(IScreenRecorder impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IScreenRecorder getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Every method does nothing: fetchRecordingTimestamp returns 0, checkPermission returns false
     * and asBinder returns null.
     */
    class Default implements IScreenRecorder {
        @Override
        public void start(String path, int resX, int resY, int dstFrameRate, int dstByteRate,
                          int dstType, String token) throws RemoteException {

        }

        @Override
        public long fetchRecordingTimestamp(String path) throws RemoteException {
            return 0;
        }

        @Override
        public void stop(String path) throws RemoteException {

        }

        @Override
        public boolean checkPermission() throws RemoteException {
            return false;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

}
