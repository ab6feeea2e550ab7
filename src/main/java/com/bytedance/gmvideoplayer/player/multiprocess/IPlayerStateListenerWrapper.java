/*
 * Carries player state and load state notifications between processes through Binder. The process
 * that wants the events subclasses Stub and passes the object on as a binder. The other side wraps
 * that binder with Stub.asInterface and calls the two methods, which the Proxy packs into Parcels.
 * The Stub reads them back in the same order before calling the real listener. Each call is
 * synchronous, so the notifying thread waits until the listener returns, and a process-wide
 * default implementation handles calls the receiver reports as unhandled.
 */
package com.bytedance.gmvideoplayer.player.multiprocess;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 跨进程同步播放局状态的监听器
 */
public interface IPlayerStateListenerWrapper extends IInterface {

    /**
     * 播放状态回调
     */
    void onPlayerStateChanged(int playerState, int errorCode, String errorMsg) throws RemoteException;

    /**
     * 播放加载状态回调
     */
    void onLoadStateChanged(int loadState) throws RemoteException;

    /**
     * Concrete listeners extend this and implement the two callbacks; Binder hands each incoming
     * transaction to onTransact on it.
     */
    public static abstract class Stub extends Binder implements IPlayerStateListenerWrapper {
        private static final String DESCRIPTOR = "com.bytedance.gmvideoplayer.player.multiprocess.IPlayerStateListenerWrapper";
        /**
         * Code 1 is the player state callback and 2 the load state callback, on both sides of the
         * wire.
         */
        static final int TRANSACTION_onPlayerStateChanged = 1;
        static final int TRANSACTION_onLoadStateChanged = 2;


        /**
         * Attaching the descriptor is what lets asInterface find this listener again when its
         * binder stays in the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Same-process binders come back as the listener object itself, so callbacks then run
         * directly without Parcels; a null binder gives null.
         */
        public static IPlayerStateListenerWrapper asInterface(IBinder obj) {
            if (obj == null)
                return null;
            IInterface anInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (anInterface != null && anInterface instanceof IPlayerStateListenerWrapper) {
                return (IPlayerStateListenerWrapper) anInterface;
            }
            return new Proxy(obj);
        }

        /**
         * Checks the token, reads the arguments in the order the Proxy writes them, calls the
         * callback, writes a no-exception header and returns true for each handled code.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case Stub.TRANSACTION_onPlayerStateChanged: {
                    data.enforceInterface(DESCRIPTOR);

                    // Reads must follow the Proxy's write order of player state, error code, then
                    // message; swapping the two ints here would silently exchange state and error
                    // code.
                    final int playerState = data.readInt();
                    final int errorCode = data.readInt();
                    final String errorMsg = data.readString();

                    onPlayerStateChanged(playerState, errorCode, errorMsg);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onLoadStateChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    final int loadState = data.readInt();
                    onLoadStateChanged(loadState);
                    reply.writeNoException();
                    return true;
                }
            }

            // Any other code goes to Binder, which returns false; the Proxy can then use the
            // default implementation.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side view of a remote listener: every callback is one blocking transaction, and
         * both Parcels are recycled in finally.
         */
        private static class Proxy implements IPlayerStateListenerWrapper {
            /**
             * Shared by all Proxy instances in this process.
             */
            public static IPlayerStateListenerWrapper sDefaultImpl;

            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }


            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onPlayerStateChanged(int playerState, int errorCode, String errorMsg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeInt(playerState);
                    data.writeInt(errorCode);
                    data.writeString(errorMsg);
                    // Blocks until the listener's process has run onPlayerStateChanged, because
                    // flags 0 requests a two-way call.
                    boolean status = mRemote.transact(Stub.TRANSACTION_onPlayerStateChanged, data, reply, 0);
                    // When the receiver reports the code as unhandled and a default exists, the
                    // default gets the same arguments and the reply is not read.
                    if (!status && getDefaultImpl() != null) {
                        getDefaultImpl().onPlayerStateChanged(playerState, errorCode, errorMsg);
                        return;
                    }
                    // Rethrows an exception the receiver wrote into the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onLoadStateChanged(int loadState) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(loadState);
                    boolean status = mRemote.transact(Stub.TRANSACTION_onLoadStateChanged, data, reply, 0);
                    if (!status && getDefaultImpl() != null) {
                        getDefaultImpl().onLoadStateChanged(loadState);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

        }

        /**
         * Stores impl only when no default exists yet and impl is not null, and returns true only
         * in that case; the first successful call fixes the fallback for the whole process.
         */
        public static boolean setDefaultImpl(IPlayerStateListenerWrapper impl) {
            // Only one user of this interface can use this function
            // at a time. This is a heuristic to detect if two different
            // users in the same process use this function.
            if (Stub.Proxy.sDefaultImpl != null) {
                return false;
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IPlayerStateListenerWrapper getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * Listener that ignores both callbacks and has no binder.
     */
    static class Default implements IPlayerStateListenerWrapper {
        @Override
        public void onPlayerStateChanged(int playerState, int errorCode, String errorMsg) throws RemoteException {

        }

        @Override
        public void onLoadStateChanged(int loadState) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }

    }
}
