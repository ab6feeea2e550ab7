/*
 * Exposes a video player that lives in another process through Binder. The Stub side unpacks
 * incoming Parcels and calls the local implementation, while the Proxy side packs each call into a
 * Parcel and sends it to a remote IBinder. Each method has a fixed transaction code that both
 * sides must agree on, and arguments and results must be written and read in the same order on
 * both ends. A process-wide default implementation can be set once and receives calls whenever the
 * remote side does not handle a transaction code. Default supplies a no-op implementation that
 * returns null for every result.
 */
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
 * Callers obtain an instance through Stub.asInterface, so the same calling code works whether the
 * player object is in this process or behind a Binder.
 */
public interface IDemandPlayerWrapper extends IInterface {
    /**
     * Returns another Binder interface. Across processes the reply carries only a binder
     * reference, which IDemandPlayerBehaviourWrapper.Stub.asInterface turns back into a usable
     * object.
     */
    IDemandPlayerBehaviourWrapper getBehaviour() throws RemoteException;

    void setSurface(Surface surface) throws RemoteException;

    Bitmap getFrame() throws RemoteException;

    /**
     * The flag travels as an int, 1 for true and 0 for false. A null result shows up in the reply
     * as a single leading 0.
     */
    FrameBuffer getFrameBuffer(boolean useScreenConfig) throws RemoteException;

    void forceDraw() throws RemoteException;

    void release() throws RemoteException;

    void killSubProcess() throws RemoteException;

    /**
     * Base class for the serving side: a subclass in the player process implements the seven
     * methods and hands out asBinder() to clients.
     */
    abstract class Stub extends Binder implements IDemandPlayerWrapper {
        private static final String DESCRIPTOR = "com.bytedance.gmvideoplayer.player.multiprocess.IDemandPlayerWrapper";
        /**
         * Proxy sends these codes and onTransact switches on them, so changing a value on only one
         * side breaks every call to that method. The value 1 of TRANSACTION_getBehaviour is also
         * reused below as the "value present" marker and as the write flags for parcelled results.
         */
        static final int TRANSACTION_forceDraw = 5;
        static final int TRANSACTION_getBehaviour = 1;
        static final int TRANSACTION_getFrame = 3;
        static final int TRANSACTION_getFrameBuffer = 4;
        static final int TRANSACTION_killSubProcess = 7;
        static final int TRANSACTION_release = 6;
        static final int TRANSACTION_setSurface = 2;

        /**
         * Registers this object under the descriptor, so queryLocalInterface in the same process
         * returns it directly instead of a Proxy being built.
         */
        public Stub() {
            this.attachInterface(this, "com.bytedance.gmvideoplayer.player.multiprocess.IDemandPlayerWrapper");
        }

