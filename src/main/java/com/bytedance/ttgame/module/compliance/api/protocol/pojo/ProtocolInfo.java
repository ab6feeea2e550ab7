/*
 * Serializable title and URL of one protocol document. The SerializedName keys equal the field
 * names, so the Gson JSON keys stay protocolTitle and protocolUrl even if a Java field is renamed.
 */
package com.bytedance.ttgame.module.compliance.api.protocol.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProtocolInfo implements Serializable {

    @SerializedName("protocolTitle")
    public String protocolTitle;

    @SerializedName("protocolUrl")
    public String protocolUrl;


    public String getProtocolTitle() {
        return protocolTitle;
    }

    public void setProtocolTitle(String protocolTitle) {
        this.protocolTitle = protocolTitle;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }
}
