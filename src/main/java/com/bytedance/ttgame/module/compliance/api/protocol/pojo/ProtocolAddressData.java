package com.bytedance.ttgame.module.compliance.api.protocol.pojo;

/**
 * Pair of protocol links; both may be null with the no-arg constructor.
 */
public class ProtocolAddressData {
    public String userAgreementUrl;

    public String privacyPolicy;

    public ProtocolAddressData(String userAgreementUrl, String privacyPolicy) {
        this.userAgreementUrl = userAgreementUrl;
        this.privacyPolicy = privacyPolicy;
    }

    public ProtocolAddressData() {
    }
}