        /**
         * A null binder yields null.
         */
        public static IDemandPlayerWrapper asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.bytedance.gmvideoplayer.player.multiprocess.IDemandPlayerWrapper");
                // If the binder is local and implements this interface, calls go straight to it
                // with no marshalling. Otherwise a new Proxy wraps the binder, and each call to
                // asInterface builds a fresh one.
                return iin != null && iin instanceof IDemandPlayerWrapper ? (IDemandPlayerWrapper) iin : new IDemandPlayerWrapper.Stub.Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case checks the interface token and reads arguments in the order Proxy wrote them.
         * It then calls the implementation and writes a no-exception header followed by any
         * result. Returning true tells Binder that the code was handled.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Surface _arg0;
            switch (code) {
                case TRANSACTION_getBehaviour:
                    // enforceInterface throws if the caller's token is not this descriptor, so a
                    // parcel meant for another interface is rejected before any argument is read.
                    data.enforceInterface("com.bytedance.gmvideoplayer.player.multiprocess.IDemandPlayerWrapper");
                    IDemandPlayerBehaviourWrapper _result = this.getBehaviour();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
                    return true;
                case TRANSACTION_setSurface:
                    data.enforceInterface("com.bytedance.gmvideoplayer.player.multiprocess.IDemandPlayerWrapper");
                    // The Surface arrives as a presence int followed by its parcel contents. A 0
                    // means the caller passed null, and nothing more is read.
                    if (0 != data.readInt()) {
                        _arg0 = Surface.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }

                    this.setSurface(_arg0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getFrame:
                    data.enforceInterface("com.bytedance.gmvideoplayer.player.multiprocess.IDemandPlayerWrapper");
                    Bitmap _result1 = this.getFrame();
                    reply.writeNoException();
                    if (_result1 != null) {
                        // The constant is used here only for its value 1, as both the presence
                        // marker and the writeToParcel flags. Proxy.getFrame only tests the marker
                        // for nonzero.
                        reply.writeInt(TRANSACTION_getBehaviour);
                        _result1.writeToParcel(reply, TRANSACTION_getBehaviour);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case TRANSACTION_getFrameBuffer:
                    data.enforceInterface("com.bytedance.gmvideoplayer.player.multiprocess.IDemandPlayerWrapper");
                    // Any nonzero int reads as true; Proxy writes only 1 or 0.
                    boolean _useScreenConfig = 0 != data.readInt();
                    FrameBuffer _result2 = this.getFrameBuffer(_useScreenConfig);
                    reply.writeNoException();
                    if (_result2 != null) {
                        reply.writeInt(TRANSACTION_getBehaviour);
                        _result2.writeToParcel(reply, TRANSACTION_getBehaviour);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case TRANSACTION_forceDraw:
                    data.enforceInterface("com.bytedance.gmvideoplayer.player.multiprocess.IDemandPlayerWrapper");
                    this.forceDraw();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_release:
                    data.enforceInterface("com.bytedance.gmvideoplayer.player.multiprocess.IDemandPlayerWrapper");
                    this.release();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_killSubProcess:
                    data.enforceInterface("com.bytedance.gmvideoplayer.player.multiprocess.IDemandPlayerWrapper");
                    this.killSubProcess();
                    reply.writeNoException();
                    return true;
                // This code is answered with the descriptor string alone, with no token check and
                // no exception header.
                case 1598968902:
                    reply.writeString("com.bytedance.gmvideoplayer.player.multiprocess.IDemandPlayerWrapper");
                    return true;
                // Unknown codes go to Binder's default handling, which can return false. The
                // calling Proxy then falls back to the default implementation if one is set.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * This succeeds only once. It returns false if a default is already set or impl is null,
         * so the first registration stays in the static field for the life of the process.
         */
        public static boolean setDefaultImpl(IDemandPlayerWrapper impl) {
            if (IDemandPlayerWrapper.Stub.Proxy.sDefaultImpl == null && impl != null) {
                IDemandPlayerWrapper.Stub.Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static IDemandPlayerWrapper getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        private static class Proxy implements IDemandPlayerWrapper {
            private IBinder mRemote;
            /**
             * Static, so it is shared by every Proxy of this interface; it is written only through
             * Stub.setDefaultImpl.
             */
            public static IDemandPlayerWrapper sDefaultImpl;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.bytedance.gmvideoplayer.player.multiprocess.IDemandPlayerWrapper";
            }

            public IDemandPlayerBehaviourWrapper getBehaviour() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                IDemandPlayerBehaviourWrapper _result;
                try {
                    _data.writeInterfaceToken("com.bytedance.gmvideoplayer.player.multiprocess.IDemandPlayerWrapper");
                    // transact returning false means the remote did not handle the code. With a
                    // default set, the answer comes from it locally and the empty reply is never
                    // read.
                    if (!this.mRemote.transact(TRANSACTION_getBehaviour, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().getBehaviour();
                        return _result;
                    }

                    // readException rethrows any exception the remote wrote into the reply header,
                    // before the result is read.
                    _reply.readException();
                    _result = IDemandPlayerBehaviourWrapper.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public void setSurface(Surface surface) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.bytedance.gmvideoplayer.player.multiprocess.IDemandPlayerWrapper");
                    // The write order must mirror onTransact: a presence int 1 followed by the
                    // surface contents, or a lone 0 for null.
                    if (surface != null) {
                        _data.writeInt(TRANSACTION_getBehaviour);
                        surface.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // This is the inverse of the getter test. If the remote handled the call or no
                    // default exists, the reply is checked for a remote exception and the method
                    // returns. Only an unhandled code with a default set reaches the delegation
                    // below.
                    if (this.mRemote.transact(TRANSACTION_setSurface, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    Stub.getDefaultImpl().setSurface(surface);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public Bitmap getFrame() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                Bitmap _result;
                try {
                    _data.writeInterfaceToken("com.bytedance.gmvideoplayer.player.multiprocess.IDemandPlayerWrapper");
                    if (!this.mRemote.transact(TRANSACTION_getFrame, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().getFrame();
                        return _result;
                    }

                    _reply.readException();
                    // For example, if the remote getFrame returned null, the reply holds the
                    // header and then 0, so _result becomes null without touching Bitmap.CREATOR.
                    if (0 != _reply.readInt()) {
                        _result = Bitmap.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public FrameBuffer getFrameBuffer(boolean useScreenConfig) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                FrameBuffer _result;
                try {
                    _data.writeInterfaceToken("com.bytedance.gmvideoplayer.player.multiprocess.IDemandPlayerWrapper");
                    // true is sent as 1 (the value of TRANSACTION_getBehaviour) and false as 0.
                    _data.writeInt(useScreenConfig ? TRANSACTION_getBehaviour : 0);
                    if (!this.mRemote.transact(TRANSACTION_getFrameBuffer, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().getFrameBuffer(useScreenConfig);
                        return _result;
                    }

                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = FrameBuffer.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public void forceDraw() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.bytedance.gmvideoplayer.player.multiprocess.IDemandPlayerWrapper");
                    if (this.mRemote.transact(Stub.TRANSACTION_forceDraw, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    Stub.getDefaultImpl().forceDraw();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void release() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.bytedance.gmvideoplayer.player.multiprocess.IDemandPlayerWrapper");
                    if (this.mRemote.transact(Stub.TRANSACTION_release, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    Stub.getDefaultImpl().release();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void killSubProcess() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.bytedance.gmvideoplayer.player.multiprocess.IDemandPlayerWrapper");
                    // Same void-call pattern as forceDraw and release. The reply carries only the
                    // exception header.
                    if (this.mRemote.transact(Stub.TRANSACTION_killSubProcess, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    Stub.getDefaultImpl().killSubProcess();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }

    /**
     * No-op implementation: every getter returns null, including asBinder, and the void methods do
     * nothing. Passing it to setDefaultImpl makes unhandled calls return null instead of reading
     * an empty reply.
     */
    class Default implements IDemandPlayerWrapper {
        @Override
        public IDemandPlayerBehaviourWrapper getBehaviour() throws RemoteException {
            return null;
        }

        @Override
        public void setSurface(Surface surface) throws RemoteException {

        }

        @Override
        public Bitmap getFrame() throws RemoteException {
            return null;
        }

        @Override
        public FrameBuffer getFrameBuffer(boolean useScreenConfig) throws RemoteException {
            return null;
        }

        @Override
        public void forceDraw() throws RemoteException {

        }

        @Override
        public void release() throws RemoteException {

        }

        @Override
        public void killSubProcess() throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
