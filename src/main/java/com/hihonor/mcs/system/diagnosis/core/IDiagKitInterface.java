/*
 * Defines the Binder contract between a client and a diagnosis service: register and unregister
 * callbacks for stability, performance, power-thermal and pressure data, query power usage over a
 * time range, and exchange version strings. Callers get an implementation through
 * Stub.asInterface, which returns the local object when the service lives in the same process and
 * otherwise wraps the remote binder in Proxy. Proxy writes each call's arguments into a Parcel in
 * a fixed order and sends it under a numeric transaction code. Stub.onTransact on the service side
 * reads the arguments back in that same order and dispatches to the abstract method. When the
 * remote side does not handle a code, Proxy falls back to a process-wide default implementation if
 * one has been installed.
 */
package com.hihonor.mcs.system.diagnosis.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.mcs.system.diagnosis.core.resource.IPowerUsageCallback;

import java.util.List;

/**
 * Every method blocks the caller until the service replies and throws RemoteException when the
 * Binder call fails. Callback arguments travel as binders, so the service can later call back into
 * the caller's process.
 */
public interface IDiagKitInterface extends IInterface {

    String getServiceVersion() throws RemoteException;

    void pushAarVersionToService(String aarVersion) throws RemoteException;

    /**
     * startTime and endTime are sent as two longs in that order. The method returns nothing, so
     * any result can only reach the caller through the callback.
     */
    void queryPowerUsage(long startTime, long endTime, IPowerUsageCallback iPowerUsageCallback) throws RemoteException;

    /**
     * The string list and the callback are written as separate Parcel entries. A null callback is
     * sent as a null binder and reaches the service as null.
     */
    void registerPerformancePayload(List<String> list, ICallbackPayload iCallbackPayload) throws RemoteException;

    void registerPowerThermalPayload(List<String> list, ICallbackPayload iCallbackPayload) throws RemoteException;

    void registerPressurePayload(List<String> list, IPressureCallbackPayload iPressureCallbackPayload) throws RemoteException;

    void registerStabilityPayload(List<String> list, ICallbackPayload iCallbackPayload) throws RemoteException;

    void unregisterPerformancePayload(ICallbackPayload iCallbackPayload) throws RemoteException;

    void unregisterPowerThermalPayload(ICallbackPayload iCallbackPayload) throws RemoteException;

    void unregisterPressurePayload(IPressureCallbackPayload iPressureCallbackPayload) throws RemoteException;

    void unregisterStabilityPayload(ICallbackPayload iCallbackPayload) throws RemoteException;

    /**
     * Service-side base: a concrete service extends this class and implements the interface
     * methods, and the Binder framework calls onTransact for each incoming call.
     */
    public static abstract class Stub extends Binder implements IDiagKitInterface {
        /**
         * This token is written first into every request. The same literal is repeated in the
         * constructor, asInterface and Proxy, so changing one copy without the others makes
         * enforceInterface reject calls or makes the in-process lookup fail.
         */
        private static final String DESCRIPTOR = "com.hihonor.mcs.system.diagnosis.core.IDiagKitInterface";
        /**
         * Transaction codes are the wire identity of each method. Proxy sends the literal numbers
         * and onTransact switches on them, so both sides must agree on every value; for example,
         * registerStabilityPayload is 1 in the proxy and in case 1 of the switch.
         */
        public static final int TRANSACTION_getServiceVersion = 9;
        public static final int TRANSACTION_pushAarVersionToService = 10;
        public static final int TRANSACTION_queryPowerUsage = 11;
        public static final int TRANSACTION_registerPerformancePayload = 3;
        public static final int TRANSACTION_registerPowerThermalPayload = 5;
        public static final int TRANSACTION_registerPressurePayload = 7;
        public static final int TRANSACTION_registerStabilityPayload = 1;
        public static final int TRANSACTION_unregisterPerformancePayload = 4;
        public static final int TRANSACTION_unregisterPowerThermalPayload = 6;
        public static final int TRANSACTION_unregisterPressurePayload = 8;
        public static final int TRANSACTION_unregisterStabilityPayload = 2;

