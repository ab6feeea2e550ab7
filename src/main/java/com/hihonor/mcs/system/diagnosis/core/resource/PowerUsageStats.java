package com.hihonor.mcs.system.diagnosis.core.resource;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Power usage of a queried time period, as the service returns it.
 */
public class PowerUsageStats implements Parcelable {
    public static final Parcelable.Creator<PowerUsageStats> CREATOR = new Parcelable.Creator<PowerUsageStats>() {
        @Override
        public PowerUsageStats createFromParcel(Parcel parcel) {
            return new PowerUsageStats(parcel);
        }

        @Override
        public PowerUsageStats[] newArray(int size) {
            return new PowerUsageStats[size];
        }
    };
    private long startTime;
    private long endTime;

    /**
     * Read in the order writeToParcel writes, start then end, so the two methods must change
     * together.
     */
    public PowerUsageStats(Parcel parcel) {
        startTime = parcel.readLong();
        endTime = parcel.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(startTime);
        parcel.writeLong(endTime);
    }
}
