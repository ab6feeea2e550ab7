/*
 * Receives callback calls from the booster service as a Binder stub and turns them into work for
 * EventDispatcher listeners. For an onEvent transaction, onTransact reads the event code and an
 * optional Bundle. It then casts the stub to EventDispatcher and posts one ThermalTask per
 * registered listener to the dispatcher's handler. The abstract onEvent and onEventSync methods
 * are not called from onTransact, and onEventSync transactions are only consumed and answered.
 */
package com.xiaomi.joyose;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import gamehelper.EventDispatcher;
import gamehelper.GameHelperHandler;
import gamehelper.callback.ThermalListener;

import java.util.ArrayList;

public interface IMiGameBoosterCallback extends IInterface {
	String DESCRIPTOR = "com.xiaomi.joyose.IMiGameBoosterCallback";

	public static abstract class Stub extends Binder implements IMiGameBoosterCallback {
		static final int TRANSACTION_onEvent = 1;
		static final int TRANSACTION_onEventSync = 2;

		public Stub() {
			attachInterface(this, "com.xiaomi.joyose.IMiGameBoosterCallback");
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

			// User transaction codes must carry the interface token; enforceInterface throws
			// SecurityException when the token differs.
			if ((code >= 1) && (code <= 16777215)) {
				data.enforceInterface("com.xiaomi.joyose.IMiGameBoosterCallback");
			}
			switch (code) {
				case INTERFACE_TRANSACTION:
					reply.writeString("com.xiaomi.joyose.IMiGameBoosterCallback");
					return true;
				case TRANSACTION_onEvent: {
					int event = data.readInt();
					// A nonzero marker int means a Bundle follows in the parcel; zero means null.
					Bundle bundle = (0 != data.readInt()) ? Bundle.CREATOR.createFromParcel(data) : null;
					// The cast only succeeds when the concrete stub is an EventDispatcher; any
					// other subclass throws ClassCastException here.
					EventDispatcher manager = (EventDispatcher) this;
					// dispatch only events this manager has registered for
					if ((manager.mask & event) == event) {
						ArrayList<ThermalListener> listeners = manager.listeners.get(event);
						if (listeners != null) {
							for (ThermalListener listener : listeners) {
								// Each listener gets its own task, so listener code runs on the
								// handler's thread rather than the binder thread.
								manager.handler.post(new GameHelperHandler.ThermalTask(event, listener, bundle));
							}
						}
					}
					return true;
				}
				case TRANSACTION_onEventSync: {
					// The event and Bundle are read only to move past them in the parcel; both are
					// discarded.
					data.readInt();
					if (0 != data.readInt()) {
						Bundle.CREATOR.createFromParcel(data);
					}
					reply.writeNoException();
					// the synchronous event always replies without a bundle
					reply.writeInt(0);
					return true;
				}
			}
			return super.onTransact(code, data, reply, flags);
		}
	}

	public abstract void onEvent(int event, Bundle data);

	public abstract Bundle onEventSync(int event, Bundle data);
}