        /**
         * Registers this object under the descriptor, so queryLocalInterface on it returns this
         * instance. That is what lets asInterface skip the proxy inside the same process.
         */
        public Stub() {
            attachInterface(this, "com.hihonor.mcs.system.diagnosis.core.IDiagKitInterface");
        }

        /**
         * Returns null for a null binder. If the binder is a local Stub carrying this interface,
         * it is returned directly and calls become plain Java calls; otherwise a Proxy is built
         * that marshals each call into parcels.
         */
        public static IDiagKitInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iin = iBinder.queryLocalInterface("com.hihonor.mcs.system.diagnosis.core.IDiagKitInterface");
            if (iin == null || !(iin instanceof IDiagKitInterface)) {
                return new Proxy(iBinder);
            }
            return (IDiagKitInterface) iin;
        }

        public static IDiagKitInterface getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Installs the fallback only once: returns false if one is already set or the argument is
         * null, so the first non-null installation stays and later ones are ignored.
         */
        public static boolean setDefaultImpl(IDiagKitInterface diagKitInterface) {
            if (Proxy.sDefaultImpl != null || diagKitInterface == null) {
                return false;
            }
            Proxy.sDefaultImpl = diagKitInterface;
            return true;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case first checks the interface token, then reads arguments in exactly the order
         * the proxy wrote them, invokes the implementation, and writes a no-exception header
         * before any return value. Returning true tells the framework the code was handled;
         * unknown codes go to Binder.onTransact.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the framework's descriptor query. It is answered in the
            // else branch by writing DESCRIPTOR, with no token check.
            if (code != IBinder.INTERFACE_TRANSACTION) {
                switch (code) {
                    case 1:
                        // enforceInterface throws SecurityException when the caller's token
                        // differs from DESCRIPTOR, so a request meant for another interface never
                        // reaches the implementation.
                        data.enforceInterface(DESCRIPTOR);
                        // createStringArrayList must run before readStrongBinder because the proxy
                        // wrote the list first. asInterface turns the received binder into a
                        // callback object, or into null if the caller sent none.
                        registerStabilityPayload(data.createStringArrayList(), com.hihonor.mcs.system.diagnosis.core.ICallbackPayload.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case 2:
                        data.enforceInterface(DESCRIPTOR);
                        unregisterStabilityPayload(com.hihonor.mcs.system.diagnosis.core.ICallbackPayload.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case 3:
                        data.enforceInterface(DESCRIPTOR);
                        registerPerformancePayload(data.createStringArrayList(), com.hihonor.mcs.system.diagnosis.core.ICallbackPayload.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case 4:
                        data.enforceInterface(DESCRIPTOR);
                        unregisterPerformancePayload(com.hihonor.mcs.system.diagnosis.core.ICallbackPayload.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case 5:
                        data.enforceInterface(DESCRIPTOR);
                        registerPowerThermalPayload(data.createStringArrayList(), com.hihonor.mcs.system.diagnosis.core.ICallbackPayload.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case 6:
                        data.enforceInterface(DESCRIPTOR);
                        unregisterPowerThermalPayload(com.hihonor.mcs.system.diagnosis.core.ICallbackPayload.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case 7:
                        data.enforceInterface(DESCRIPTOR);
                        registerPressurePayload(data.createStringArrayList(), com.hihonor.mcs.system.diagnosis.core.IPressureCallbackPayload.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case 8:
                        data.enforceInterface(DESCRIPTOR);
                        unregisterPressurePayload(com.hihonor.mcs.system.diagnosis.core.IPressureCallbackPayload.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case 9:
                        data.enforceInterface(DESCRIPTOR);
                        String serviceVersion = getServiceVersion();
                        // The no-exception header must be written before the string, because the
                        // proxy calls readException first and only then readString.
                        reply.writeNoException();
                        reply.writeString(serviceVersion);
                        return true;
                    case 10:
                        data.enforceInterface(DESCRIPTOR);
                        pushAarVersionToService(data.readString());
                        reply.writeNoException();
                        return true;
                    case 11:
                        data.enforceInterface(DESCRIPTOR);
                        // Java evaluates arguments left to right, so the first readLong yields
                        // startTime and the second yields endTime. For example, a proxy call with
                        // 1000 and 2000 arrives here as startTime 1000 and endTime 2000.
                        queryPowerUsage(data.readLong(), data.readLong(), com.hihonor.mcs.system.diagnosis.core.resource.IPowerUsageCallback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        public static class Proxy implements IDiagKitInterface {
            /**
             * Shared fallback used by every proxy of this interface when the remote side reports a
             * code as unhandled. It is set through Stub.setDefaultImpl and read through
             * Stub.getDefaultImpl.
             */
            public static IDiagKitInterface sDefaultImpl;
            private IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            /**
             * Returns the remote binder rather than this proxy, so passing the proxy into another
             * Binder call sends the service reference itself.
             */
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.hihonor.mcs.system.diagnosis.core.IDiagKitInterface";
            }

            /**
             * Writes the token, then the list, then the callback binder, which is the order case 1
             * of onTransact reads them in.
             */
            public void registerStabilityPayload(List<String> list, ICallbackPayload iCallbackPayload) throws RemoteException {
                // Both parcels come from the shared pool. The finally block returns them even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.mcs.system.diagnosis.core.IDiagKitInterface");
                    data.writeStringList(list);
                    data.writeStrongBinder(iCallbackPayload != null ? iCallbackPayload.asBinder() : null);
                    // transact returns false when the remote side did not handle the code. Only
                    // then, and only if a default implementation exists, is the call redirected to
                    // it. Otherwise readException rethrows any exception the service wrote into
                    // the reply, or returns normally after writeNoException.
                    if (this.mRemote.transact(1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().registerStabilityPayload(list, iCallbackPayload);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same pattern as registration, without the list. The callback is identified only by
             * its binder, which case 2 reads back.
             */
            public void unregisterStabilityPayload(ICallbackPayload iCallbackPayload) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.mcs.system.diagnosis.core.IDiagKitInterface");
                    data.writeStrongBinder(iCallbackPayload != null ? iCallbackPayload.asBinder() : null);
                    if (this.mRemote.transact(2, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().unregisterStabilityPayload(iCallbackPayload);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void registerPerformancePayload(List<String> list, ICallbackPayload iCallbackPayload) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.mcs.system.diagnosis.core.IDiagKitInterface");
                    data.writeStringList(list);
                    data.writeStrongBinder(iCallbackPayload != null ? iCallbackPayload.asBinder() : null);
                    if (this.mRemote.transact(3, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().registerPerformancePayload(list, iCallbackPayload);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void unregisterPerformancePayload(ICallbackPayload iCallbackPayload) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.mcs.system.diagnosis.core.IDiagKitInterface");
                    data.writeStrongBinder(iCallbackPayload != null ? iCallbackPayload.asBinder() : null);
                    if (this.mRemote.transact(4, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().unregisterPerformancePayload(iCallbackPayload);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void registerPowerThermalPayload(List<String> list, ICallbackPayload iCallbackPayload) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.mcs.system.diagnosis.core.IDiagKitInterface");
                    data.writeStringList(list);
                    data.writeStrongBinder(iCallbackPayload != null ? iCallbackPayload.asBinder() : null);
                    if (this.mRemote.transact(5, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().registerPowerThermalPayload(list, iCallbackPayload);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void unregisterPowerThermalPayload(ICallbackPayload iCallbackPayload) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.mcs.system.diagnosis.core.IDiagKitInterface");
                    data.writeStrongBinder(iCallbackPayload != null ? iCallbackPayload.asBinder() : null);
                    if (this.mRemote.transact(6, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().unregisterPowerThermalPayload(iCallbackPayload);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same sequence as the other register calls. The null check on the callback is written
             * as an if/else instead of a conditional expression, and the binder written is the
             * same either way.
             */
            public void registerPressurePayload(List<String> list, IPressureCallbackPayload iPressureCallbackPayload) throws RemoteException {
                IBinder iBinder;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.mcs.system.diagnosis.core.IDiagKitInterface");
                    data.writeStringList(list);
                    if (iPressureCallbackPayload != null) {
                        iBinder = iPressureCallbackPayload.asBinder();
                    } else {
                        iBinder = null;
                    }
                    data.writeStrongBinder(iBinder);
                    if (this.mRemote.transact(7, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().registerPressurePayload(list, iPressureCallbackPayload);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void unregisterPressurePayload(IPressureCallbackPayload iPressureCallbackPayload) throws RemoteException {
                IBinder iBinder;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.mcs.system.diagnosis.core.IDiagKitInterface");
                    if (iPressureCallbackPayload != null) {
                        iBinder = iPressureCallbackPayload.asBinder();
                    } else {
                        iBinder = null;
                    }
                    data.writeStrongBinder(iBinder);
                    if (this.mRemote.transact(8, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().unregisterPressurePayload(iPressureCallbackPayload);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * This is the only call with a return value. After a handled transact, readException
             * must run before readString to consume the status header the service wrote first. The
             * string is read before the finally block recycles the reply.
             */
            public String getServiceVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.mcs.system.diagnosis.core.IDiagKitInterface");
                    if (this.mRemote.transact(9, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readString();
                    }
                    return Stub.getDefaultImpl().getServiceVersion();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends one string, which may be null. Case 10 reads it back with readString.
             */
            public void pushAarVersionToService(String aarVersion) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.mcs.system.diagnosis.core.IDiagKitInterface");
                    data.writeString(aarVersion);
                    if (this.mRemote.transact(10, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().pushAarVersionToService(aarVersion);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The two longs are written before the callback, in the order case 11 reads them.
             */
            public void queryPowerUsage(long startTime, long endTime, IPowerUsageCallback iPowerUsageCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.mcs.system.diagnosis.core.IDiagKitInterface");
                    data.writeLong(startTime);
                    data.writeLong(endTime);
                    data.writeStrongBinder(iPowerUsageCallback != null ? iPowerUsageCallback.asBinder() : null);
                    if (this.mRemote.transact(11, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().queryPowerUsage(startTime, endTime, iPowerUsageCallback);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * No-op implementation: every void method does nothing, and getServiceVersion and asBinder
     * return null. It can be installed with Stub.setDefaultImpl so that unhandled calls return
     * quietly.
     */
    class Default implements IDiagKitInterface {
        public IBinder asBinder() {
            return null;
        }

        public String getServiceVersion() {
            return null;
        }

        public void pushAarVersionToService(String aarVersion) {
        }

        public void queryPowerUsage(long startTime, long endTime, IPowerUsageCallback iPowerUsageCallback) {
        }

        public void registerPerformancePayload(List<String> list, ICallbackPayload iCallbackPayload) {
        }

        public void registerPowerThermalPayload(List<String> list, ICallbackPayload iCallbackPayload) {
        }

        public void registerPressurePayload(List<String> list, IPressureCallbackPayload iPressureCallbackPayload) {
        }

        public void registerStabilityPayload(List<String> list, ICallbackPayload iCallbackPayload) {
        }

        public void unregisterPerformancePayload(ICallbackPayload iCallbackPayload) {
        }

        public void unregisterPowerThermalPayload(ICallbackPayload iCallbackPayload) {
        }

        public void unregisterPressurePayload(IPressureCallbackPayload iPressureCallbackPayload) {
        }

        public void unregisterStabilityPayload(ICallbackPayload iCallbackPayload) {
        }
    }
}
