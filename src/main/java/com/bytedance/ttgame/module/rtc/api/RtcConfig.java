/*
 * Settings object passed to the voice service's init. Each setter returns the same instance so
 * calls can chain, as in new
 * RtcConfig().setClientRole(RtcConfig.CLIENT_ROLE_AUDIENCE).setQualityIndication(true).
 */
package com.bytedance.ttgame.module.rtc.api;

public class RtcConfig {

    /**
     * These are the role values for setClientRole. The setter stores any int without checking it
     * against these three.
     */
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;
    public static final int CLIENT_ROLE_SILENT_AUDIENCE = 3;

    /**
     * Any field left unset keeps its default: 2000 and 3 for the two volume indication values,
     * both flags off, and the broadcaster role.
     */
    private int volumeIndicationInternal = 2000;
    private int volumeIndicationSmooth = 3;
    private boolean qualityIndication = false;
    private boolean defaultMuteAllRemote = false;
    private int mClientRole = CLIENT_ROLE_BROADCASTER;

    public int getVolumeIndicationInternal() {
        return volumeIndicationInternal;
    }

    public RtcConfig setVolumeIndicationInternal(int volumeIndicationInternal) {
        this.volumeIndicationInternal = volumeIndicationInternal;
        return this;
    }

    public int getVolumeIndicationSmooth() {
        return volumeIndicationSmooth;
    }

    public RtcConfig setVolumeIndicationSmooth(int volumeIndicationSmooth) {
        this.volumeIndicationSmooth = volumeIndicationSmooth;
        return this;
    }

    public boolean isQualityIndication() {
        return qualityIndication;
    }

    public RtcConfig setQualityIndication(boolean qualityIndication) {
        this.qualityIndication = qualityIndication;
        return this;
    }

    public boolean isDefaultMuteAllRemote() {
        return defaultMuteAllRemote;
    }

    public RtcConfig setDefaultMuteAllRemote(boolean defaultMuteAllRemote) {
        this.defaultMuteAllRemote = defaultMuteAllRemote;
        return this;
    }

    public int getClientRole() {
        return mClientRole;
    }

    /**
     * Writes mClientRole, which getClientRole and toString read back.
     */
    public RtcConfig setClientRole(int clientRole) {
        mClientRole = clientRole;
        return this;
    }

    /**
     * Lists all five fields in declaration order, which is handy for logging the config handed to
     * init.
     */
    @Override
    public String toString() {
        return "RtcConfig{" +
                "volumeIndicationInternal=" + volumeIndicationInternal +
                ", volumeIndicationSmooth=" + volumeIndicationSmooth +
                ", qualityIndication=" + qualityIndication +
                ", defaultMuteAllRemote=" + defaultMuteAllRemote +
                ", mClientRole=" + mClientRole +
                '}';
    }
}
