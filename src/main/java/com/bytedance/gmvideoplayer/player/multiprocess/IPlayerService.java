/*
 * Defines the Binder contract through which one process hands another a settings string and an
 * emulator flag, and asks it for player and preload objects. A caller turns an IBinder into an
 * IPlayerService with Stub.asInterface. If the binder lives in the same process, it gets the Stub
 * object itself; otherwise it gets a Proxy that packs each call into a Parcel, sends it with a
 * transaction code and reads the reply. The receiving Stub.onTransact matches the code, reads the
 * arguments in the same order, calls the concrete method and writes any returned wrapper back as a
 * binder. Codes and argument order must stay identical on both sides, and a process-wide default
 * implementation set through setDefaultImpl serves calls the receiver reports as unhandled.
 */
package com.bytedance.gmvideoplayer.player.multiprocess;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method can throw RemoteException because, through a Proxy, it runs as a blocking
 * cross-process call; the three create methods hand back further Binder interfaces rather than
 * plain data.
 */
public interface IPlayerService extends IInterface {

    /**
     * 同步 setting 内容 跨进程
     */
    void syncSettings(String setting) throws RemoteException;

    /**
     * 设置是否是模拟器
     */
    void setIsEmulator(int isEmulator) throws RemoteException;

    /**
     * 创建普通视频播放器
     */
    ICommonPlayerWrapper createCommonPlayerWrapper(String vid) throws RemoteException;

    /**
     * 创建点播视频播放器
     */
    IDemandPlayerWrapper createDemandPlayerWrapper(String vid) throws RemoteException;

    /**
     * 创建预加载服务
     */
    IPreloadServiceWrapper createPreloadServiceWrapper(String tag) throws RemoteException;

    /**
     * Receiving side: a concrete subclass implements the five methods, and Binder calls onTransact
     * on it for each incoming transaction.
     */
    public static abstract class Stub extends Binder implements IPlayerService {
        /**
         * Interface token written first in every request and checked by the receiver; Stub and
         * Proxy both use it, so both processes must agree on the same value.
         */
        private static final String DESCRIPTOR = "com.bytedance.gmvideoplayer.player.multiprocess.IPlayerService";
        /**
         * Codes 1 to 5 identify the methods on the wire; the Proxy sends and onTransact switches
         * on these same constants, so renumbering them on one side only sends calls to the wrong
         * method.
         */
        static final int TRANSACTION_syncSettings = 1;
        static final int TRANSACTION_setIsEmulator = 2;
        static final int TRANSACTION_createCommonPlayerWrapper = 3;
        static final int TRANSACTION_createDemandPlayerWrapper = 4;
        static final int TRANSACTION_createPreloadServiceWrapper = 5;

        /**
         * Registering the descriptor lets queryLocalInterface on this binder return the object
         * itself, which asInterface relies on for same-process calls.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }


        /**
         * Returns null for a null binder, the local Stub when the binder belongs to this process,
         * and otherwise a new Proxy, so calls are marshalled into Parcels only when they really
         * cross processes.
         */
        public static IPlayerService asInterface(IBinder obj) {
            if (obj == null)
                return null;
            IInterface anInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (anInterface != null && anInterface instanceof IPlayerService) {
                return (IPlayerService) anInterface;
            }
            // Each call builds a fresh Proxy around the same binder; a Proxy holds no state
            // besides that binder.
            return new Proxy(obj);
        }

