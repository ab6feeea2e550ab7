/*
 * Defines a Binder IPC contract with one call, bind, which sends an optional Intent to another
 * process and receives an IBinder back. A service extends Stub and implements bind. A client
 * passes the binder it receives to Stub.asInterface and gets either the local object or a Proxy
 * that marshals the call into Parcels. Both sides must agree on DESCRIPTOR, the transaction code
 * and the parcel layout: an int presence flag followed by the Intent.
 */
package com.bytedance.game.showmaker.service;

@SuppressWarnings("all")
public interface IShowMakerServiceTransact extends android.os.IInterface {
  /** @noinspection unused */
  public static abstract class Stub extends android.os.Binder implements IShowMakerServiceTransact{
    /**
     * The proxy writes this as the interface token and the stub checks it with enforceInterface,
     * so both sides must use the same string.
     */
    private static final java.lang.String DESCRIPTOR = "com.bytedance.game.showmaker.service.IShowMakerServiceTransact";

    /** Construct the stub at attach it to the interface. */
    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an com.bytedance.game.showmaker.service.IShowMakerServiceTransact interface,
     * generating a proxy if needed.
     */
    public static IShowMakerServiceTransact asInterface(android.os.IBinder obj) {
      if ((obj == null)) {
        return null;
      }
      // For a binder owned by this process this returns the attached Stub, so in-process callers
      // skip parceling entirely.
      android.os.IInterface iin = (android.os.IInterface)obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof IShowMakerServiceTransact))) {
        return ((IShowMakerServiceTransact)iin);
      }
      return new IShowMakerServiceTransact.Stub.Proxy(obj);
    }

    @Override public android.os.IBinder asBinder() {
      return this;
    }

    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code) {
        case INTERFACE_TRANSACTION: {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_bind: {
          data.enforceInterface(descriptor);
          android.content.Intent _arg0;
          // The leading int marks whether an Intent follows: 1 means present and 0 means null,
          // matching what the proxy writes.
          if ((0!=data.readInt())) {
            _arg0 = android.content.Intent.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          android.os.IBinder _result = this.bind(_arg0);
          // The no-exception header must come before the result, because the proxy calls
          // readException before readStrongBinder.
          reply.writeNoException();
          reply.writeStrongBinder(_result);
          return true;
        }
        default: {
          // Unknown codes go to Binder, which returns false for them; the proxy then falls back to
          // a registered default implementation.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    private static class Proxy implements IShowMakerServiceTransact {
      private android.os.IBinder mRemote;

      Proxy(android.os.IBinder remote) {
        mRemote = remote;
      }

      @Override public android.os.IBinder asBinder() {
        return mRemote;
      }

      public java.lang.String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }

      @Override public android.os.IBinder bind(android.content.Intent service) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.os.IBinder _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((service!=null)) {
            _data.writeInt(1);
            service.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          // A false status means the remote did not handle the code; only then, and only if a
          // default implementation is registered, is the call served locally instead.
          boolean _status = mRemote.transact(Stub.TRANSACTION_bind, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().bind(service);
          }
          _reply.readException();
          _result = _reply.readStrongBinder();
        }
        finally {
          // Runs on every path, including the early return through the default implementation, so
          // both pooled parcels are always released.
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      public static IShowMakerServiceTransact sDefaultImpl;
    }

    /**
     * This is the first user transaction code; the descriptor, not the code, keeps these calls
     * apart from other interfaces' calls.
     */
    static final int TRANSACTION_bind = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

    public static boolean setDefaultImpl(IShowMakerServiceTransact impl) {
      // Only the first non-null implementation is accepted; later calls return false and leave the
      // stored one unchanged.
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }

    public static IShowMakerServiceTransact getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }

  /** Default implementation for IShowMakerServiceTransact. */
  public static class Default implements IShowMakerServiceTransact {
    /**
     * Returns null from both methods, so a caller of this fallback receives no binder.
     */
    @Override public android.os.IBinder bind(android.content.Intent service) throws android.os.RemoteException {
      return null;
    }

    @Override public android.os.IBinder asBinder() {
      return null;
    }
  }

  public android.os.IBinder bind(android.content.Intent service) throws android.os.RemoteException;
}
