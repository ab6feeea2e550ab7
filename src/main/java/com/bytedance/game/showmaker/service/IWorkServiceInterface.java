/*
 * Defines a Binder IPC contract with one call, getMemoryInfo, which returns an
 * ActivityManager.MemoryInfo from the process that hosts the service. The serving side extends
 * Stub and implements getMemoryInfo. A client passes the received binder to Stub.asInterface and
 * gets either the local object or a Proxy that sends an empty request and reads the answer from
 * the reply. The reply holds an exception header, then an int presence flag, then the MemoryInfo
 * fields, so the Stub's write order and the Proxy's read order must match.
 */
package com.bytedance.game.showmaker.service;

@SuppressWarnings("all")
public interface IWorkServiceInterface extends android.os.IInterface {
  /** @noinspection unused */
  public static abstract class Stub extends android.os.Binder implements IWorkServiceInterface{
    private static final java.lang.String DESCRIPTOR = "com.bytedance.game.showmaker.service.IWorkServiceInterface";

    /** Construct the stub at attach it to the interface. */
    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an com.bytedance.game.showmaker.service.IWorkServiceInterface interface,
     * generating a proxy if needed.
     */
    public static IWorkServiceInterface asInterface(android.os.IBinder obj) {
      if ((obj == null)) {
        return null;
      }
      // A binder from the same process yields the Stub itself, so a local caller gets the
      // MemoryInfo object directly, with no parcel copy.
      android.os.IInterface iin = (android.os.IInterface)obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof IWorkServiceInterface))) {
        return ((IWorkServiceInterface)iin);
      }
      return new IWorkServiceInterface.Stub.Proxy(obj);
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
        case TRANSACTION_getMemoryInfo: {
          // The request carries only the interface token; if it does not match DESCRIPTOR,
          // enforceInterface throws.
          data.enforceInterface(descriptor);
          android.app.ActivityManager.MemoryInfo _result = this.getMemoryInfo();
          reply.writeNoException();
          // A null result is sent as a single 0, so the proxy returns null instead of reading
          // fields that were never written.
          if ((_result!=null)) {
            reply.writeInt(1);
            // The return-value flag tells the parcelable that it is being written as a method
            // result.
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        default: {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    private static class Proxy implements IWorkServiceInterface {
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

      @Override public android.app.ActivityManager.MemoryInfo getMemoryInfo() throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.app.ActivityManager.MemoryInfo _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getMemoryInfo, _data, _reply, 0);
          // If the remote reports the code as unhandled and a default implementation is
          // registered, the answer comes from that object instead of the reply.
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getMemoryInfo();
          }
          _reply.readException();
          // Reads the presence flag written by the stub; a value of 1 means a MemoryInfo follows
          // and is rebuilt through its CREATOR.
          if ((0!=_reply.readInt())) {
            _result = android.app.ActivityManager.MemoryInfo.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          // Both pooled parcels are released on every path, including the default-implementation
          // shortcut and an exception raised by readException.
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      public static IWorkServiceInterface sDefaultImpl;
    }

    /**
     * Uses the same first user code as the other service interface; the interface token keeps the
     * two apart.
     */
    static final int TRANSACTION_getMemoryInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

    public static boolean setDefaultImpl(IWorkServiceInterface impl) {
      // Accepts only the first non-null implementation; a later call or a null argument returns
      // false.
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }

    public static IWorkServiceInterface getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }

  /** Default implementation for IWorkServiceInterface. */
  public static class Default implements IWorkServiceInterface {
    /**
     * Fallback that reports no memory information by returning null.
     */
    @Override public android.app.ActivityManager.MemoryInfo getMemoryInfo() throws android.os.RemoteException {
      return null;
    }

    @Override public android.os.IBinder asBinder() {
      return null;
    }
  }

  //通过AIDL跨进程接口获取内存信息
  public android.app.ActivityManager.MemoryInfo getMemoryInfo() throws android.os.RemoteException;
}