        /**
         * Runs the method named by code with arguments read from data in the order the Proxy wrote
         * them, then writes a no-exception header and any result into reply; returning true tells
         * Binder the code was handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query, which carries no interface token to
                // check.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_syncSettings: {
                    // Throws if the request does not start with this interface's token, so a
                    // parcel meant for another interface is never read as arguments here.
                    data.enforceInterface(DESCRIPTOR);
                    final String isSyncSettingsDone = data.readString();
                    syncSettings(isSyncSettingsDone);
                    // The no-exception header must come before any result, because the Proxy calls
                    // readException before it reads a returned binder.
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_setIsEmulator: {
                    data.enforceInterface(DESCRIPTOR);
                    final int isEmulator = data.readInt();
                    setIsEmulator(isEmulator);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_createCommonPlayerWrapper: {
                    data.enforceInterface(DESCRIPTOR);
                    final String pax = data.readString();
                    final ICommonPlayerWrapper _result = createCommonPlayerWrapper(pax);
                    reply.writeNoException();
                    // A null wrapper is sent as a null binder, which the Proxy's asInterface turns
                    // back into null.
                    reply.writeStrongBinder((_result != null) ? _result.asBinder() : null);
                    return true;
                }

                case TRANSACTION_createDemandPlayerWrapper: {
                    data.enforceInterface(DESCRIPTOR);
                    final String processName = data.readString();
                    final IDemandPlayerWrapper iDemandPlayerWrapper = createDemandPlayerWrapper(processName);
                    reply.writeNoException();
                    reply.writeStrongBinder((iDemandPlayerWrapper != null) ? iDemandPlayerWrapper.asBinder() : null);
                    return true;
                }

                case TRANSACTION_createPreloadServiceWrapper: {
                    data.enforceInterface(DESCRIPTOR);
                    final String processName = data.readString();
                    final IPreloadServiceWrapper preloadServiceWrapper = createPreloadServiceWrapper(processName);
                    reply.writeNoException();
                    reply.writeStrongBinder((preloadServiceWrapper != null) ? preloadServiceWrapper.asBinder() : null);
                    return true;
                }
            }
            // Unknown codes go to Binder, which returns false for them; the calling Proxy may then
            // fall back to the default implementation.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Sending side: wraps a remote IBinder and turns each method into one synchronous
         * transaction, recycling both Parcels in finally blocks even when the call throws or
         * returns early.
         */
        private static class Proxy implements IPlayerService {
            /**
             * Shared by every Proxy in the process; set through Stub.setDefaultImpl and consulted
             * only when a transaction reports it was not handled.
             */
            public static IPlayerService sDefaultImpl;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            /**
             * The other process's binder; asBinder returns it, so passing this Proxy on hands over
             * the original remote binder.
             */
            private IBinder mRemote;

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void syncSettings(String setting) throws RemoteException {
                // Both Parcels come from the system pool and must be recycled exactly once, which
                // the finally block does on every path.
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(setting);
                    // Flags 0 makes the call two-way, so this thread blocks until the other
                    // process returns from onTransact.
                    boolean status = mRemote.transact(Stub.TRANSACTION_syncSettings, data, reply, 0);
                    // A false status with a default implementation present reroutes the call
                    // locally and skips reading the reply; with no default, the code goes on to
                    // readException.
                    if (!status && getDefaultImpl() != null) {
                        getDefaultImpl().syncSettings(setting);
                        return;
                    }
                    // Rethrows an exception that the remote side recorded in the reply, so remote
                    // failures surface to this caller.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setIsEmulator(int isEmulator) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(isEmulator);

                    boolean _status = mRemote.transact(Stub.TRANSACTION_setIsEmulator, data, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().setIsEmulator(isEmulator);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ICommonPlayerWrapper createCommonPlayerWrapper(String tag) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                ICommonPlayerWrapper _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(tag);

                    boolean status = mRemote.transact(Stub.TRANSACTION_createCommonPlayerWrapper, data, reply, 0);
                    // If the remote side did not handle the code, the default implementation's
                    // result is returned instead; the finally block still recycles both Parcels.
                    if (!status && getDefaultImpl() != null) {
                        return getDefaultImpl().createCommonPlayerWrapper(tag);
                    }

                    reply.readException();
                    // Reads the binder written after the no-exception header and wraps it; a null
                    // binder yields null, and a binder from this process yields its own object.
                    _result = ICommonPlayerWrapper.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public IDemandPlayerWrapper createDemandPlayerWrapper(String tag) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                IDemandPlayerWrapper _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(tag);

                    boolean status = mRemote.transact(Stub.TRANSACTION_createDemandPlayerWrapper, data, reply, 0);

                    if (!status && getDefaultImpl() != null) {
                        return getDefaultImpl().createDemandPlayerWrapper(tag);
                    }

                    reply.readException();
                    _result = IDemandPlayerWrapper.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public IPreloadServiceWrapper createPreloadServiceWrapper(String processName) throws RemoteException {

                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                IPreloadServiceWrapper _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(processName);

                    boolean status = mRemote.transact(Stub.TRANSACTION_createPreloadServiceWrapper, data, reply, 0);

                    if (!status && getDefaultImpl() != null) {
                        return getDefaultImpl().createPreloadServiceWrapper(processName);
                    }
                    reply.readException();
                    _result = IPreloadServiceWrapper.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

        }

        /**
         * Stores impl as the fallback for every Proxy in this process only if none is set yet and
         * impl is not null, and returns true only then; a second call therefore returns false and
         * keeps the first implementation.
         */
        public static boolean setDefaultImpl(IPlayerService impl) {
            // Only one user of this interface can use this function
            // at a time. This is a heuristic to detect if two different
            // users in the same process use this function.
            if (Proxy.sDefaultImpl != null) {
                return false;
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }


        /**
         * Returns the fallback shared by all Proxy instances, or null until setDefaultImpl has
         * succeeded.
         */
        public static IPlayerService getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * No-op implementation: the two setters ignore their input, and the three create methods and
     * asBinder return null, so it has no binder to send to another process.
     */
    static class Default implements IPlayerService {
        @Override
        public void syncSettings(String setting) throws RemoteException {
        }

        @Override
        public void setIsEmulator(int isEmulator) {
        }

        @Override
        public ICommonPlayerWrapper createCommonPlayerWrapper(String processName) {

            return null;
        }

        @Override
        public IDemandPlayerWrapper createDemandPlayerWrapper(String processName) {

            return null;
        }

        @Override
        public IPreloadServiceWrapper createPreloadServiceWrapper(String processName) {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
