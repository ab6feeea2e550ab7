/*
 * Defines a one-method Binder interface that sends two strings and a list to another process and
 * gets a string back. A service subclasses the stub, whose onTransact unpacks transaction 1 and
 * calls the subclass's invoke. asInterface gives callers either the same-process object or a proxy
 * that packs the arguments into a Parcel. Both ends must agree on the descriptor and on argument
 * order.
 */
package com.ss.android.push_common_lib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface CrossProcessInterface extends IInterface {
    String invoke(String first, String second, List list) throws RemoteException;

    public static abstract class CrossProcessStub extends Binder implements CrossProcessInterface {
        /**
         * The proxy writes this as an interface token and enforceInterface checks it in
         * onTransact, so both ends must use the same literal.
         */
        private static final String DESCRIPTOR = "com.ss.android.push_common_lib.ICrossProcessAIDL";
        /**
         * onTransact and the proxy use the literal 1 rather than this constant, so all three must
         * stay equal.
         */
        static final int TRANSACTION_invoke = 1;

        public CrossProcessStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static CrossProcessInterface asInterface(IBinder obj) {
            CrossProcessInterface iin;
            if (obj == null) {
                return null;
            }
            // This returns the object registered by attachInterface only when obj lives in this
            // process, and then invoke runs directly without parceling.
            IInterface localInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (localInterface != null && (localInterface instanceof CrossProcessInterface)) {
                iin = (CrossProcessInterface) localInterface;
            } else {
                iin = new CrossProcessProxy(obj);
            }
            return iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read as first, second, list, matching the proxy's write order;
                    // the list's elements are rebuilt with this class's loader.
                    String _invoke_return = invoke(data.readString(), data.readString(), data.readArrayList(getClass().getClassLoader()));
                    // The no-exception header must come before the result, because the proxy calls
                    // readException before readString.
                    reply.writeNoException();
                    reply.writeString(_invoke_return);
                    return true;
                // Answers the platform's descriptor query with DESCRIPTOR.
                case IBinder.INTERFACE_TRANSACTION /* 1598968902 */:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class CrossProcessProxy implements CrossProcessInterface {
            private IBinder remote;

            CrossProcessProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return CrossProcessStub.DESCRIPTOR;
            }

            @Override // com.ss.android.push_common_lib.CrossProcessInterface
            public String invoke(String first, String second, List list) throws RemoteException {
                String _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(CrossProcessStub.DESCRIPTOR);
                    _data.writeString(first);
                    _data.writeString(second);
                    _data.writeList(list);
                    // Flags 0 makes a blocking two-way call, and readException rethrows any
                    // exception the remote side reported before the result is read.
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
