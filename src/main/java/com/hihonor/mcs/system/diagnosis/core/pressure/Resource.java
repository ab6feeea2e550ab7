package com.hihonor.mcs.system.diagnosis.core.pressure;

import java.util.EnumSet;

/**
 * Subscription filter naming which resource pressure kinds a caller wants.
 */
public class Resource {
    private final EnumSet<Kind> kindSet;

    public enum Kind {
        RESOURCE_TEMPERATURE
    }

    public static class Builder {
        /**
         * EnumSet keeps one entry per kind, so adding a kind twice has no effect.
         */
        private final EnumSet<Kind> subscribeKinds = EnumSet.noneOf(Kind.class);

        public Builder withKind(Kind kind) {
            subscribeKinds.add(kind);
            return this;
        }

        public Resource build() {
            return new Resource(this);
        }
    }

    private Resource(Builder builder) {
        // Copied, so later withKind calls on the builder do not change a built Resource.
        this.kindSet = EnumSet.copyOf(builder.subscribeKinds);
    }

    public EnumSet<Kind> getKinds() {
        return kindSet;
    }
}
