/*
 * Stand-in for the gecko (resource package) library's update package (com.bytedance.geckox.model,
 * outside code): a channel's new version and its full package.
 */
package com.bytedance.geckox.model;

public class UpdatePackage {
    private long version;
    private Package fullPackage;

    public long getVersion() {
        return version;
    }

    public Package getFullPackage() {
        return fullPackage;
    }

    public static class Package {
        private long length;

        public long getLength() {
            return length;
        }
    }
}
