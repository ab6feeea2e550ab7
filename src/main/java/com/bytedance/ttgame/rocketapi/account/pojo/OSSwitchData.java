package com.bytedance.ttgame.rocketapi.account.pojo;

/**
 * Switches to the account the same user has on another OS.
 */
public class OSSwitchData extends SwitchData {
    public OSType osType;

    public OSSwitchData(OSType osType) {
        this.osType = osType;
    }

    /**
     * The OS, with the name the server takes.
     */
    public enum OSType {
        /**
         * Each constant carries the string sent to the server, so renaming the constant does not
         * change what is sent.
         */
        ANDROID("android"),
        IOS("ios");

        public final String osType;

        OSType(String osType) {
            this.osType = osType;
        }
    }
}
