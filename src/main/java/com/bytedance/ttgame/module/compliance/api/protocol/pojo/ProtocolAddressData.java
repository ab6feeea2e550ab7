/*
 * Holds the user agreement and privacy policy addresses together with their versions.
 */
package com.bytedance.ttgame.module.compliance.api.protocol.pojo;

public class ProtocolAddressData {
    public String userAgreementUrl;

    public String privacyPolicy;

    /** Versions of the two documents, "0.0.0" for the bundled ones. */
    public String protocolUrlVersion;

    public String policyUrlVersion;

    /**
     * Leaves both version fields null; set them separately once they are known.
     */
    public ProtocolAddressData(String userAgreementUrl, String privacyPolicy) {
        this.userAgreementUrl = userAgreementUrl;
        this.privacyPolicy = privacyPolicy;
    }

    public ProtocolAddressData() {
    }
}
