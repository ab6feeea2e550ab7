/*
 * Serializable event describing the outcome of a protocol action, together with an int event type.
 * One constructor carries a ProtocolResult and the other only an agreement flag, so each event
 * fills one of the two payloads. Reading the type writes a debug log entry.
 */
package com.bytedance.ttgame.module.compliance.impl.protocol;

import gsdk.impl.compliance.protocol.ProtocolLog;
import gsdk.impl.compliance.protocol.ProtocolResult;

import java.io.Serializable;

public class ProtocolManageEvent implements Serializable {
    /**
     * Stays null for events built from the agreement flag unless setResult is called later.
     */
    private ProtocolResult result = null;
    private int eventType;

    public static final int FAILED = 1;
    public static final int SUCCESS = 0;

    /**
     * Codes meant for eventType; neither the constructors nor setEventType check values against
     * them.
     */
    public static final int CLOSE_PROTOCOL_TYPE = 4;
    public static final int OPEN_USERCENTER_TYPE = 5;
    public static final int OPEN_LICENSE_TYPE = 6;

    public ProtocolManageEvent(ProtocolResult result, int eventType) {
        this.result = result;
        this.eventType = eventType;
    }



    /**
     * protocol 完成同意协议功能
     * @param hasAgreed 用户是否同意
     */
    public ProtocolManageEvent(boolean hasAgreed , int eventType){
        // The result field keeps its null initializer here, and in the other constructor hasAgreed
        // keeps its default of false.
        this.hasAgreed = hasAgreed;
        this.eventType = eventType;
    }

    /**
     * 用户是否同意
     */
    public boolean hasAgreed;

    public ProtocolResult getResult() {
        return result;
    }

    public void setResult(ProtocolResult result) {
        this.result = result;
    }


    public int getEventType() {
        // Every read logs under the "protocol" tag, so frequent polling adds log lines.
        ProtocolLog.debug("protocol", "getEventType:" + this.eventType);
        return this.eventType;
    }

    public void setEventType(int type){
        this.eventType = type;
    }

    @Override
    public String toString() {
        // Leaves out hasAgreed, so an event built from the agreement flag prints as result=null
        // plus its type.
        return "AccountManageEvent{" +
                "result=" + result +
                ", eventType=" + eventType +
                '}';
    }


}
