/*
 * Defines the cross-process contract for an encoding service and the binder code that carries it.
 * A caller gets an implementation from Stub.asInterface. When the binder lives in another process,
 * that is a Proxy, which flattens each call's arguments into a Parcel under a fixed transaction
 * code. On the service side, Stub.onTransact reads the arguments back in the same order and calls
 * its own implementation. Calls block: the Proxy waits for the reply, rethrows any exception the
 * service wrote into it and reads back any return value. A process-wide fallback, which can be set
 * only once, receives calls whose transaction is reported as unhandled, and Default supplies no-op
 * behavior.
 */
package com.bytedance.ttgame.record.video;

import android.hardware.HardwareBuffer;
import android.os.IBinder;
import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.bytedance.ttgame.record.video.base.UlienCaptureError;
import com.bytedance.ttgame.record.video.base.UlienCaptureEvent;

/**
 * Implementations run on the service side behind Stub, while callers on the other side usually
 * hold a Proxy, so every method can fail with RemoteException when the binder call fails.
 */
public interface IGLEncodeService extends IInterface {
  /**是否正在录制*/
  boolean isRecording() throws RemoteException;
  /**初始化*/
  void init(
          String path,
          String extraPath,
          boolean pattern,
          String altPath,
          IEncoderCallback callback,
          ISubProcessMonitor monitor
  ) throws RemoteException;
  //server端绑定视频buffer
  void bindHardwareBuffer(
          HardwareBuffer videoBuffer
  ) throws RemoteException;
  //录制开始事件
  void onCaptureStart(
          int videoCodecId,
          int width,
          int height,
          int timeBase,
          int bitRate
  ) throws RemoteException;

  /**录制停止事件*/
  void onCaptureStop() throws RemoteException;
  //处理数据
  long onCaptureRecv(
          int dataType,
          int dataFormat,
          int pos,
          int length,
          long pts,
          long offset,
          ParcelFileDescriptor pfd
  ) throws RemoteException;
  //处理录制事件
  void handleCaptureEvent(
          UlienCaptureEvent event
  ) throws RemoteException;
  //处理录制错误
  void handleCaptureError(
          UlienCaptureError error
  ) throws RemoteException;
  /**
   * Service-side base class: a concrete subclass implements the eight interface methods and is
   * handed out as an IBinder, and onTransact turns each incoming transaction into one of those
   * calls.
   */
  abstract class Stub extends android.os.Binder implements IGLEncodeService {
    /**
     * Every Proxy call writes this token first, and every case in onTransact checks it with
     * enforceInterface, so both sides must use the identical string or the call is rejected.
     */
    private static final String DESCRIPTOR = "com.bytedance.ttgame.record.video.IGLEncodeService";
    /**
     * The offsets do not follow declaration order, for example init is FIRST_CALL_TRANSACTION + 0
     * and isRecording is + 5. What matters is that Proxy and onTransact, which may be built into
     * separate processes, agree on each value; changing one on only one side sends calls to the
     * wrong method.
     */
    static final int TRANSACTION_isRecording = IBinder.FIRST_CALL_TRANSACTION + 5;
    static final int TRANSACTION_init = IBinder.FIRST_CALL_TRANSACTION + 0;
    static final int TRANSACTION_onCaptureStart = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_onCaptureStop = IBinder.FIRST_CALL_TRANSACTION + 4;
    static final int TRANSACTION_onCaptureRecv = IBinder.FIRST_CALL_TRANSACTION + 3;
    static final int TRANSACTION_handleCaptureEvent = IBinder.FIRST_CALL_TRANSACTION + 6;
    static final int TRANSACTION_handleCaptureError = IBinder.FIRST_CALL_TRANSACTION + 7;
    static final int TRANSACTION_bindHardwareBuffer = IBinder.FIRST_CALL_TRANSACTION + 1;
    /**
     * Registering this object under DESCRIPTOR lets queryLocalInterface in the same process return
     * it directly, which is how asInterface avoids wrapping a local service in a Proxy.
     */
    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * A null binder yields null. A binder that belongs to this process and is an IGLEncodeService
     * is returned as is, so calls become plain method calls. Anything else is wrapped in a new
     * Proxy, so each call becomes a transaction.
     */
    public static IGLEncodeService asInterface(android.os.IBinder binder) {
      if (binder == null) {
        return null;
      }
      android.os.IInterface iIn = binder.queryLocalInterface(DESCRIPTOR);
      if (((iIn != null) && (iIn instanceof IGLEncodeService))) {
        return ((IGLEncodeService) iIn);
      }
      return new IGLEncodeService.Stub.Proxy(binder);
    }

