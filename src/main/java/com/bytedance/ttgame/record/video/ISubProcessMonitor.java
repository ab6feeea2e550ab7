/*
 * Carries log lines and tagged events to a monitor that may live in another process. A caller gets
 * an ISubProcessMonitor from Stub.asInterface, either the local object or a Proxy. The Proxy
 * writes the string arguments after the interface token and sends them one-way, so it neither
 * waits for nor reads a reply. On the receiving side, Stub.onTransact reads the strings back in
 * the same order and calls monitorCommonLog or monitorEvent. A fallback in Proxy, which can be set
 * only once, receives calls whose transaction is reported as unhandled, and Default does nothing.
 */
package com.bytedance.ttgame.record.video;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISubProcessMonitor extends IInterface {
  void monitorCommonLog(String tag, String msg) throws RemoteException;
  void monitorEvent(String tag, String label, String category, String value) throws RemoteException;
  abstract class Stub extends android.os.Binder implements ISubProcessMonitor {
    private static final String DESCRIPTOR = "com.bytedance.ttgame.record.video.ISubProcessMonitor";
    static final int TRANSACTION_monitorCommonLog = FIRST_CALL_TRANSACTION + 0;
    static final int TRANSACTION_monitorEvent = FIRST_CALL_TRANSACTION + 1;

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    public static ISubProcessMonitor asInterface(android.os.IBinder binder) {
      if (binder == null) {
        return null;
      }
      android.os.IInterface iIn = binder.queryLocalInterface(DESCRIPTOR);
      if (((iIn != null) && (iIn instanceof ISubProcessMonitor))) {
        return ((ISubProcessMonitor) iIn);
      }
      return new ISubProcessMonitor.Stub.Proxy(binder);
    }

    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
      switch (code) {
        case INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        // No reply is written because the Proxy sends this code one-way with a null reply parcel.
        // The arguments are read in the order tag, then msg.
        case TRANSACTION_monitorCommonLog: {
          data.enforceInterface(DESCRIPTOR);
          String tag;
          tag = data.readString();
          String msg;
          msg = data.readString();
          this.monitorCommonLog(tag, msg);
          return true;
        }
        // Reads the four strings in the order the Proxy writes them: tag, label, category, value.
        // As with the log call, no reply is written.
        case TRANSACTION_monitorEvent: {
          data.enforceInterface(DESCRIPTOR);
          String tag;
          tag = data.readString();
          String label;
          label = data.readString();
          String category;
          category = data.readString();
          String value;
          value = data.readString();
          this.monitorEvent(tag, label, category, value);
          return true;
        }
        default: {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    private static class Proxy implements ISubProcessMonitor {
      private IBinder mRemote;
      /**
       * Static, so one fallback is shared by every Proxy of this interface in the process.
       */
      public static ISubProcessMonitor sDefaultImpl;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      public IBinder asBinder() {
        return mRemote;
      }

      public String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }

      @Override
      public void monitorCommonLog(String tag, String msg) throws RemoteException {
        Parcel data = android.os.Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(tag);
          data.writeString(msg);
          // With FLAG_ONEWAY the call returns without waiting for the monitor to run, so an
          // exception thrown there never reaches this caller.
          boolean _status = mRemote.transact(TRANSACTION_monitorCommonLog, data, null, android.os.IBinder.FLAG_ONEWAY);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().monitorCommonLog(tag, msg);
            return;
          }
        } finally {
          data.recycle();
        }
      }

      @Override
      public void monitorEvent(String tag, String label, String category, String value) throws RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(tag);
          data.writeString(label);
          data.writeString(category);
          data.writeString(value);

          boolean _status = mRemote.transact(TRANSACTION_monitorEvent, data, null, android.os.IBinder.FLAG_ONEWAY);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().monitorEvent(tag, label, category, value);
            return;
          }
        } finally {
          data.recycle();
        }
      }
    }

    /**
     * Same once-only rule as the encoding service: storing a second implementation throws, and a
     * null argument stores nothing and returns false.
     */
    public static boolean setDefaultImpl(ISubProcessMonitor impl) {
      if (ISubProcessMonitor.Stub.Proxy.sDefaultImpl != null) {
        throw new IllegalStateException("setDefaultImpl() called twice");
      }
      if (impl != null) {
        ISubProcessMonitor.Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }

    public static ISubProcessMonitor getDefaultImpl() {
      return ISubProcessMonitor.Stub.Proxy.sDefaultImpl;
    }


  }

  /**
   * No-op monitor whose asBinder returns null; it can serve as the fallback.
   */
  class Default implements ISubProcessMonitor {
    @Override
    public void monitorCommonLog(String tag, String msg) throws RemoteException {
    }

    @Override
    public void monitorEvent(String tag, String label, String category, String value) throws RemoteException {
    }

    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
}
