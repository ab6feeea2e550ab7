package com.ss.bytertc.engine.data;

/** Stand-in for the RTC SDK's speech recognition settings (com.ss.bytertc.engine.data). */
public class RTCASRConfig {
    public enum ASRAuthorizationType {
        ASR_AUTHORIZATION_TYPE_TOKEN(0),
        ASR_AUTHORIZATION_TYPE_SIGNATURE(1);

        private final int value;

        ASRAuthorizationType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public final String userId;
    public final String accessToken;
    public final String secretKey;
    public final ASRAuthorizationType authorizationType;
    public final String cluster;
    public final String appId;
    public final String url;
    public final int audioVolumeIndicationInterval;

    public RTCASRConfig(String userId, String accessToken, String secretKey, ASRAuthorizationType authorizationType,
                        String cluster, String appId, String url, int audioVolumeIndicationInterval) {
        this.userId = userId;
        this.accessToken = accessToken;
        this.secretKey = secretKey;
        this.authorizationType = authorizationType;
        this.cluster = cluster;
        this.appId = appId;
        this.url = url;
        this.audioVolumeIndicationInterval = audioVolumeIndicationInterval;
    }
}
