/*
 * Describes which stability event kinds a subscriber wants, as an EnumSet of Kind, and carries
 * that set across Android Parcels. Instances come either from Builder, which collects kinds
 * through withKind, or from a Parcel. The Parcel holds the whole set as one Serializable value
 * written by writeToParcel. equals and hashCode look only at which kinds the set contains.
 */
package com.hihonor.mcs.system.diagnosis.core.stability;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.EnumSet;
import java.util.Iterator;

public class Stability implements Parcelable {
    /**
     * Unparcels through the Parcel constructor, which must read exactly what writeToParcel wrote:
     * one serializable EnumSet.
     */
    public static final Creator<com.hihonor.mcs.system.diagnosis.core.stability.Stability> CREATOR = new Creator<com.hihonor.mcs.system.diagnosis.core.stability.Stability>() {
        @Override // android.os.Parcelable.Creator
        public final com.hihonor.mcs.system.diagnosis.core.stability.Stability createFromParcel(Parcel parcel) {
            return new com.hihonor.mcs.system.diagnosis.core.stability.Stability(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public final com.hihonor.mcs.system.diagnosis.core.stability.Stability[] newArray(int i) {
            return new com.hihonor.mcs.system.diagnosis.core.stability.Stability[i];
        }
    };
    private EnumSet<Kind> kindSet = EnumSet.noneOf(Kind.class);

    public enum Kind {
        ANR,
        CRASH,
        TOMBSTONE,
        FDLEAK,
        MEMORYLEAK,
        THREADLEAK,
        KILLED
    }

    public static class Builder {
        public EnumSet<Kind> subscribeKinds = EnumSet.noneOf(Kind.class);

        public com.hihonor.mcs.system.diagnosis.core.stability.Stability build() {
            // The new instance keeps a reference to this builder's own set, so a later withKind on
            // the same builder also changes the built object.
            return new com.hihonor.mcs.system.diagnosis.core.stability.Stability(this);
        }

        public Builder withKind(Kind kind) {
            // Adding a kind twice has no effect, because the set holds each kind at most once.
            this.subscribeKinds.add(kind);
            return this;
        }
    }

    public Stability(Parcel parcel) {
        this.kindSet = (EnumSet) parcel.readSerializable();
    }

    private Stability(Builder builder) {
        this.kindSet = builder.subscribeKinds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test also rejects null.
        // Qualified: inside a Parcelable the simple name is Parcelable.Stability (API 31+).
        if (!(obj instanceof com.hihonor.mcs.system.diagnosis.core.stability.Stability)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        com.hihonor.mcs.system.diagnosis.core.stability.Stability stability =
                (com.hihonor.mcs.system.diagnosis.core.stability.Stability) obj;
        // Equal sizes, plus every kind of the other set being present here, mean the two sets hold
        // the same kinds in any order.
        if (this.kindSet.size() != stability.getKinds().size()) {
            return false;
        }
        for (Kind kind : stability.getKinds()) {
            if (!this.kindSet.contains(kind)) {
                return false;
            }
        }
        return true;
    }

    public EnumSet<Kind> getKinds() {
        return this.kindSet;
    }

    @Override
    public int hashCode() {
        int hash = 1;
        // EnumSet iterates in declaration order, so two equal sets fold the same hashes in the
        // same order; for the set {ANR} the result is 31 + ANR.hashCode().
        for (Kind kind : getKinds()) {
            hash = (hash * 31) + kind.hashCode();
        }
        return hash;
    }

    public void readFromParcel(Parcel parcel) {
        this.kindSet = (EnumSet) parcel.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeSerializable(this.kindSet);
    }
}
