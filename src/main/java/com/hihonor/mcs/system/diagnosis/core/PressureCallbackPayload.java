/*
 * Carries one PressurePayload, possibly null, through a Parcel for the pressure callback
 * interface. writeToParcel writes it with writeParcelable, and both the Parcel constructor used by
 * CREATOR and readFromParcel read it back the same way, so all three must stay in step.
 */
package com.hihonor.mcs.system.diagnosis.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.mcs.system.diagnosis.core.pressure.PressurePayload;

public class PressureCallbackPayload implements Parcelable {
    public static final Parcelable.Creator<PressureCallbackPayload> CREATOR = new Parcelable.Creator<PressureCallbackPayload>() {

        @Override // android.os.Parcelable.Creator
        public PressureCallbackPayload[] newArray(int size) {
            return new PressureCallbackPayload[size];
        }

        @Override // android.os.Parcelable.Creator
        public PressureCallbackPayload createFromParcel(Parcel parcel) {
            return new PressureCallbackPayload(parcel);
        }
    };
    private PressurePayload pressurePayload;

    public PressureCallbackPayload() {
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public PressurePayload getPressurePayload() {
        return this.pressurePayload;
    }

    public void setPressurePayload(PressurePayload pressurePayload) {
        this.pressurePayload = pressurePayload;
    }

    public PressureCallbackPayload(Parcel parcel) {
        // The class loader lets readParcelable resolve the PressurePayload class; a null that was
        // written reads back as null.
        this.pressurePayload = (PressurePayload) parcel.readParcelable(PressurePayload.class.getClassLoader());
    }

    public void readFromParcel(Parcel parcel) {
        this.pressurePayload = (PressurePayload) parcel.readParcelable(PressurePayload.class.getClassLoader());
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.pressurePayload, flags);
    }
}
