/*
 * Describes which power and thermal event kinds a caller subscribes to, as a Parcelable set of
 * Kind values. A Builder collects kinds through withKind, and build passes its set to the private
 * constructor. The set crosses a Parcel as one Serializable EnumSet. Equality and hashing depend
 * only on which kinds are present.
 */
package com.hihonor.mcs.system.diagnosis.core.powerthermal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.EnumSet;
import java.util.Iterator;

public class PowerThermal implements Parcelable {
    public static final Parcelable.Creator<PowerThermal> CREATOR = new Parcelable.Creator<PowerThermal>() {
        @Override
        public final PowerThermal createFromParcel(Parcel parcel) {
            return new PowerThermal(parcel);
        }

        @Override
        public final PowerThermal[] newArray(int i) {
            return new PowerThermal[i];
        }
    };
    private EnumSet<Kind> kindSet = EnumSet.noneOf(Kind.class);

    public PowerThermal(Parcel parcel) {
        // Reads back the single Serializable EnumSet that writeToParcel stores at this position.
        this.kindSet = (EnumSet) parcel.readSerializable();
    }

    private PowerThermal(Builder builder) {
        // The builder's set is shared, not copied, so later withKind calls on that builder also
        // affect this object.
        this.kindSet = builder.subscribeKinds;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PowerThermal)) {
            return false;
        }
        PowerThermal powerThermal = (PowerThermal) obj;
        // With equal sizes, checking that every kind of the other object is present here is enough
        // to prove set equality.
        if (this.kindSet.size() != powerThermal.getKinds().size()) {
            return false;
        }
        Iterator it = powerThermal.getKinds().iterator();
        while (it.hasNext()) {
            if (!this.kindSet.contains((Kind) it.next())) {
                return false;
            }
        }
        return true;
    }

    public EnumSet<Kind> getKinds() {
        return this.kindSet;
    }

    public int hashCode() {
        int hash = 1;
        Iterator it = getKinds().iterator();
        while (it.hasNext()) {
            // Kinds are visited in declaration order, so equal sets produce equal hashes. With no
            // kinds the result stays 1.
            hash = (hash * 31) + ((Kind) it.next()).hashCode();
        }
        return hash;
    }

    public void readFromParcel(Parcel parcel) {
        this.kindSet = (EnumSet) parcel.readSerializable();
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeSerializable(this.kindSet);
    }

    public enum Kind {
        /**
         * Only one kind exists, so a subscription holds either this kind or nothing.
         */
        POWER_EXCESSIVE_DRAIN
    }

    public static final class Builder {
        public EnumSet<Kind> subscribeKinds = EnumSet.noneOf(Kind.class);

        public final PowerThermal build() {
            return new PowerThermal(this);
        }

        public final Builder withKind(Kind kind) {
            this.subscribeKinds.add(kind);
            return this;
        }
    }
}