    public IBinder asBinder() {
      return this;
    }
    /**
     * Each case checks the token, reads the arguments in exactly the order the matching Proxy
     * method wrote them, calls the implementation and starts the reply with writeNoException.
     * Returning true tells Binder that the code was handled.
     */
    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
      switch (code) {
        // A descriptor query is answered with the same DESCRIPTOR string and does not go through
        // enforceInterface.
        case INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_init: {
          data.enforceInterface(DESCRIPTOR);
          // The boolean arrives as an int, where any nonzero value means true. Each callback
          // binder is wrapped by its own asInterface, so a null binder from the caller becomes a
          // null argument here.
          this.init(
                  data.readString(),
                  data.readString(),
                  (0 != data.readInt()),
                  data.readString(),
                  IEncoderCallback.Stub.asInterface(data.readStrongBinder()),
                  ISubProcessMonitor.Stub.asInterface(data.readStrongBinder())
          );
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_bindHardwareBuffer: {
          data.enforceInterface(DESCRIPTOR);
          // A leading int marks presence: 0 passes null, and any other value means a
          // HardwareBuffer follows and is rebuilt from the bytes after the flag. Every Parcelable
          // argument below uses the same scheme.
          this.bindHardwareBuffer((0 != data.readInt()) ? android.hardware.HardwareBuffer.CREATOR.createFromParcel(data) : null);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onCaptureStart: {
          data.enforceInterface(DESCRIPTOR);
          this.onCaptureStart(
                  data.readInt(),
                  data.readInt(),
                  data.readInt(),
                  data.readInt(),
                  data.readInt()
          );
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onCaptureRecv: {
          data.enforceInterface(DESCRIPTOR);
          // The long result is written only after the no-exception marker, which matches the Proxy
          // calling readException before readLong.
          long _result = this.onCaptureRecv(
                  data.readInt(),
                  data.readInt(),
                  data.readInt(),
                  data.readInt(),
                  data.readLong(),
                  data.readLong(),
                  (0 != data.readInt()) ? ParcelFileDescriptor.CREATOR.createFromParcel(data) : null
          );
          reply.writeNoException();
          reply.writeLong(_result);
          return true;
        }
        case TRANSACTION_onCaptureStop: {
          data.enforceInterface(DESCRIPTOR);
          this.onCaptureStop();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_isRecording: {
          data.enforceInterface(DESCRIPTOR);
          boolean _result = this.isRecording();
          reply.writeNoException();
          // The boolean travels as 1 or 0, and the Proxy reads any nonzero value back as true.
          reply.writeInt(((_result) ? (1) : (0)));
          return true;
        }
        case TRANSACTION_handleCaptureEvent: {
          data.enforceInterface(DESCRIPTOR);
          this.handleCaptureEvent((0 != data.readInt()) ? UlienCaptureEvent.CREATOR.createFromParcel(data) : null);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_handleCaptureError: {
          data.enforceInterface(DESCRIPTOR);
          this.handleCaptureError((0 != data.readInt()) ? UlienCaptureError.CREATOR.createFromParcel(data) : null);
          reply.writeNoException();
          return true;
        }
        default: {
          // Codes this stub does not recognize are passed to Binder's own handling.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    private static class Proxy implements IGLEncodeService {
      private IBinder mRemote;
      /**
       * Being static, this one fallback is shared by every Proxy of this interface in the process;
       * setDefaultImpl sets it and getDefaultImpl reads it.
       */
      public static IGLEncodeService sDefaultImpl;
      Proxy(IBinder remote) {
        mRemote = remote;
      }

      /**
       * Returns the remote binder rather than this Proxy, so passing the Proxy on in another call
       * sends the original service binder.
       */
      public IBinder asBinder() {
        return mRemote;
      }
      public String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }

      @Override
      public void init(
              String path,
              String extraPath,
              boolean pattern,
              String altPath,
              IEncoderCallback callback,
              ISubProcessMonitor monitor) throws RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();

        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(path);
          data.writeString(extraPath);
          data.writeInt(((pattern) ? (1) : (0)));
          data.writeString(altPath);
          // A null callback or monitor is sent as a null binder, which the receiving side turns
          // back into null.
          data.writeStrongBinder(((callback != null) ? (callback.asBinder()) : (null)));
          data.writeStrongBinder(((monitor != null) ? (monitor.asBinder()) : (null)));
          // Flag 0 makes this a blocking call that waits for the reply. A false return means the
          // remote did not handle the code. In that case the call goes to the fallback if one is
          // set, and the reply is not read. Every Proxy method below repeats this pattern.
          boolean _status = mRemote.transact(TRANSACTION_init, data, reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().init(path, extraPath, pattern, altPath, callback, monitor);
            return;
          }
          // Rethrows here any exception the service wrote into the reply; when there is none, this
          // only consumes the marker so that any return value can be read next.
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
      @Override
      public void bindHardwareBuffer(
              HardwareBuffer videoBuffer
      ) throws RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          if ((videoBuffer != null)) {
            data.writeInt(1);
            videoBuffer.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          boolean _status = mRemote.transact(TRANSACTION_bindHardwareBuffer, data, reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().bindHardwareBuffer(videoBuffer);
            return;
          }
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void onCaptureStart(
              int videoCodecId,
              int width,
              int height,
              int timeBase,
              int bitRate) throws RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();

        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(videoCodecId);
          data.writeInt(width);
          data.writeInt(height);
          data.writeInt(timeBase);
          data.writeInt(bitRate);
          boolean _status = mRemote.transact(TRANSACTION_onCaptureStart, data, reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onCaptureStart(videoCodecId, width, height, timeBase, bitRate);
            return;
          }
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public long onCaptureRecv(
              int dataType,
              int dataFormat,
              int pos,
              int length,
              long pts,
              long offset,
              ParcelFileDescriptor pfd) throws RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        // _result is assigned only after a handled transaction, because the fallback path returns
        // the fallback's own value directly.
        long _result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(dataType);
          data.writeInt(dataFormat);
          data.writeInt(pos);
          data.writeInt(length);
          data.writeLong(pts);
          data.writeLong(offset);
          if ((pfd != null)) {
            data.writeInt(1);
            pfd.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          boolean _status = mRemote.transact(TRANSACTION_onCaptureRecv, data, reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().onCaptureRecv(dataType, dataFormat, pos, length, pts, offset, pfd);
          }
          reply.readException();
          _result = reply.readLong();
        } finally {
          reply.recycle();
          data.recycle();
        }
        return _result;
      }
      @Override
      public void onCaptureStop() throws RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(TRANSACTION_onCaptureStop, data, reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onCaptureStop();
            return;
          }
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
      @Override
      public boolean isRecording() throws RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(TRANSACTION_isRecording, data, reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().isRecording();
          }
          reply.readException();
          // Any nonzero int reads back as true, mirroring the 1 or 0 that onTransact writes.
          _result = (0 != reply.readInt());
        } finally {
          reply.recycle();
          data.recycle();
        }
        return _result;
      }

      @Override
      public void handleCaptureEvent(
              UlienCaptureEvent event
      ) throws RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          if ((event != null)) {
            data.writeInt(1);
            event.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          boolean _status = mRemote.transact(TRANSACTION_handleCaptureEvent, data, reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().handleCaptureEvent(event);
            return;
          }
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void handleCaptureError(
              UlienCaptureError error
      ) throws RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();

        try {
          data.writeInterfaceToken(DESCRIPTOR);
          if ((error != null)) {
            data.writeInt(1);
            error.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          boolean _status = mRemote.transact(TRANSACTION_handleCaptureError, data, reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().handleCaptureError(error);
            return;
          }
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
    /**
     * Can succeed once per process. Once a non-null implementation is stored, any further call
     * throws IllegalStateException. A null argument stores nothing and returns false, so a later
     * non-null call can still succeed.
     */
    public static boolean setDefaultImpl(IGLEncodeService impl) {
      if (IGLEncodeService.Stub.Proxy.sDefaultImpl != null) {
        throw new IllegalStateException("setDefaultImpl() called twice");
      }
      if (impl != null) {
        IGLEncodeService.Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }

    /**
     * Returns null until setDefaultImpl has stored an implementation. While it is null, Proxy
     * methods do not redirect and go on to read the reply even when transact returned false.
     */
    public static IGLEncodeService getDefaultImpl() {
      return IGLEncodeService.Stub.Proxy.sDefaultImpl;
    }

  }
  /**
   * No-op implementation that can serve as the fallback: void calls do nothing, onCaptureRecv
   * returns 0, isRecording returns false, and asBinder returns null because no binder stands
   * behind it.
   */
  class Default implements IGLEncodeService {
    @Override
    public void init(
            String path,
            String extraPath,
            boolean pattern,
            String altPath,
            IEncoderCallback callback, ISubProcessMonitor processMonitor) throws RemoteException {}
    @Override
    public long onCaptureRecv(
            int dataType,
            int dataFormat,
            int pos,
            int length,
            long pts,
            long offset,
            ParcelFileDescriptor pfd) throws RemoteException {return 0;}

    @Override
    public void onCaptureStart(
            int videoCodecId,
            int width,
            int height,
            int timeBase,
            int bitRate) throws RemoteException {}
    @Override
    public void onCaptureStop() throws RemoteException {}

    @Override
    public boolean isRecording() throws RemoteException {return false;}

    @Override
    public void bindHardwareBuffer(HardwareBuffer videoBuffer) throws RemoteException {}

    @Override
    public void handleCaptureEvent(
            UlienCaptureEvent event) throws RemoteException {}

    @Override
    public void handleCaptureError(
            UlienCaptureError error) throws RemoteException {}

    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
}
