/*
 * Describes which performance event kinds a caller subscribes to, as a set of Kind values that can
 * cross a Binder boundary. A Builder collects kinds through chained withKind calls, and build
 * hands its set to the private constructor. When parcelled, the whole EnumSet is written as one
 * Serializable value and read back the same way. equals and hashCode depend only on which kinds
 * the set holds.
 */
package com.hihonor.mcs.system.diagnosis.core.performance;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.EnumSet;
import java.util.Iterator;

public class Performance implements Parcelable {
    /**
     * Android uses this creator to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Parcelable.Creator<Performance> CREATOR = new Parcelable.Creator<Performance>() {
        @Override
        public final Performance createFromParcel(Parcel parcel) {
            return new Performance(parcel);
        }

        @Override
        public final Performance[] newArray(int i) {
            return new Performance[i];
        }
    };
    private EnumSet<Kind> kindSet = EnumSet.noneOf(Kind.class);

    public Performance(Parcel parcel) {
        // The parcel must carry one Serializable EnumSet at this position, as written by
        // writeToParcel.
        this.kindSet = (EnumSet) parcel.readSerializable();
    }

    private Performance(Builder builder) {
        // The builder's set is kept by reference, not copied. Later withKind calls on the same
        // builder also change this Performance.
        this.kindSet = builder.subscribeKinds;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Performance)) {
            return false;
        }
        Performance performance = (Performance) obj;
        // Equal sizes, plus every kind of the other set being present here, mean the two sets hold
        // exactly the same kinds.
        if (this.kindSet.size() != performance.getKinds().size()) {
            return false;
        }
        Iterator it = performance.getKinds().iterator();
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
            // An EnumSet iterates in declaration order, so equal sets fold their kinds in the same
            // order and get the same hash. An empty set hashes to 1.
            hash = (hash * 31) + ((Kind) it.next()).hashCode();
        }
        return hash;
    }

    public void readFromParcel(Parcel parcel) {
        this.kindSet = (EnumSet) parcel.readSerializable();
    }

    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument is ignored. The set is always written the same way.
        parcel.writeSerializable(this.kindSet);
    }

    public enum Kind {
        APP_STARTUP_SLOW,

        APP_SKIP_FRAME,

        FLING_JANK_FRAME,

        ANIMATION_JANK_FRAME
    }

    public static final class Builder {
        /**
         * The field is public and mutable, so callers may also change the set directly before
         * calling build.
         */
        public EnumSet<Kind> subscribeKinds = EnumSet.noneOf(Kind.class);

        public final Performance build() {
            return new Performance(this);
        }

        public final Builder withKind(Kind kind) {
            this.subscribeKinds.add(kind);
            return this;
        }
    }
}
