/*
 * Carries one ParcelFileDescriptor across process boundaries as a Parcelable. It writes the
 * descriptor as a nested parcelable and reads it back with ParcelFileDescriptor's class loader.
 */
package com.hihonor.mcs.system.diagnosis.core;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

public class CallbackPayload implements Parcelable {
    public ParcelFileDescriptor parcelFileDescriptor;

    public CallbackPayload(ParcelFileDescriptor parcelFileDescriptor) {
        this.parcelFileDescriptor = parcelFileDescriptor;
    }

    public CallbackPayload(Parcel in) {
        parcelFileDescriptor = in.readParcelable(ParcelFileDescriptor.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor and readFromParcel read exactly this one field, so any field
        // added later must be written and read in the same order in all three places.
        dest.writeParcelable(parcelFileDescriptor, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setParcelFileDescriptor(ParcelFileDescriptor parcelFileDescriptor) {
        this.parcelFileDescriptor = parcelFileDescriptor;
    }

    public ParcelFileDescriptor getParcelFileDescriptor() {
        return parcelFileDescriptor;
    }

    /**
     * Refills an existing instance in place, matching what the Parcel constructor does.
     */
    public void readFromParcel(Parcel in) {
        parcelFileDescriptor = in.readParcelable(ParcelFileDescriptor.class.getClassLoader());
    }

    /**
     * The Parcel framework looks up this field by the name CREATOR to rebuild instances and arrays
     * of them.
     */
    public static final Creator<CallbackPayload> CREATOR = new Creator<CallbackPayload>() {
        @Override
        public CallbackPayload createFromParcel(Parcel in) {
            return new CallbackPayload(in);
        }

        @Override
        public CallbackPayload[] newArray(int size) {
            return new CallbackPayload[size];
        }
    };
}
