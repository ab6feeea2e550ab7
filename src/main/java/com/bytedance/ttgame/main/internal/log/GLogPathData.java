package com.bytedance.ttgame.main.internal.log;

/**
 * One step of a flow (login ...) written to the SDK log: the module, then where (class, method)
 * and what happened.
 */
public class GLogPathData {
    private final String module;
    private final String currentClass;
    private final String currentMethod;
    private final String currentLogic;
    private final long time;

    private GLogPathData(Builder builder) {
        module = builder.module;
        currentClass = builder.currentClass;
        currentMethod = builder.currentMethod;
        currentLogic = builder.currentLogic;
        // The time is taken at build(), not when the builder was made.
        time = System.currentTimeMillis();
    }

    public String getModule() {
        return module;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        // With only the module and logic set, this reads "[login] .: ok".
        return "[" + module + "] " + currentClass + "." + currentMethod + ": " + currentLogic;
    }

    public static class Builder {
        private final String module;
        /**
         * Unset parts are empty strings rather than null. The module has no default.
         */
        private String currentClass = "";
        private String currentMethod = "";
        private String currentLogic = "";

        public Builder(String module) {
            this.module = module;
        }

        public Builder setCurrentClass(String currentClass) {
            this.currentClass = currentClass;
            return this;
        }

        public Builder setCurrentMethod(String currentMethod) {
            this.currentMethod = currentMethod;
            return this;
        }

        public Builder setCurrentLogic(String currentLogic) {
            this.currentLogic = currentLogic;
            return this;
        }

        public GLogPathData build() {
            return new GLogPathData(this);
        }
    }
}
