package com.bytedance.gmvideoplayer.player.multiprocess;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface through which the player process asks the host process for its common
 * parameters (device, app, channel, region, monitor urls).
 */
public interface ICommonService extends IInterface {
    /**
     * Answers as an int 1 or 0 over the wire; the proxy reads any nonzero value as true.
     */
    boolean isDebug() throws RemoteException;

    String getDeviceId() throws RemoteException;

    String getHostAid() throws RemoteException;

    String getChannel() throws RemoteException;

    String getHostVersionName() throws RemoteException;

    int getHostVerionCode() throws RemoteException;

    boolean isCNRegion() throws RemoteException;

    List<String> getMonitorConfigUrls() throws RemoteException;

    List<String> getMonitorReportUrls() throws RemoteException;

    abstract class Stub extends Binder implements ICommonService {
        /**
         * Both processes must use this same string; writeInterfaceToken sends it and
         * enforceInterface checks it.
         */
        private static final String DESCRIPTOR = "com.bytedance.gmvideoplayer.player.multiprocess.ICommonService";
        /**
         * These codes are the contract between the two processes. The range check in onTransact
         * assumes they run without gaps from 1 to 9.
         */
        static final int TRANSACTION_isDebug = 1;
        static final int TRANSACTION_getDeviceId = 2;
        static final int TRANSACTION_getHostAid = 3;
        static final int TRANSACTION_getChannel = 4;
        static final int TRANSACTION_getHostVersionName = 5;
        static final int TRANSACTION_getHostVerionCode = 6;
        static final int TRANSACTION_isCNRegion = 7;
        static final int TRANSACTION_getMonitorConfigUrls = 8;
        static final int TRANSACTION_getMonitorReportUrls = 9;

        public Stub() {
            // Registers this object so queryLocalInterface finds it. In the same process
            // asInterface then skips the Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public static ICommonService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process this is the Stub itself, and calls go straight to it without a
            // Parcel.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ICommonService) {
                return (ICommonService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside 1..9, such as Binder's own ping or dump codes, go to Binder's default
            // handling before the token check.
            if (code < TRANSACTION_isDebug || code > TRANSACTION_getMonitorReportUrls) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException when the caller wrote a different descriptor.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_isDebug: {
                    boolean result = isDebug();
                    // The no-exception header must come before the value, because the proxy's
                    // readException consumes it first.
                    reply.writeNoException();
                    // A boolean is sent as an int, 1 for true and 0 for false.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getDeviceId: {
                    String result = getDeviceId();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getHostAid: {
                    String result = getHostAid();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getChannel: {
                    String result = getChannel();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getHostVersionName: {
                    String result = getHostVersionName();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getHostVerionCode: {
                    int result = getHostVerionCode();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_isCNRegion: {
                    boolean result = isCNRegion();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getMonitorConfigUrls: {
                    List<String> result = getMonitorConfigUrls();
                    reply.writeNoException();
                    // A null list is written as length -1, and createStringArrayList turns it back
                    // into null.
                    reply.writeStringList(result);
                    return true;
                }
                // Only code 9 reaches here, since the range check above sent every other code
                // away. A new code needs its own case above this one.
                default: {
                    List<String> result = getMonitorReportUrls();
                    reply.writeNoException();
                    reply.writeStringList(result);
                    return true;
                }
            }
        }

        private static class Proxy implements ICommonService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /** Sends an argument-less call and leaves the reply positioned at the result. */
            private Parcel call(int code, Parcel reply) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a blocking call that waits for the other process to
                    // reply.
                    mRemote.transact(code, data, reply, 0);
                    // Rethrows an exception the remote side wrote, before any value is read.
                    reply.readException();
                    return reply;
                } finally {
                    data.recycle();
                }
            }

            private boolean callBoolean(int code) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    return call(code, reply).readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            private String callString(int code) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    return call(code, reply).readString();
                } finally {
                    reply.recycle();
                }
            }

            private List<String> callStringList(int code) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    return call(code, reply).createStringArrayList();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public boolean isDebug() throws RemoteException {
                return callBoolean(Stub.TRANSACTION_isDebug);
            }

            @Override
            public String getDeviceId() throws RemoteException {
                return callString(Stub.TRANSACTION_getDeviceId);
            }

            @Override
            public String getHostAid() throws RemoteException {
                return callString(Stub.TRANSACTION_getHostAid);
            }

            @Override
            public String getChannel() throws RemoteException {
                return callString(Stub.TRANSACTION_getChannel);
            }

            @Override
            public String getHostVersionName() throws RemoteException {
                return callString(Stub.TRANSACTION_getHostVersionName);
            }

            @Override
            public int getHostVerionCode() throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    // Reads the int as is; no helper exists for ints.
                    return call(Stub.TRANSACTION_getHostVerionCode, reply).readInt();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public boolean isCNRegion() throws RemoteException {
                return callBoolean(Stub.TRANSACTION_isCNRegion);
            }

            @Override
            public List<String> getMonitorConfigUrls() throws RemoteException {
                return callStringList(Stub.TRANSACTION_getMonitorConfigUrls);
            }

            @Override
            public List<String> getMonitorReportUrls() throws RemoteException {
                return callStringList(Stub.TRANSACTION_getMonitorReportUrls);
            }
        }
    }
}
