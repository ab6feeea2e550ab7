/*
 * Mutable holder pairing an integer result code with a GSDKError.
 */
package gsdk.impl.compliance.protocol;

import com.bytedance.ttgame.base.GSDKError;

public class ProtocolResult {

    public int code;

    public GSDKError error;
}
