/*
 * Lets one process read a byte source held by another. The client's Proxy sends getSize, readAt
 * and close as Binder transactions, and the serving Stub unpacks them and calls its own
 * implementation. readAt carries a long position and two ints and returns a ParcelableByteArray or
 * null, flagged by a leading int in the reply. Calls the remote does not recognise are answered by
 * a process-wide default that can be set once, and Default offers a no-op one returning 0 or null.
 */
package com.bytedance.gmvideoplayer.player.multiprocess;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IInterprocessDataSource extends IInterface {
    long getSize() throws RemoteException;

    /**
     * Arguments travel as long, int, int in that order. A null return is encoded as a single 0 in
     * the reply.
     */
    ParcelableByteArray readAt(long position, int offset, int size) throws RemoteException;

    void close() throws RemoteException;

    abstract class Stub extends Binder implements IInterprocessDataSource {
        private static final String DESCRIPTOR = "com.bytedance.gmvideoplayer.player.multiprocess.IInterprocessDataSource";
        /**
         * Proxy and onTransact share these codes. The value 1 of TRANSACTION_getSize is also
         * reused as the presence marker and the write flags for readAt's result.
         */
        static final int TRANSACTION_close = 3;
        static final int TRANSACTION_getSize = 1;
        static final int TRANSACTION_readAt = 2;

        public Stub() {
            this.attachInterface(this, "com.bytedance.gmvideoplayer.player.multiprocess.IInterprocessDataSource");
        }

        public static IInterprocessDataSource asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.bytedance.gmvideoplayer.player.multiprocess.IInterprocessDataSource");
                // Callers in the same process get the Stub itself and skip marshalling; all others
                // get a new Proxy.
                return iin != null && iin instanceof IInterprocessDataSource ? (IInterprocessDataSource) iin : new IInterprocessDataSource.Stub.Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_getSize:
                    data.enforceInterface("com.bytedance.gmvideoplayer.player.multiprocess.IInterprocessDataSource");
                    // The long goes right after the no-exception header, matching Proxy.getSize,
                    // which calls readException and then readLong.
                    long _result = this.getSize();
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                case TRANSACTION_readAt:
                    data.enforceInterface("com.bytedance.gmvideoplayer.player.multiprocess.IInterprocessDataSource");
                    // The read order must match Proxy.readAt: position, offset, size. For example,
                    // readAt(4096, 0, 1024) arrives as long 4096, int 0, int 1024 and is passed
                    // through unchanged.
                    long _arg0 = data.readLong();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    ParcelableByteArray _result1 = this.readAt(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    if (_result1 != null) {
                        // Marker 1 precedes the array's contents; on a null result only 0 is
                        // written.
                        reply.writeInt(TRANSACTION_getSize);
                        _result1.writeToParcel(reply, TRANSACTION_getSize);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case TRANSACTION_close:
                    data.enforceInterface("com.bytedance.gmvideoplayer.player.multiprocess.IInterprocessDataSource");
                    this.close();
                    reply.writeNoException();
                    return true;
                // Descriptor query: replies with the descriptor string only, without checking a
                // token.
                case 1598968902:
                    reply.writeString("com.bytedance.gmvideoplayer.player.multiprocess.IInterprocessDataSource");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * The first non-null impl wins; later calls return false and leave it unchanged.
         */
        public static boolean setDefaultImpl(IInterprocessDataSource impl) {
            if (IInterprocessDataSource.Stub.Proxy.sDefaultImpl == null && impl != null) {
                IInterprocessDataSource.Stub.Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static IInterprocessDataSource getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        private static class Proxy implements IInterprocessDataSource {
            private IBinder mRemote;
            public static IInterprocessDataSource sDefaultImpl;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.bytedance.gmvideoplayer.player.multiprocess.IInterprocessDataSource";
            }

            public long getSize() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                long _result;
                try {
                    _data.writeInterfaceToken("com.bytedance.gmvideoplayer.player.multiprocess.IInterprocessDataSource");
                    // If the code is unhandled and a default is set, the answer comes from the
                    // default and the reply is ignored. Otherwise readException rethrows any
                    // remote exception before the long is read.
                    if (!this.mRemote.transact(TRANSACTION_getSize, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().getSize();
                        return _result;
                    }

                    _reply.readException();
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public ParcelableByteArray readAt(long position, int offset, int size) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                ParcelableByteArray _result;
                try {
                    _data.writeInterfaceToken("com.bytedance.gmvideoplayer.player.multiprocess.IInterprocessDataSource");
                    _data.writeLong(position);
                    _data.writeInt(offset);
                    _data.writeInt(size);
                    if (!this.mRemote.transact(TRANSACTION_readAt, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().readAt(position, offset, size);
                        return _result;
                    }

                    _reply.readException();
                    // A zero marker gives null without calling ParcelableByteArray.CREATOR.
                    if (0 != _reply.readInt()) {
                        _result = ParcelableByteArray.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    // Recycling in finally returns both parcels on every path, including the early
                    // return through the default implementation.
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public void close() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.bytedance.gmvideoplayer.player.multiprocess.IInterprocessDataSource");
                    // This call is forwarded to the default only when the remote leaves the code
                    // unhandled and a default exists. In every other case the reply's exception
                    // header is checked.
                    if (this.mRemote.transact(Stub.TRANSACTION_close, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    Stub.getDefaultImpl().close();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }

    /**
     * No-op implementation: getSize returns 0, readAt and asBinder return null, and close does
     * nothing.
     */
    class Default implements IInterprocessDataSource {
        @Override
        public long getSize() throws RemoteException {
            return 0;
        }

        @Override
        public ParcelableByteArray readAt(long position, int offset, int size) throws RemoteException {
            return null;
        }

        @Override
        public void close() throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
