package com.bytedance.gmvideoplayer.player.multiprocess;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.Surface;

import com.bytedance.gmvideoplayer.player.base.api.FrameBuffer;

/**
 * Binder interface for a common (non-seekable) player that lives in the player process.
 */
public interface ICommonPlayerWrapper extends IInterface {
    /**
     * Over binder, each call wraps the returned binder in a new Proxy. In the same process it
     * returns the stub itself.
     */
    ICommonPlayerBehaviourWrapper getBehaviour() throws RemoteException;

    void setSurface(Surface surface) throws RemoteException;

    Bitmap getFrame() throws RemoteException;

    FrameBuffer getFrameBuffer(boolean detach) throws RemoteException;

    void release() throws RemoteException;

    abstract class Stub extends Binder implements ICommonPlayerWrapper {
        private static final String DESCRIPTOR = "com.bytedance.gmvideoplayer.player.multiprocess.ICommonPlayerWrapper";
        /**
         * Wire codes that both processes must share. Unlike the behaviour stub, each case here
         * checks the token itself.
         */
        static final int TRANSACTION_getBehaviour = 1;
        static final int TRANSACTION_setSurface = 2;
        static final int TRANSACTION_getFrame = 3;
        static final int TRANSACTION_getFrameBuffer = 4;
        static final int TRANSACTION_release = 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICommonPlayerWrapper asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ICommonPlayerWrapper) {
                return (ICommonPlayerWrapper) iin;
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
                // Answered without a token check, so any caller can read the descriptor.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getBehaviour: {
                    data.enforceInterface(DESCRIPTOR);
                    ICommonPlayerBehaviourWrapper result = getBehaviour();
                    reply.writeNoException();
                    // A null behaviour is sent as a null binder, and asInterface on the other side
                    // turns it back into null.
                    reply.writeStrongBinder(result != null ? result.asBinder() : null);
                    return true;
                }
                case TRANSACTION_setSurface: {
                    data.enforceInterface(DESCRIPTOR);
                    // A presence int of 1 means a Surface parcel follows; 0 means null.
                    setSurface(data.readInt() != 0 ? Surface.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getFrame: {
                    data.enforceInterface(DESCRIPTOR);
                    Bitmap result = getFrame();
                    reply.writeNoException();
                    writeNullable(reply, result);
                    return true;
                }
                case TRANSACTION_getFrameBuffer: {
                    data.enforceInterface(DESCRIPTOR);
                    FrameBuffer result = getFrameBuffer(data.readInt() != 0);
                    reply.writeNoException();
                    writeNullable(reply, result);
                    return true;
                }
                case TRANSACTION_release: {
                    data.enforceInterface(DESCRIPTOR);
                    release();
                    reply.writeNoException();
                    return true;
                }
                // Unknown codes go to Binder, which handles system codes and returns false for the
                // rest.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Writes 1 and then the value, or only 0 for null. The proxy reads the int first to choose
         * between the two.
         */
        private static void writeNullable(Parcel reply, android.os.Parcelable value) {
            if (value != null) {
                reply.writeInt(1);
                // This flag marks the value as a method's return value when it is written.
                value.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else {
                reply.writeInt(0);
            }
        }

        private static class Proxy implements ICommonPlayerWrapper {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public ICommonPlayerBehaviourWrapper getBehaviour() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getBehaviour, data, reply, 0);
                    // The exception header is read before any result. Both parcels are recycled in
                    // finally on success and on failure alike.
                    reply.readException();
                    return ICommonPlayerBehaviourWrapper.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setSurface(Surface surface) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (surface != null) {
                        data.writeInt(1);
                        surface.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_setSurface, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Bitmap getFrame() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getFrame, data, reply, 0);
                    reply.readException();
                    // A null Bitmap arrives as presence int 0.
                    return reply.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public FrameBuffer getFrameBuffer(boolean detach) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // detach crosses as an int: 1 for true, 0 for false.
                    data.writeInt(detach ? 1 : 0);
                    mRemote.transact(TRANSACTION_getFrameBuffer, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? FrameBuffer.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void release() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_release, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
