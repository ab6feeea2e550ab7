package com.prinovik.iris.mvdlibrary;

/**
 * Game FRC modes as bit flags: a mode value may combine several, and
 * RenderAMClient.isSupportGameFrcMode checks each against what the chip level allows.
 */
class FRCMode {
    /**
     * These are distinct bits, so modes combine with | and test with &; for example, 0x05 holds
     * both IMV modes.
     */
    public static final int FRC_X7_SINGLE_CH_IMV = 0x01;
    public static final int FRC_X7_SINGLE_CH_EMV = 0x02;
    public static final int FRC_X7_DUAL_CH_IMV = 0x04;
    public static final int FRC_X7_DUAL_CH_EMV3 = 0x08;
}
