package com.hihonor.mcs.system.diagnosis.core.pressure;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One pressure report of the diagnosis service. Over the binder the temperature watch point
 * travels as its status name (null when the report has none).
 */
public class PressurePayload implements Parcelable {
    public static final Parcelable.Creator<PressurePayload> CREATOR = new Parcelable.Creator<PressurePayload>() {
        @Override
        public PressurePayload createFromParcel(Parcel parcel) {
            return new PressurePayload(parcel);
        }

        @Override
        public PressurePayload[] newArray(int size) {
            return new PressurePayload[size];
        }
    };
    private TemperatureWatchPoint temperatureWatchPoint;

    public PressurePayload() {
    }

    public PressurePayload(Parcel parcel) {
        // Reads the single string that writeToParcel writes; null means the report has no watch
        // point.
        String status = parcel.readString();
        if (status != null) {
            // valueOf throws IllegalArgumentException for a name not in TemperatureStatus, so both
            // sides must share the enum names.
            temperatureWatchPoint = new TemperatureWatchPoint(TemperatureWatchPoint.TemperatureStatus.valueOf(status));
        }
    }

    public TemperatureWatchPoint getTemperatureWatchPoint() {
        return temperatureWatchPoint;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        TemperatureWatchPoint.TemperatureStatus status =
                temperatureWatchPoint != null ? temperatureWatchPoint.getTemperatureStatus() : null;
        // Writes the name, not the ordinal, so reordering the enum keeps parcels readable but
        // renaming a status does not.
        parcel.writeString(status != null ? status.name() : null);
    }
}
