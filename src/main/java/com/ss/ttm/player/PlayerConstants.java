/*
 * Declares named integer ids for a media player and one public table of sample rates; no method is
 * declared. Each field is a compile-time constant, so any class that reads one copies the number
 * into its own bytecode when compiled. Fields with different names often share a value, such as
 * KEY_64 and KEY_64_OTHER, or KEY_68 and MEDIA_INFO_LIVE_HURRY_SKIP_END. Code that compares these
 * ids sees only the number, never the name. Changing a value therefore changes the meaning of
 * every copy already compiled into other classes, until they are rebuilt.
 */
package com.ss.ttm.player;

/**
 * The class declares only static fields and no constructor, so an instance would hold no state of
 * its own. Everything except sampleRates is protected, which limits direct access to classes in
 * com.ss.ttm.player and to subclasses. Because each int is a static final literal, renaming or
 * deleting one breaks the compile of its users. Changing a value leaves existing users holding the
 * old number until they are recompiled.
 */
public class PlayerConstants {
    /**
     * Negative because the bit pattern is 0xF000004C, which is above Integer.MAX_VALUE. The
     * arithmetic is -268435456 (0xF0000000 as a signed int) plus 76 gives -268435380. Masking with
     * 0x0FFFFFFF recovers the offset 76. Test these codes with ==, because ordering them with < or
     * > compares them as negative numbers.
     */
    protected static final int MEDIA_VIDEO_SR_MODE_CHANGE = -268435380;

    /**
     * The MEDIA_ fields through MEDIA_VIDEO_SECOND_FRAME use offsets from 0xF0000000 that form the
     * unbroken run 68 to 76. For example, -268435382 + 268435456 = 74, which gives 0xF000004A. A
     * new code placed in this run must pick an offset that none of them already uses.
     */
    protected static final int MEDIA_VIDEO_RENDER_DEVICE_CHANGED = -268435382;
    protected static final int MEDIA_RENDER_EXCEPTION = -268435383;
    protected static final int MEDIA_VIDEO_ABNORMAL_OCCURED = -268435384;
    protected static final int MEDIA_REFRESH_SURFACE = -268435385;
    protected static final int MEDIA_FIRST_AVSYNC_FRAME = -268435386;
    /**
     * Declared out of numeric order. Its offset is 75 (0xF000004B), which sits between
     * MEDIA_RENDER_EXCEPTION at 73 and MEDIA_VIDEO_RENDER_DEVICE_CHANGED at 74 on one side and
     * MEDIA_VIDEO_SR_MODE_CHANGE at 76 on the other. Declaration order has no effect on any value.
     */
    protected static final int MEDIA_AUDIO_DECODE_ERROR_CONSUMED = -268435381;
    protected static final int MEDIA_INFO_LIVE_FIRST_FRAME_AFTER_SURAFCE_CHANGE = -268435387;
    protected static final int MEDIA_VIDEO_SECOND_FRAME = -268435388;

    /**
     * Holds 3, the same int as KEY_3, GROUP_11_VALUE_3, GROUP_22_VALUE_3, GROUP_26_VALUE_3 and
     * PanoVideoTypeERP3DTopAndBottom180. Code that receives the bare number cannot tell which of
     * these names was meant.
     */
    protected static final int IsExternVoice = 3;

    /**
     * Holds 68, the same int as KEY_68. It is also the low offset of MEDIA_VIDEO_SECOND_FRAME
     * (0xF0000044), but the two full ints differ, so an equality test never matches one against
     * the other.
     */
    protected static final int MEDIA_INFO_LIVE_HURRY_SKIP_END = 68;

    /**
     * Nineteen entries in strictly ascending order, from 8000 up to 5644800. A search by value can
     * stop at the first entry larger than the target, and Arrays.binarySearch gives correct
     * results only while this order holds. Inserting a rate out of order would silently break such
     * searches. This is the only public member, and the only field that is not an int literal.
     */
    public static final int[] sampleRates = {
            8000, 11025, 16000, 22050, 32000, 37800, 44056, 44100, 47250,
            48000, 50000, 50400, 88200, 96000, 176400, 192000, 352800, 2822400, 5644800
    };

    /**
     * -1 has the all-ones bit pattern 0xFFFFFFFF. It is not the only negative value here, because
     * the MEDIA_ codes and CODE_FFF00001 are negative too. A check for this value should use
     * equality rather than a sign test.
     */
    protected static final int UnknownStream = -1;

    /**
     * The two seek-type values are 0 and 1, and the same ints appear in many GROUP_ fields and
     * KEY_1. Only the context in which a value is read tells them apart.
     */
    protected static final int AVSeekTypeAny = 0;
    protected static final int AVSeekTypeBackWard = 1;

    /**
     * 99 and 101 fall in gaps of the numbered keys, on either side of KEY_100 (= IsOriginalPts).
     * No KEY_ field holds either value, so these names are the only ones here for those numbers.
     */
    protected static final int OptionIsPlaySpeedExtendEnable = 99;
    protected static final int OptionIsMasterM3u8OptimizeEnable = 101;

    /**
     * 57 sits in the gap of the numbered keys between KEY_56 and the KEY_58 to KEY_64 run declared
     * below. No KEY_57 field exists in this class.
     */
    protected static final int OptionIsVideoEndIsAllEof = 57;
    /**
     * KEY_9 and KEY_10 are declared here, not in the numbered block further down. That block
     * therefore jumps from KEY_8 to KEY_11. Search the whole class before adding a KEY_ field, or
     * Java reports a duplicate name.
     */
    protected static final int KEY_9 = 9;
    protected static final int KEY_10 = 10;
    /**
     * 10001 is one above KEY_10000, the largest numbered key. Any new key placed after KEY_10000
     * has to avoid this value as well.
     */
    protected static final int OptionBindCore = 10001;
    /**
     * KEY_14 through KEY_23 form a contiguous run declared in this upper section. That is why the
     * numbered block jumps from KEY_13 to KEY_24.
     */
    protected static final int KEY_14 = 14;
    protected static final int KEY_15 = 15;
    protected static final int KEY_16 = 16;
    protected static final int KEY_17 = 17;
    @Deprecated
    protected static final int KEY_18 = 18;
    protected static final int KEY_19 = 19;
    protected static final int KEY_20 = 20;
    protected static final int KEY_21 = 21;
    protected static final int KEY_22 = 22;
    protected static final int KEY_23 = 23;

    /**
     * The three values run downward, 40036, 40035, 40034, against declaration order. Together with
     * 40037 to 40041 declared below, they fill 40034 through 40041 without a gap.
     */
    protected static final int OptionIsEnableAVPacketReuse = 40036;
    protected static final int OptionIsEnableAVBufferReuse = 40035;
    protected static final int OptionIsEnableRefactorLogger = 40034;
    /**
     * 40007 sits below the 40013 to 40031 run. Apart from 40002 it is the only 400xx value here
     * under 40013.
     */
    protected static final int OptionIsThread2Refactor = 40007;

    // buffer pool
    protected static final int OptionIsEnableBufferPool = 40013;
    /**
     * 40015 is declared before 40014. Together with 40013 above, 40016 to 40017 below and the
     * thread-stack ids, they make 40013 through 40031 one contiguous run.
     */
    protected static final int OptionIsFFPKTBufferPoolSize = 40015;
    protected static final int OptionIsAVMessagePoolSize = 40014;

    // common reuse pool
    protected static final int OptionIsEnableMemoryPool = 40017;
    /**
     * 40016 lies between the buffer-pool ids 40013 to 40015 and 40017, which keeps the 40013 to
     * 40031 run unbroken.
     */
    protected static final int OptionIsCheckPoolExpireIntervalMs = 40016;

    /**
     * A four-digit value, 4009, listed among five-digit 400xx ids; one digit separates it from
     * 40009, which no field here holds. It belongs to the 4001 to 4033 group together with 4013
     * and 4020.
     */
    protected static final int OptionIsLowerAudioMemCapacity = 4009;
    // Memory Optimization
    protected static final int OptionIsEnableOptimizeMemory = 40002;

    /**
     * 4013 also has four digits. Writing it as 40013 would collide with OptionIsEnableBufferPool,
     * so check the digit count before editing values in this area.
     */
    protected static final int OptionIsDashEvent = 4013;

    // Fast Malloc
    protected static final int OptionIsFastMallocArenasNum = 40026;
    /**
     * 40026 to 40029 are consecutive across the four fast-malloc names, with 40026 on the line
     * above. They sit inside the larger 40013 to 40031 run.
     */
    protected static final int OptionIsFastMallocEnableTCache = 40027;
    protected static final int OptionIsFastMallocLGTCacheMax = 40028;
    protected static final int OptionIsFastMallocLGChunk = 40029;

    // Thread stack size
    protected static final int OptionIsLooperThreadStackSizeKB = 40025;
    /**
     * The thread-stack ids 40018 to 40025 are contiguous but declared in scrambled order, for
     * example video outlet 40018 before audio outlet 40019. Two more stack ids, 40030 and 40031,
     * are declared apart from them. Sort by value, not by line, to see which ids are taken.
     */
    protected static final int OptionIsAudioOutletThreadStackSizeKB = 40019;
    protected static final int OptionIsVideoOutletThreadStackSizeKB = 40018;
    protected static final int OptionIsVideoDecoderThreadStackSizeKB = 40020;
    protected static final int OptionIsAudioDecoderThreadStackSizeKB = 40021;
    protected static final int OptionIsMediaCodecThreadStackSizeKB = 40022;
    protected static final int OptionIsAVBasePlayerThreadStackSizeKB = 40023;
    protected static final int OptionIsAVFormaterThreadStackSizeKB = 40024;
    /**
     * 40031 is one above OptionIsAudioGraphThreadStackSizeKB (40030), which is declared much
     * further down. It is the highest value in the 40013 to 40031 run.
     */
    protected static final int OptionIsOtherThreadStackSizeKB = 40031;

    /**
     * 1171 closes the contiguous 1150 to 1171 run whose other members are the audio-effect ids
     * declared below, starting at OptionIsEnableSkipAudioEffect.
     */
    protected static final int OptionGetAudioEffectInitSuccess = 1171;

    /**
     * 42097 and 42098 are adjacent. 42100 (OptionIsEnablePixelFormatFullRange) is declared further
     * down, and no field here holds 42099.
     */
    protected static final int OptionIsPlayerBusinessType = 42097;
    protected static final int OptionIsPlayerCreationConfigSI = 42098;

    /**
     * The values descend from 40099 to 40098 to 40096. No field here holds 40097, so the next id
     * up from 40096 is still free.
     */
    protected static final int OptionIsAudioGraphRefactorK2 = 40099;
    protected static final int OptionIsEnableVc1Recycle = 40098;
    protected static final int OptionIsDisableVc2Recycle = 40096;

    /**
     * 1301 sits with 1300, 1302 and 1303, which are declared in three other places in this class.
     * Group by value when checking a new id near here.
     */
    protected static final int OptionRefreshHandler = 1301;
    /**
     * 1095 lies inside 1090 to 1099, a stretch filled entirely by option names. No numbered key
     * reaches this range.
     */
    protected static final int OptionIsPlayerLibName = 1095;
    /**
     * 40040 is declared before 40039 and 40041. These three, with 40037 and 40038 declared below,
     * complete 40034 to 40041.
     */
    protected static final int OptionIsEnableDirectBufferPoolExpireCheck = 40040;
    protected static final int OptionIsDirectBufferPoolSize = 40039;
    protected static final int OptionIsDirectBufferPoolExpireInterval = 40041;
    /**
     * 46504 to 46508 continue from 46502 and 46503, declared a few lines below. Further ids in
     * this family (46512, 46520, 46521) are declared in the long list further down.
     */
    protected static final int OptionIsEnableAudioLivebalance3Fallback = 46504;
    protected static final int OptionIsEnableAudioLivebalance3FallbackToCompressor = 46505;
    protected static final int OptionIsAudioLivebalance3Config = 46506;
    protected static final int OptionIsEnableAudioLivebalance3Config = 46507;
    protected static final int OptionIsEnableAudioWaterMark = 46508;
    protected static final int OptionIsAudioWaterMarkContent = 46502;
    protected static final int OptionIsAudioWaterMarkAppId = 46503;
    /**
     * 40050 (OptionIsAudioXBatConfigJson, declared below) together with 40051 and 40052 forms a
     * three-value run above the 400xx pool ids.
     */
    protected static final int OptionIsEnableAudioxPlugin = 40051;
    protected static final int OptionIsEnableLoadAflnaSo = 40052;

    /**
     * 40038 is declared before 40037. Both fill the slot between the reuse ids ending at 40036 and
     * the direct-buffer ids starting at 40039.
     */
    protected static final int OptionIsAudioTrackPoolCheckInterval = 40038;
    protected static final int OptionIsEnableAudioTrackExpireCheck = 40037;

    // enable xhe-aac
    protected static final int OptionIsEnablexHEAACSupport = 1900;
    /**
     * 1902 is declared between 1900 and 1901, but the three values are consecutive. No other field
     * holds a value in the 1900s except 1950 to 1953.
     */
    protected static final int OptionIsEnableAudioSeekingNoAccurate = 1902;

    protected static final int OptionIsDecodeAACThroughFDKAAC = 1901;

    /**
     * The 1250 to 1258 run is spread over several declarations. 1250 to 1252 are just below, 1253
     * to 1255 are here, and 1256 to 1258 are in the long list. Every value from 1250 to 1258 is
     * taken.
     */
    protected static final int OptionIsCacheOpenEndTime = 1253;
    protected static final int OptionIsCacheReadEofTime = 1254;
    protected static final int OptionIsLiveOpenStartTime = 1255;


    /**
     * 725 lies in 715 to 728, a span held entirely by option names directly after KEY_714. Any new
     * value there would repeat one of these ids.
     */
    protected static final int OptionIsAudioTimeToSource = 725;
    protected static final int OptionIsAudioRenderCurrentPTS = 1142;
    /**
     * 4020 sits inside the 4001 to 4033 group, next to 4019 (OptionIsAvgVSwitchLatency) and 4021
     * (OptionIsVC2DecodeCount).
     */
    protected static final int OptionIsUsePreDemuxer = 4020;

    /**
     * The values run backward, 42030, 42029, 42028, against the order of the names. With 42023 to
     * 42027 declared below they complete 42023 through 42030.
     */
    protected static final int OptionIsBandwidthEstimationWindowLengthInMilliseconds = 42030;
    protected static final int OptionIsBandwidthEstimationLowerBoundInBitsPerSecond = 42029;
    protected static final int OptionIsBandwidthEstimationUpperBoundInBitsPerSecond = 42028;
    /**
     * 1600 starts the run 1600 to 1603, whose other members are OptionIsSubtitleSenseBuffering,
     * OptionIsSubtitleEnableLazyLoading and OptionIsSwitchToAdditionSubtitle.
     */
    protected static final int OptionIsAdditionSubInfo = 1600;
    /**
     * 799 is one below KEY_800, so it is the value directly before the numbered run 800 to 815.
     */
    protected static final int OptionRtcStartPlayStatsInfo = 799;
    /**
     * 1019 closes 1017 to 1019, which lies between KEY_1016 and KEY_1020 of the numbered block.
     */
    protected static final int OptionIsStrategyParamsCallback = 1019;

    /**
     * 724 sits between 723 (OptionIsAudioHitCDNCache) and 725 (OptionIsAudioTimeToSource) in the
     * 715 to 728 run.
     */
    protected static final int OptionIsVideoHitCDNCache = 724;
    /**
     * 856 lies between KEY_855 and KEY_870. No numbered key covers 856 through 869.
     */
    protected static final int OptionIsSubTitleDownloadSize = 856;

    protected static final int OptionIsSwitchToAdditionSubtitle = 1603;

    /**
     * KEY_58 to KEY_64 are declared here, so the numbered block below names its own 64
     * KEY_64_OTHER. Java forbids a second field named KEY_64, and the value is identical.
     */
    protected static final int KEY_58 = 58;
    protected static final int KEY_59 = 59;
    protected static final int KEY_60 = 60;
    protected static final int KEY_61 = 61;
    protected static final int KEY_62 = 62;
    protected static final int KEY_63 = 63;
    protected static final int KEY_64 = 64;
    /**
     * 484 is the upper end of the option run 471 to 484 that follows KEY_470. The next numbered
     * key is KEY_500.
     */
    protected static final int OptionIsActualSizeRate = 484;
    /**
     * 1201 starts the contiguous run 1201 to 1211, which ends with the report-tag ids declared
     * below. No KEY_ field reaches past 1059 except KEY_10000.
     */
    protected static final int OptionIsServerIp = 1201;

    protected static final int OptionIsRealStreamFormatStr = 1250;
    protected static final int OptionIsCacheOpenStartTime = 1252;
    protected static final int OptionIsCurrentPositionOffsetInfo = 482;
    protected static final int OptionIsSsrAlways = 1202;
    /**
     * 548 and its neighbour 549 (OptionIsLiveABRCloseIOCost) fill the slot between KEY_547 and
     * KEY_550.
     */
    protected static final int OptionIsLiveAbrCloseIOImmediately = 548;

    /**
     * 932 to 937 fill the gap between KEY_931 and KEY_938 exactly. A new id there would collide
     * with one of them.
     */
    protected static final int OptionIsLiveABRFindStreamInfoCost = 932;
    protected static final int OptionIsLiveABRRequestUrl = 933;
    protected static final int OptionIsLiveABRSwitchPrevVideoBufferLength = 934;
    protected static final int OptionIsLiveABRSwitchPrevAudioBufferLength = 935;
    protected static final int OptionIsLiveABRSwitchBufferThreshold = 936;
    protected static final int OptionIsLiveABREnableBandwidthStrategy = 937;

    /**
     * 1722 belongs to the unbroken run 1720 to 1745 that the synchronization, multistream,
     * mock-lagging and audio-device ids share. The names are spread over this block and the long
     * list.
     */
    protected static final int OptionIsPlayerId = 1722;
    protected static final int OptionIsMasterPlayer = 1721;
    protected static final int OptionIsSyncGroupStatInfo = 1733;
    /**
     * 3011 lies in the contiguous run 3000 to 3013, from OptionIsABRDownloadVideoInfoId up to
     * OptionCurrentAudioOuptuDeviceType.
     */
    protected static final int OptionIsPanoVideoType = 3011;
    protected static final int OptionIsHeadPoseStr = 3012;
    /**
     * 846 to 849 fill the slot between KEY_845 and KEY_850.
     */
    protected static final int OptionIsRenderInfoSeries = 846;
    protected static final int OptionIsRtcPlayTimeInfo = 847;
    protected static final int OptionIsVideoRenderStallDiffList = 848;
    protected static final int OptionIsVideoRenderStallDiffCount = 849;

    /**
     * The four panorama values are 0 to 3 with no gap. They share ints with the GROUP_ and
     * seek-type values, so only the place where a value is read gives it this meaning.
     */
    protected static final int PanoVideoTypeERP2D360 = 0;
    protected static final int PanoVideoTypeBEAC3DTopAndBottom360 = 1;
    protected static final int PanoVideoTypeBEAC3DTopAndBottom180 = 2;
    protected static final int PanoVideoTypeERP3DTopAndBottom180 = 3;

    /**
     * 957 and 956 (OptionIsHttpxPushUrlList) follow KEY_955. 959 (OptionIsGetUnderRunCount) is
     * declared separately, and no field here holds 958.
     */
    protected static final int OptionIsHttpxPushedStreamCount = 957;
    /**
     * 1501 is adjacent to 1500 and 1502, which are declared in the long list.
     */
    protected static final int OptionIsLogLevelPrecise = 1501;

    /**
     * 752 and 753 start the run 752 to 762 held entirely by option names between KEY_751 and
     * KEY_800.
     */
    protected static final int OptionIsMinAudioFrameSize = 752;
    protected static final int OptionIsMinVideoFrameSize = 753;
    /**
     * 1317 pairs with 1316 (OptionIsAsyncSetWindow). No field here holds 1314, 1315, 1318 or 1319.
     */
    protected static final int OptionIsEnableStartplaySync = 1317;


    /**
     * 90 is the same int as KEY_90. A switch with both as case labels fails to compile with a
     * duplicate-label error.
     */
    protected static final int RTM_ABR_EVENT_NOTIFY = 90;

    /**
     * 1302 lies between 1301 (OptionRefreshHandler) and 1303 (OptionIsHttpKeepOriginHost).
     */
    protected static final int OptionResetWhenReuse = 1302;

    // Preload Gear
    protected static final int OptionIsPreloadGear = 755;
    /**
     * 761 and 762 end the 752 to 762 run. The next declared value upward is 780.
     */
    protected static final int OptionIsEnableOptInaccStart = 761;
    protected static final int OptionIsEnableOptSeekClk = 762;

    // VC2 decoder render
    protected static final int OptionIsDecoderRenderContinueRetry = 4002;
    /**
     * The 4001 to 4007 ids have no field holding 4004. The VC2 settings continue at 4008 and 4010,
     * with 4009 taken by OptionIsLowerAudioMemCapacity.
     */
    protected static final int OptionIsDecoderRenderVC2RenderLatency = 4006;
    protected static final int OptionIsDecoderRenderVC2PreCreateRender = 4007;
    /**
     * 4023 closes 4021 to 4023 with OptionIsVC2DecodeCount and OptionIsVC2AvgLogDecodeTime.
     */
    protected static final int OptionIsVC2StdLogDecodeTime = 4023;

    // Player Debug State
    protected static final int OptionIsPlayerDebugState = 474;

    /**
     * 760 sits between 759 (OptionIsGetPlayerReadState) and 761 inside the 752 to 762 run.
     */
    protected static final int OptionIsStartPlayBufferWaitTime = 760;

    /**
     * 40030 is apart from the other thread-stack ids at 40018 to 40025 and 40031, yet still inside
     * the 40013 to 40031 run.
     */
    protected static final int OptionIsAudioGraphThreadStackSizeKB = 40030;
    /**
     * 3009 sits between 3008 (OptionIsFovPredictorHandle) and 3010 (OptionIsTileHeadRotateDelay).
     */
    protected static final int OptionIsTilePlayer = 3009;

    /**
     * 472 is the second value of the 471 to 484 run that follows KEY_470.
     */
    protected static final int OptionIsSpadeLocalTime = 472;

    /**
     * 1336 is declared before 1335, but both belong to the contiguous 1325 to 1349 run.
     */
    protected static final int OptionIsMcRenderHandleSAR = 1336;

    protected static final int OptionIsThreadRunRefactor = 1335;

    /**
     * 42303 is declared before 42302. No other field here holds a value in the 42300s.
     */
    protected static final int OptionIsAbnormalDetectStrategy = 42303;
    protected static final int OptionIsAbnormalDetectInterval = 42302;

    /**
     * 1060 begins 1060 to 1069, ten option ids directly after KEY_1059, the last key below 10000.
     */
    protected static final int OptionIsHurryInterval = 1060;

    /**
     * 10112 is declared before 10111. Both lie in 10100 to 10118, a run with no gap.
     */
    protected static final int OptionIsAudioMetricGetAFAEResultsSTR = 10112;
    protected static final int OptionIsAudioMetricGetBFAEResultsSTR = 10111;


    /**
     * The six super-resolution values run from 0 to 5 with no gap. They overlap KEY_1 to KEY_5 and
     * many GROUP_ values.
     */
    protected static final int kVCA_SR_OFF = 0;
    protected static final int kVCA_SR_SMALL_DYN_RES = 1;
    protected static final int kVCA_SR_NORM_DYN_RES = 2;
    protected static final int kVCA_SR_BICUBIC = 3;
    protected static final int kVCA_SR_STANDARD = 4;
    protected static final int kVCA_SR_HIGH_QUALITY = 5;

    /**
     * 1204 to 1211 are eight consecutive report ids, continuing the 1201 to 1203 run above without
     * a break.
     */
    protected static final int OptionIsReportCcreTagInChlo = 1204;
    protected static final int OptionIsReportSsrTagInChlo = 1205;
    protected static final int OptionIsReportIrttTagInChlo = 1206;
    protected static final int OptionIsReportCctkTagInChlo = 1207;
    protected static final int OptionIsReportNtypTagInChlo = 1208;
    protected static final int OptionIsReportCcfbTagInShlo = 1209;
    protected static final int OptionIsReportCCTKFrameData = 1210;
    protected static final int OptionIsReportJccoTagInChlo = 1211;

    /**
     * 1061 sits between 1060 (OptionIsHurryInterval) and 1062 (OptionIsHurryStartMs).
     */
    protected static final int OptionIsHurryOnceMax = 1061;

    // Audio Effect Device Ability info
    protected static final int OptionIsAEDevicePlayAbilitySI = 1160;

    /**
     * 87, 100 and 85 equal KEY_87, KEY_100 and KEY_85. Each of these pairs is the same int under
     * two names.
     */
    protected static final int AUDIO_METRIC_INFO = 87;
    protected static final int IsOriginalPts = 100;
    protected static final int LLASH_SWITCH_PERFORMED = 85;
    /**
     * 3013 closes the 3000 to 3013 run. It follows OptionIsHeadPoseStr (3012), which is declared
     * further up.
     */
    protected static final int OptionCurrentAudioOuptuDeviceType = 3013;
    /**
     * 1360, 1361 and 1359 are declared out of order. With 1356 to 1358 and 1352 to 1355 they fill
     * 1352 through 1361.
     */
    protected static final int OptionGSAudioTrackPoolMaxUsedCount = 1360;
    protected static final int OptionGSAudioTrackPoolSamplesCheck = 1361;
    protected static final int OptionGSAudioTrackPoolSize = 1359;
    protected static final int OptionGSEnableThread2Pool = 1357;
    protected static final int OptionGSKeyAudioAdapterMaxQueueSize = 1306;
    protected static final int OptionGSKeyAudioAdapterMaxUseCount = 1307;
    protected static final int OptionGSQosLooper = 1356;
    protected static final int OptionGSThread2PoolSize = 1358;
    /**
     * From here the names roughly follow alphabetical order, so values jump around. 3000 is
     * followed by 678, then 1162, then 1158. To find free ids, sort by value rather than reading
     * down.
     */
    protected static final int OptionIsABRDownloadVideoInfoId = 3000;
    protected static final int OptionIsABRProbeMode = 678;
    protected static final int OptionIsAEGraphConfigStr = 1162;
    protected static final int OptionIsAEJsonConfigStr = 1158;
    protected static final int OptionIsAELookAheadTime = 1152;
    protected static final int OptionIsAELuEndF = 1155;
    protected static final int OptionIsAELuRangeF = 1153;
    protected static final int OptionIsAELuStartF = 1154;
    protected static final int OptionIsAEMaxMomLuF = 1156;
    protected static final int OptionIsAEMaxShortermLuF = 1157;
    protected static final int OptionIsAEReleaseTime = 1151;
    protected static final int OptionIsAEVolumInfoVerSI = 1159;
    protected static final int OptionIsAEVolumeInfoStr = 1161;
    protected static final int OptionIsALogLevelPrecise = 1502;
    protected static final int OptionIsANRenderRefreshSurface = 42016;
    protected static final int OptionIsAVJitterBufferLevelInMs = 1143;
    protected static final int OptionIsAbrDecisionInfoCallback = 1017;
    protected static final int OptionIsAbrDecisionInfoRecordMaxCount = 1018;
    protected static final int OptionIsAccumulateDownloadBytes = 476;
    /**
     * 50501 pairs with 50500 (OptionIsKeyIsCodecFallbackErrorSolverEnabled). These are the largest
     * ids in the class.
     */
    protected static final int OptionIsAllowAllExtensions = 50501;
    protected static final int OptionIsAsyncSetWindow = 1316;
    protected static final int OptionIsAudioCodec = 479;
    protected static final int OptionIsAudioDecoderAndGraphMerge = 1338;
    protected static final int OptionIsAudioDecoderDBListSTR = 10201;
    protected static final int OptionIsAudioDecoderDBValue = 10102;
    protected static final int OptionIsAudioEffectModelPath = 1163;
    protected static final int OptionIsAudioGraphRefactor = 1337;
    protected static final int OptionIsAudioHitCDNCache = 723;
    protected static final int OptionIsAudioLatency = 1164;
    /**
     * These three values, 10113, 10115 and 10114, are not in order. The loudness ids take 10103 to
     * 10107 and 10113 to 10117, and every slot from 10100 to 10118 is filled.
     */
    protected static final int OptionIsAudioLoudnessStrategy3DrcCompressorRatio = 10113;
    protected static final int OptionIsAudioLoudnessStrategy3GainSmoothingInSeconds = 10115;
    protected static final int OptionIsAudioLoudnessStrategy3IsFixedDrcCompressorRatio = 10114;
    protected static final int OptionIsAudioLoudnessStrategy3LimiterMakeupGain = 10116;
    protected static final int OptionIsAudioLoudnessStrategy3MaxGain = 10117;
    protected static final int OptionIsAudioLoudnessStrategy3MomentaryLoudness = 10105;
    protected static final int OptionIsAudioLoudnessStrategy3NoiseGateCompressRatio = 10103;
    protected static final int OptionIsAudioLoudnessStrategy3ShorttermLoudness = 10104;
    protected static final int OptionIsAudioLoudnessStrategy3WindowLoudness = 10106;
    protected static final int OptionIsAudioLoudnessStrategy3WindowPeak = 10107;
    /**
     * 42732 belongs to 42730 to 42734. Three of those ids are declared later in the list.
     */
    protected static final int OptionIsAudioMetricDetectDurationThresSI = 42732;
    protected static final int OptionIsAudioMetricDetectSI = 10109;
    protected static final int OptionIsAudioMetricModelPathSTR = 10110;
    protected static final int OptionIsAudioMetricUseHandlePoolSI = 42733;
    protected static final int OptionIsAudioOutletDBListSTR = 10200;
    protected static final int OptionIsAudioOutletDBValue = 10100;
    protected static final int OptionIsAudioPrcessorUnbindStatus = 1093;
    protected static final int OptionIsAudioPtsMSCorrectionExtension = 598;
    protected static final int OptionIsAudioRMSMonitorEnabled = 10101;
    protected static final int OptionIsAudioSegmentIndex = 3001;
    /**
     * 37032 joins 37029 to 37031. The next id in this family is 37040, and no field holds a value
     * from 37033 to 37039.
     */
    protected static final int OptionIsAudioSoftGain = 37032;
    protected static final int OptionIsAudioStereoPlaybackParameterUpdated = 37040;
    protected static final int OptionIsAudioStereoPlaybackPosition = 46521;
    protected static final int OptionIsAudioTimeForCDN = 727;
    protected static final int OptionIsAudioTrackContentType = 1744;
    protected static final int OptionIsAudioWaterInitOK = 37031;
    protected static final int OptionIsAudioWaterMarkErrorCode = 37030;
    protected static final int OptionIsAudioWaterMarkWorking = 37029;
    /**
     * 40050 has five digits, while its neighbours OptionIsAudioXBatType (4030) and
     * OptionIsAudioXByteAudioTunerDesc (4029) have four. A misplaced digit here lands in a
     * different group.
     */
    protected static final int OptionIsAudioXBatConfigJson = 40050;
    protected static final int OptionIsAudioXBatType = 4030;
    protected static final int OptionIsAudioXByteAudioTunerDesc = 4029;
    protected static final int OptionIsAudioXYggdrasilModePath = 1170;
    protected static final int OptionIsAutoAudioDeviceChangeDetection = 1743;
    protected static final int OptionIsAutoDisconnectedCpu = 1310;
    protected static final int OptionIsAvgDecodeTime = 1166;
    protected static final int OptionIsAvgDecodeTimeBeforeWait = 1169;
    protected static final int OptionIsAvgVSwitchLatency = 4019;
    protected static final int OptionIsBT601CloseCodecAsync = 595;
    protected static final int OptionIsBYTEVC2NalsizeCheck = 592;
    protected static final int OptionIsBandwidthEstimationSamplesStandardDeviation = 1137;
    protected static final int OptionIsBitDepth = 1082;
    protected static final int OptionIsBoxDemuxer = 477;
    protected static final int OptionIsBufferingStartIDLTime = 1066;
    protected static final int OptionIsBufferingThresholdSize = 758;
    protected static final int OptionIsCacheHit = 1251;
    protected static final int OptionIsCalibrationAudioPts = 1043;
    protected static final int OptionIsCalibrationAudioType = 1311;
    protected static final int OptionIsCertVerifyDetail = 1080;
    protected static final int OptionIsCertVerifyFailed = 1081;
    protected static final int OptionIsChangeRecBufferSpeed = 1046;
    protected static final int OptionIsCloseCodecPool = 1040;
    /**
     * The CMAF ids use two ranges. 715 to 722 cover first-MPD and push values; 1100 to 1103 and
     * 1108 to 1109 cover request and cache values.
     */
    protected static final int OptionIsCmafAudioFirstMpdMaxSeqNo = 718;
    protected static final int OptionIsCmafAudioFirstMpdMinSeqNo = 716;
    protected static final int OptionIsCmafAudioFirstReqSeqNo = 720;
    protected static final int OptionIsCmafAudioHitPush = 721;
    protected static final int OptionIsCmafAudioReqSeqNo = 1100;
    protected static final int OptionIsCmafAudioReqSeqNoReset = 1102;
    protected static final int OptionIsCmafMPDPreloadSucc = 1108;
    protected static final int OptionIsCmafMpdCached = 1109;
    protected static final int OptionIsCmafVideoFirstMpdMaxSeqNo = 717;
    protected static final int OptionIsCmafVideoFirstMpdMinSeqNo = 715;
    protected static final int OptionIsCmafVideoFirstReqSeqNo = 719;
    protected static final int OptionIsCmafVideoHitPush = 722;
    protected static final int OptionIsCmafVideoReqSeqNo = 1101;
    protected static final int OptionIsCmafVideoReqSeqNoReset = 1103;
    protected static final int OptionIsCodecFromPool = 1042;
    /**
     * 1347 and 1348 lie in 1325 to 1349. Other codec-pool ids are at 1040 to 1042 and 1047 to
     * 1048.
     */
    protected static final int OptionIsCodecHistoryLength = 1347;
    protected static final int OptionIsCodecMaxUsedCount = 1348;
    /**
     * Deprecated, so the compiler warns at each use, but 1331 stays taken. Reusing the number
     * would collide with code still compiled against it.
     */
    @Deprecated
    protected static final int OptionIsCodecPoolResponse = 1331;
    protected static final int OptionIsCodecPoolSupportDynamicExtend = 1329;
    protected static final int OptionIsCodecPoolVersion = 1344;
    protected static final int OptionIsCreateAudioTrackEarly = 1325;
    protected static final int OptionIsDataSpace = 1087;
    protected static final int OptionIsDecodeCount = 1165;
    protected static final int OptionIsDecoderRenderClearSurface = 4003;
    protected static final int OptionIsDequeueOutputBufferCount = 1353;
    /**
     * 42510 pairs with 42511 (OptionIsResetCodecWithSideData). No other field holds a value in the
     * 42500s.
     */
    protected static final int OptionIsDisableALGOSEISI = 42510;
    protected static final int OptionIsDisconnectedCpuTrack = 1320;
    /**
     * 50301 sits below the hardware frame-drop ids 50302 to 50306, which completes 50301 through
     * 50306.
     */
    protected static final int OptionIsDropFrameThresholdMs = 50301;
    protected static final int OptionIsEnableAsyncDownload = 1079;
    protected static final int OptionIsEnableAsyncProbe = 1094;
    protected static final int OptionIsEnableAudioLoudnessStrategy3SI = 10108;
    protected static final int OptionIsEnableAudioMetricAfterAESI = 42731;
    protected static final int OptionIsEnableAudioMetricBeforeAESI = 42730;
    protected static final int OptionIsEnableAudioSoftGain = 46512;
    protected static final int OptionIsEnableAudioStereoPlayback = 46520;
    protected static final int OptionIsEnableAudioXYggdrasil = 4031;
    protected static final int OptionIsEnableBitDepth = 1083;
    protected static final int OptionIsEnableCacheInfo = 1084;
    protected static final int OptionIsEnableCheckDropTimeCost = 1077;
    protected static final int OptionIsEnableCheckUnbindAudioPrcessor = 1092;
    protected static final int OptionIsEnableCloseMCRenderWhenReset = 1091;
    /**
     * 42004 and 42005 (OptionIsEnableOptimizeDashSeek) lie just above 42001
     * (OptionIsUseTargetVideoWindow). No field holds 42002 or 42003.
     */
    protected static final int OptionIsEnableCorrectRealClock = 42004;
    protected static final int OptionIsEnableDecoderRenderVC2RenderLatency = 4005;
    protected static final int OptionIsEnableDemuxerRWLock = 679;
    protected static final int OptionIsEnableDiscardCodecStrategy1 = 1345;
    protected static final int OptionIsEnableDiscardCodecStrategy2 = 1346;
    protected static final int OptionIsEnableFLVDummyABR = 42076;
    protected static final int OptionIsEnableFixSpeedFilterPtsShiftAndFrameDrop = 1078;
    protected static final int OptionIsEnableFlvAudioTagForSpeed = 1131;
    protected static final int OptionIsEnableFlvTagBasedSpeed = 1130;
    protected static final int OptionIsEnableHardwareBufferCallback = 4025;
    protected static final int OptionIsEnableKeyFrameGetStrategyPredictBitrate = 1300;
    protected static final int OptionIsEnableMCRenderClearSurface = 1090;
    protected static final int OptionIsEnableMediaCodecDeathCheck = 1326;
    protected static final int OptionIsEnableMediaCodecFairMutex = 1072;
    protected static final int OptionIsEnableMediaCodecPipelineCtl = 1333;
    protected static final int OptionIsEnableNotifyRenderException = 42049;
    protected static final int OptionIsEnableOptimizeAsyncDownload = 1096;
    protected static final int OptionIsEnableOptimizeDashSeek = 42005;
    protected static final int OptionIsEnableOptimizeHWDec2SWDec = 1332;
    protected static final int OptionIsEnableOptimizeIO = 1086;
    protected static final int OptionIsEnableOptimizeLivePtsRollback = 1097;
    protected static final int OptionIsEnableOptimizeMp4ABR = 1071;
    protected static final int OptionIsEnableOptimizePrerender = 1076;
    protected static final int OptionIsEnableOptimizeRadioMode = 1098;
    protected static final int OptionIsEnableOptimizeVolume2 = 1099;
    /**
     * 42100 is two above 42098 (OptionIsPlayerCreationConfigSI). No field holds 42099.
     */
    protected static final int OptionIsEnablePixelFormatFullRange = 42100;
    protected static final int OptionIsEnablePreloadGear = 756;
    protected static final int OptionIsEnableRLowLatency = 597;
    protected static final int OptionIsEnableRangeOptimize = 1074;
    protected static final int OptionIsEnableReportFirstAVSyncFrame = 475;
    protected static final int OptionIsEnableSCABRStrategy = 4016;
    protected static final int OptionIsEnableSecondFrame = 1049;
    protected static final int OptionIsEnableSetAudioProcessorAfterPlay = 1073;
    protected static final int OptionIsEnableSkipAudioEffect = 1150;
    protected static final int OptionIsEnableSkipOnBufferingEnd = 1067;
    protected static final int OptionIsEnableSubtitleCpuProtection = 42023;
    /**
     * 42400 is the only value in the 42400s in this class.
     */
    protected static final int OptionIsEnableVC2HEAACV2SampleNumberAdapter = 42400;
    protected static final int OptionIsEnableVideoSoftwareDecoderFirst = 1745;
    protected static final int OptionIsEngineRetry = 1349;
    protected static final int OptionIsEstimatedBandwidthAverage = 1135;
    protected static final int OptionIsEstimatedBandwidthInBitsPerSecond = 1134;
    protected static final int OptionIsEstimatedBandwidthStandardDeviation = 1136;
    /**
     * 42026 sits in the contiguous 42023 to 42030 run shared by the subtitle, voice-format, outlet
     * and bandwidth ids.
     */
    protected static final int OptionIsExtVoiceOutputFormat = 42026;
    protected static final int OptionIsExtendCodecNums = 1330;
    protected static final int OptionIsFallbackInMaxInstanceErr = 1355;
    protected static final int OptionIsFeedInBeforeDecoded = 754;
    protected static final int OptionIsFlushWhenSetSurface = 1321;
    protected static final int OptionIsFlvSpeedUpdateIntInMs = 1132;
    protected static final int OptionIsFlvTagBasedSpeed = 1133;
    protected static final int OptionIsForbidFallbackNativeRender = 4001;
    protected static final int OptionIsFormaterCurrentPTS = 1141;
    protected static final int OptionIsFormaterRecBufferThresh = 1312;
    protected static final int OptionIsFormaterRecBufferType = 1341;
    /**
     * 42072 pairs with 42073 (OptionIsPlayerSleepDuration). 42076 (OptionIsEnableFLVDummyABR)
     * follows nearby.
     */
    protected static final int OptionIsFormaterSleepDuration = 42072;
    protected static final int OptionIsFovPredictorHandle = 3008;
    protected static final int OptionIsFrameNumsInMediaCodec = 1334;
    protected static final int OptionIsGetAudioDuration = 965;
    protected static final int OptionIsGetAudioProcessTime = 964;
    protected static final int OptionIsGetAudioTrackBufferSize = 966;
    /**
     * 42043 and 42049 (OptionIsEnableNotifyRenderException) are single values. No field holds
     * anything between them.
     */
    protected static final int OptionIsGetLatencyFreq = 42043;
    protected static final int OptionIsGetPlayerReadState = 759;
    protected static final int OptionIsGetPlayerReqOffset = 757;
    protected static final int OptionIsGetThreadTids = 1804;
    protected static final int OptionIsGetUnderRunCount = 959;
    protected static final int OptionIsGiveBackCodecEarly = 1047;
    protected static final int OptionIsGlobalMuteState = 4033;
    /**
     * These four hardware frame-drop ids run backward from 50306 to 50303. 50302
     * (OptionIsHWSetMaxFps) completes the group.
     */
    protected static final int OptionIsHWDynamicDroppingCheckCount = 50306;
    protected static final int OptionIsHWDynamicFrameDroppingCheckPeriod = 50305;
    protected static final int OptionIsHWDynamicFrameDroppingMultilple = 50304;
    protected static final int OptionIsHWEnableDynamicFrameDropping = 50303;
    protected static final int OptionIsHWFirstDecodeTime = 1167;
    protected static final int OptionIsHWSetMaxFps = 50302;
    protected static final int OptionIsHardwareCodecerFlushClose = 593;
    protected static final int OptionIsHeadsetChangedMsg = 4011;
    protected static final int OptionIsHlsSubDemuxerProbeType = 1070;
    protected static final int OptionIsHttpKeepOriginHost = 1303;
    protected static final int OptionIsHttpUserAgentStr = 1021;
    protected static final int OptionIsHttpxAudioRaceResult = 1107;
    protected static final int OptionIsHttpxPushUrlList = 956;
    /**
     * The hurry ids use 1060 to 1066 and also 1401. 1401 is the only value in the 1400s.
     */
    protected static final int OptionIsHurryCacheType = 1064;
    protected static final int OptionIsHurryDelayIncThreshold = 1401;
    protected static final int OptionIsHurryStartMs = 1062;
    protected static final int OptionIsHurryStopType = 1065;
    protected static final int OptionIsInitialSizeRate = 483;
    protected static final int OptionIsKeyIsCodecFallbackErrorSolverEnabled = 50500;
    /**
     * 1139 and 1138 belong to 1130 to 1143, which is contiguous.
     */
    protected static final int OptionIsLLASHReqParams = 1139;
    protected static final int OptionIsLLASHTargetBitrateWith32bitsSuffix = 1138;
    protected static final int OptionIsLastVSwitchTime = 4018;
    protected static final int OptionIsLiveABRCloseIOCost = 549;
    protected static final int OptionIsLiveABRPredictBitrate = 963;
    protected static final int OptionIsLiveAbrSwitchDownBufferThresholdSI = 1023;
    protected static final int OptionIsLiveAbrSwitchNumberThresholdSI = 1022;
    protected static final int OptionIsLiveBalanceUseHandlePoolSI = 42734;
    protected static final int OptionIsLiveCellularNetId = 1029;
    protected static final int OptionIsLiveOpenEndTime = 1256;
    protected static final int OptionIsLivePreloadConfigStr = 1258;
    protected static final int OptionIsLiveReadFirstPacketTime = 1257;
    /**
     * 1800 to 1804 are consecutive across the mask ids and OptionIsGetThreadTids.
     */
    protected static final int OptionIsMaskDelayLoading = 1800;
    protected static final int OptionIsMaskDownloadSize = 1801;
    protected static final int OptionIsMaskHeaderLen = 1803;
    protected static final int OptionIsMaskRangeOptEnable = 1802;
    protected static final int OptionIsMaxCodecNums = 1041;
    protected static final int OptionIsMaxDropFrameCostMs = 1069;
    protected static final int OptionIsMaxFrameNumsInMediaCodec = 1339;
    protected static final int OptionIsMcMonitorQueueSize = 1354;
    protected static final int OptionIsMediaCodecDeathCheckInterval = 1327;
    protected static final int OptionIsMediaCodecDeathTimeout = 1328;
    protected static final int OptionIsMinBufferMsStopDropFrame = 1068;
    /**
     * The mock-lagging ids 1734 to 1739 are consecutive even though their declarations are not in
     * that order.
     */
    protected static final int OptionIsMockFirstLaggingTime = 1738;
    protected static final int OptionIsMockLaggingEndTime = 1739;
    protected static final int OptionIsMockMaxLaggingCnt = 1734;
    protected static final int OptionIsMockMinLaggingInterval = 1736;
    protected static final int OptionIsMockSingleLaggingDur = 1735;
    protected static final int OptionIsMockTriggerLaggingRatio = 1737;
    protected static final int OptionIsMultiAudioTrackEnable = 42017;
    /**
     * The multistream thresholds take 1724 to 1730. Alphabetical declaration order puts 1730 first
     * and 1724 last.
     */
    protected static final int OptionIsMultistreamFastPlayBufferThreshold = 1730;
    protected static final int OptionIsMultistreamForbidPlaySpeedChange = 1729;
    protected static final int OptionIsMultistreamOutOfSyncThreshold = 1726;
    protected static final int OptionIsMultistreamReSyncThreshold = 1725;
    protected static final int OptionIsMultistreamShouldCheckBufferState = 1728;
    protected static final int OptionIsMultistreamSyncThreshold = 1724;
    protected static final int OptionIsOffscreenRendering = 4024;
    protected static final int OptionIsOptAudioRenderTimeReport = 594;
    protected static final int OptionIsOutOfSyncWhenMasterRemoved = 1727;
    protected static final int OptionIsOutOfSyncWhenProgressAhead = 1732;
    protected static final int OptionIsOutOfSyncWhenProgressDelayed = 1731;
    protected static final int OptionIsOutletThreadOptimize = 42027;
    protected static final int OptionIsOverlayTokenUrl = 3004;
    protected static final int OptionIsOverlayType = 3003;
    protected static final int OptionIsPictureHoriAndVertAdaptive = 1343;
    protected static final int OptionIsPlayerSleepDuration = 42073;
    protected static final int OptionIsPrepareDecodeOnly = 1063;
    protected static final int OptionIsPreprocessAudioEffectType = 42110;
    protected static final int OptionIsQueryAdaptivePlayback = 1313;
    protected static final int OptionIsQueueInputBufferCount = 1352;
    protected static final int OptionIsQuicConnectionId = 1024;
    /**
     * 43005 is the only value in the 43000s here.
     */
    protected static final int OptionIsRadioModeVideoHurryThreshold = 43005;
    protected static final int OptionIsReadSizeAtOpenInput = 4012;
    protected static final int OptionIsRealTimeMetaDataInfo = 1500;
    /**
     * 1950 to 1953 are consecutive. The receive-packet times take 1950 and 1951, and the
     * decode-first-frame times take 1952 and 1953.
     */
    protected static final int OptionIsReceiveFirstAudioPacketTime = 1951;
    protected static final int OptionIsReceiveFirstVideoPacketTime = 1950;
    protected static final int OptionIsRedirectURL = 596;
    protected static final int OptionIsResetCodecWithSideData = 42511;
    protected static final int OptionIsReuseAudioTrack = 1168;
    /**
     * 816 fills the single slot between KEY_815 and KEY_817.
     */
    protected static final int OptionIsRtcMinisdpCustomParams = 816;
    protected static final int OptionIsRtmAbrFunctionCall = 10118;
    protected static final int OptionIsSeekIgnoreLoopStartTime = 3006;
    protected static final int OptionIsSeekRenderFirstVideo = 3007;
    protected static final int OptionIsSeekTimeCostInfo = 481;
    /**
     * 502 and 503 follow KEY_500 and KEY_501. No field holds 504 to 508, and the numbered keys
     * resume at KEY_509.
     */
    protected static final int OptionIsSetHlsProxyProtocolHandle = 502;
    protected static final int OptionIsSetLiveDemuxerHandle = 503;
    /**
     * The four Pcdn ids take 780 to 783 without a gap.
     */
    protected static final int OptionIsSetPcdnAndFlvAdaptEnable = 783;
    protected static final int OptionIsSetPcdnEnable = 780;
    protected static final int OptionIsSetPcdnH2pCache = 782;
    protected static final int OptionIsSetPcdnWatchThreshold = 781;
    protected static final int OptionIsSetSurfaceRetryCount = 1044;
    protected static final int OptionIsSetSurfaceRetryInterval = 1045;
    protected static final int OptionIsSkipBufferingBeforeFirstFrame = 1085;
    /**
     * 471 is the first value after KEY_470 and opens the option run 471 to 484.
     */
    protected static final int OptionIsSpadeExpireTime = 471;
    protected static final int OptionIsStartupIgnoreLoopStartTime = 3005;
    protected static final int OptionIsStreamTrackInfo = 473;
    protected static final int OptionIsSubtitleCpuProtectionGap = 42024;
    protected static final int OptionIsSubtitleEnableLazyLoading = 1602;
    protected static final int OptionIsSubtitleSenseBuffering = 1601;
    protected static final int OptionIsSuggestSendingRate = 1203;
    /**
     * 1720 starts the 1720 to 1745 run. Its synchronization ids include 1740 to 1742 declared just
     * below.
     */
    protected static final int OptionIsSynchronizationGroupId = 1720;
    protected static final int OptionIsSynchronizationRefType = 1740;
    protected static final int OptionIsSynchronizationSyncDuration = 1741;
    protected static final int OptionIsSynchronizationUnsyncDuration = 1742;
    protected static final int OptionIsSynchronizerRenderingPTSDiff = 1723;
    protected static final int OptionIsTTAPAudioEffectTye = 4026;
    protected static final int OptionIsTakeScreenShotSync = 4032;
    protected static final int OptionIsThreadNamePad = 1075;
    protected static final int OptionIsTileHeadRotateDelay = 3010;
    protected static final int OptionIsTlsLog = 480;
    protected static final int OptionIsToDecodeFirstAudioFrameTime = 1953;
    protected static final int OptionIsToDecodeFirstVideoFrameTime = 1952;
    protected static final int OptionIsTryOptSubtitleLogic = 42025;
    protected static final int OptionIsUseSurfaceControl = 4027;
    protected static final int OptionIsUseSurfaceManager = 1342;
    protected static final int OptionIsUseTargetVideoWindow = 42001;
    protected static final int OptionIsUserExitTime = 1340;
    /**
     * 1140 sits inside 1130 to 1143 with the FLV, bandwidth and LLASH ids.
     */
    protected static final int OptionIsVC2AdspLibraryPath = 1140;
    protected static final int OptionIsVC2AvgLogDecodeTime = 4022;
    protected static final int OptionIsVC2DecodeCount = 4021;
    protected static final int OptionIsVC2EnableHardwareBuffer = 4028;
    protected static final int OptionIsVC2ThreadNum = 4010;
    /**
     * 4008 and 4010 (OptionIsVC2ThreadNum) bracket 4009, which belongs to
     * OptionIsLowerAudioMemCapacity.
     */
    protected static final int OptionIsVC2WppMode = 4008;
    protected static final int OptionIsVideoCodec = 478;
    protected static final int OptionIsVideoDemuxReadDur = 4017;
    protected static final int OptionIsVideoDemuxSwitchCnt = 4014;
    protected static final int OptionIsVideoDemuxSwitchUpCnt = 4015;
    /**
     * 895 is one of nine ids, 888 to 896, directly after KEY_887.
     */
    protected static final int OptionIsVideoRenderAvgCostTime = 895;
    protected static final int OptionIsVideoRenderFrameCount = 896;
    protected static final int OptionIsVideoRenderStallCountReason1 = 889;
    protected static final int OptionIsVideoRenderStallCountReason2 = 890;
    protected static final int OptionIsVideoRenderStallCountReason3 = 891;
    protected static final int OptionIsVideoRenderStallDuration = 888;
    protected static final int OptionIsVideoRenderStallDurationReason1 = 892;
    protected static final int OptionIsVideoRenderStallDurationReason2 = 893;
    protected static final int OptionIsVideoRenderStallDurationReason3 = 894;
    protected static final int OptionIsVideoSegmentIndex = 3002;
    protected static final int OptionIsVideoTimeForCDN = 728;
    protected static final int OptionIsVideoTimeToSource = 726;
    protected static final int OptionIsWaitingCodecMs = 1048;
    /**
     * 7001 and 7000 are the only values in the 7000s.
     */
    protected static final int OptionSrtpOutParams = 7001;
    protected static final int OptionSrtpOutSuite = 7000;
    /**
     * Spelled with the prefix Options, not Option, and the name must be used exactly so. Its value
     * 1105 sits between 1104 and 1106, which have the same prefix.
     */
    protected static final int OptionsIsHttpxAudioReused = 1105;
    protected static final int OptionsIsQuicAudioCHLOCount = 1106;
    protected static final int OptionsIsQuicAudioConfigCached = 1104;

    // Numbered keys
    protected static final int KEY_1 = 1;
    /**
     * KEY_1 to KEY_8 start here. The block then jumps to KEY_11, because KEY_9 and KEY_10 are
     * declared near the top.
     */
    protected static final int KEY_2 = 2;
    protected static final int KEY_3 = 3;
    protected static final int KEY_4 = 4;
    protected static final int KEY_5 = 5;
    protected static final int KEY_6 = 6;
    protected static final int KEY_7 = 7;
    protected static final int KEY_8 = 8;
    /**
     * KEY_11 to KEY_13 come next. KEY_14 to KEY_23 are also declared near the top.
     */
    protected static final int KEY_11 = 11;
    protected static final int KEY_12 = 12;
    protected static final int KEY_13 = 13;
    /**
     * KEY_24 to KEY_56 are consecutive. 57 has no KEY_ field because OptionIsVideoEndIsAllEof
     * holds it.
     */
    protected static final int KEY_24 = 24;
    protected static final int KEY_25 = 25;
    protected static final int KEY_26 = 26;
    protected static final int KEY_27 = 27;
    protected static final int KEY_28 = 28;
    protected static final int KEY_29 = 29;
    protected static final int KEY_30 = 30;
    protected static final int KEY_31 = 31;
    protected static final int KEY_32 = 32;
    protected static final int KEY_33 = 33;
    protected static final int KEY_34 = 34;
    protected static final int KEY_35 = 35;
    protected static final int KEY_36 = 36;
    protected static final int KEY_37 = 37;
    protected static final int KEY_38 = 38;
    protected static final int KEY_39 = 39;
    protected static final int KEY_40 = 40;
    protected static final int KEY_41 = 41;
    protected static final int KEY_42 = 42;
    protected static final int KEY_43 = 43;
    protected static final int KEY_44 = 44;
    protected static final int KEY_45 = 45;
    protected static final int KEY_46 = 46;
    protected static final int KEY_47 = 47;
    protected static final int KEY_48 = 48;
    protected static final int KEY_49 = 49;
    protected static final int KEY_50 = 50;
    protected static final int KEY_51 = 51;
    protected static final int KEY_52 = 52;
    protected static final int KEY_53 = 53;
    protected static final int KEY_54 = 54;
    protected static final int KEY_55 = 55;
    protected static final int KEY_56 = 56;
    /**
     * Same value as KEY_64. The suffix exists only because Java forbids two fields named KEY_64,
     * and the two cannot both be case labels in one switch.
     */
    protected static final int KEY_64_OTHER = 64;
    /**
     * KEY_65 to KEY_73 follow. No field in the class holds 74, and the numbered block resumes at
     * KEY_75.
     */
    protected static final int KEY_65 = 65;
    protected static final int KEY_66 = 66;
    protected static final int KEY_67 = 67;
    /**
     * KEY_68 is the same int as MEDIA_INFO_LIVE_HURRY_SKIP_END.
     */
    protected static final int KEY_68 = 68;
    protected static final int KEY_69 = 69;
    protected static final int KEY_70 = 70;
    protected static final int KEY_71 = 71;
    protected static final int KEY_72 = 72;
    protected static final int KEY_73 = 73;
    protected static final int KEY_75 = 75;
    protected static final int KEY_76 = 76;
    protected static final int KEY_77 = 77;
    protected static final int KEY_78 = 78;
    protected static final int KEY_79 = 79;
    protected static final int KEY_80 = 80;
    protected static final int KEY_81 = 81;
    protected static final int KEY_82 = 82;
    protected static final int KEY_83 = 83;
    protected static final int KEY_84 = 84;
    /**
     * KEY_85 equals LLASH_SWITCH_PERFORMED, and KEY_87 a few lines on equals AUDIO_METRIC_INFO.
     */
    protected static final int KEY_85 = 85;
    protected static final int KEY_86 = 86;
    protected static final int KEY_87 = 87;
    protected static final int KEY_88 = 88;
    protected static final int KEY_89 = 89;
    /**
     * KEY_90 equals RTM_ABR_EVENT_NOTIFY. A switch over both names would not compile.
     */
    protected static final int KEY_90 = 90;
    protected static final int KEY_91 = 91;
    protected static final int KEY_92 = 92;
    protected static final int KEY_93 = 93;
    protected static final int KEY_94 = 94;
    protected static final int KEY_95 = 95;
    protected static final int KEY_96 = 96;
    protected static final int KEY_97 = 97;
    /**
     * KEY_98 ends the run from 75. 99 belongs to OptionIsPlaySpeedExtendEnable.
     */
    protected static final int KEY_98 = 98;
    /**
     * KEY_100 equals IsOriginalPts, and 101 belongs to OptionIsMasterM3u8OptimizeEnable.
     */
    protected static final int KEY_100 = 100;
    protected static final int KEY_110 = 110;
    protected static final int KEY_111 = 111;
    /**
     * KEY_130 to KEY_167 are 38 consecutive values. No field holds 168 to 170.
     */
    protected static final int KEY_130 = 130;
    protected static final int KEY_131 = 131;
    protected static final int KEY_132 = 132;
    protected static final int KEY_133 = 133;
    protected static final int KEY_134 = 134;
    protected static final int KEY_135 = 135;
    protected static final int KEY_136 = 136;
    protected static final int KEY_137 = 137;
    protected static final int KEY_138 = 138;
    protected static final int KEY_139 = 139;
    protected static final int KEY_140 = 140;
    protected static final int KEY_141 = 141;
    protected static final int KEY_142 = 142;
    protected static final int KEY_143 = 143;
    protected static final int KEY_144 = 144;
    protected static final int KEY_145 = 145;
    protected static final int KEY_146 = 146;
    protected static final int KEY_147 = 147;
    protected static final int KEY_148 = 148;
    protected static final int KEY_149 = 149;
    protected static final int KEY_150 = 150;
    protected static final int KEY_151 = 151;
    protected static final int KEY_152 = 152;
    protected static final int KEY_153 = 153;
    protected static final int KEY_154 = 154;
    protected static final int KEY_155 = 155;
    protected static final int KEY_156 = 156;
    protected static final int KEY_157 = 157;
    protected static final int KEY_158 = 158;
    protected static final int KEY_159 = 159;
    protected static final int KEY_160 = 160;
    protected static final int KEY_161 = 161;
    protected static final int KEY_162 = 162;
    protected static final int KEY_163 = 163;
    protected static final int KEY_164 = 164;
    protected static final int KEY_165 = 165;
    protected static final int KEY_166 = 166;
    protected static final int KEY_167 = 167;
    /**
     * KEY_171 to KEY_216 are 46 consecutive values.
     */
    protected static final int KEY_171 = 171;
    protected static final int KEY_172 = 172;
    protected static final int KEY_173 = 173;
    protected static final int KEY_174 = 174;
    protected static final int KEY_175 = 175;
    protected static final int KEY_176 = 176;
    protected static final int KEY_177 = 177;
    protected static final int KEY_178 = 178;
    protected static final int KEY_179 = 179;
    protected static final int KEY_180 = 180;
    protected static final int KEY_181 = 181;
    protected static final int KEY_182 = 182;
    protected static final int KEY_183 = 183;
    protected static final int KEY_184 = 184;
    protected static final int KEY_185 = 185;
    protected static final int KEY_186 = 186;
    protected static final int KEY_187 = 187;
    protected static final int KEY_188 = 188;
    protected static final int KEY_189 = 189;
    protected static final int KEY_190 = 190;
    protected static final int KEY_191 = 191;
    protected static final int KEY_192 = 192;
    protected static final int KEY_193 = 193;
    protected static final int KEY_194 = 194;
    protected static final int KEY_195 = 195;
    protected static final int KEY_196 = 196;
    protected static final int KEY_197 = 197;
    protected static final int KEY_198 = 198;
    protected static final int KEY_199 = 199;
    protected static final int KEY_200 = 200;
    protected static final int KEY_201 = 201;
    protected static final int KEY_202 = 202;
    protected static final int KEY_203 = 203;
    protected static final int KEY_204 = 204;
    protected static final int KEY_205 = 205;
    protected static final int KEY_206 = 206;
    protected static final int KEY_207 = 207;
    protected static final int KEY_208 = 208;
    protected static final int KEY_209 = 209;
    protected static final int KEY_210 = 210;
    protected static final int KEY_211 = 211;
    protected static final int KEY_212 = 212;
    protected static final int KEY_213 = 213;
    protected static final int KEY_214 = 214;
    protected static final int KEY_215 = 215;
    protected static final int KEY_216 = 216;
    /**
     * KEY_220 to KEY_224 are consecutive, followed by the pair KEY_230 and KEY_231 below.
     */
    protected static final int KEY_220 = 220;
    protected static final int KEY_221 = 221;
    protected static final int KEY_222 = 222;
    protected static final int KEY_223 = 223;
    protected static final int KEY_224 = 224;
    protected static final int KEY_230 = 230;
    protected static final int KEY_231 = 231;
    /**
     * KEY_240 to KEY_299 are 60 consecutive values. No field holds 300, so the run resumes at
     * KEY_301.
     */
    protected static final int KEY_240 = 240;
    protected static final int KEY_241 = 241;
    protected static final int KEY_242 = 242;
    protected static final int KEY_243 = 243;
    protected static final int KEY_244 = 244;
    protected static final int KEY_245 = 245;
    protected static final int KEY_246 = 246;
    protected static final int KEY_247 = 247;
    protected static final int KEY_248 = 248;
    protected static final int KEY_249 = 249;
    protected static final int KEY_250 = 250;
    protected static final int KEY_251 = 251;
    protected static final int KEY_252 = 252;
    protected static final int KEY_253 = 253;
    protected static final int KEY_254 = 254;
    protected static final int KEY_255 = 255;
    protected static final int KEY_256 = 256;
    protected static final int KEY_257 = 257;
    protected static final int KEY_258 = 258;
    protected static final int KEY_259 = 259;
    protected static final int KEY_260 = 260;
    protected static final int KEY_261 = 261;
    protected static final int KEY_262 = 262;
    protected static final int KEY_263 = 263;
    protected static final int KEY_264 = 264;
    protected static final int KEY_265 = 265;
    protected static final int KEY_266 = 266;
    protected static final int KEY_267 = 267;
    protected static final int KEY_268 = 268;
    protected static final int KEY_269 = 269;
    protected static final int KEY_270 = 270;
    protected static final int KEY_271 = 271;
    protected static final int KEY_272 = 272;
    protected static final int KEY_273 = 273;
    protected static final int KEY_274 = 274;
    protected static final int KEY_275 = 275;
    protected static final int KEY_276 = 276;
    protected static final int KEY_277 = 277;
    protected static final int KEY_278 = 278;
    protected static final int KEY_279 = 279;
    protected static final int KEY_280 = 280;
    protected static final int KEY_281 = 281;
    protected static final int KEY_282 = 282;
    protected static final int KEY_283 = 283;
    protected static final int KEY_284 = 284;
    protected static final int KEY_285 = 285;
    protected static final int KEY_286 = 286;
    protected static final int KEY_287 = 287;
    protected static final int KEY_288 = 288;
    protected static final int KEY_289 = 289;
    protected static final int KEY_290 = 290;
    protected static final int KEY_291 = 291;
    protected static final int KEY_292 = 292;
    protected static final int KEY_293 = 293;
    protected static final int KEY_294 = 294;
    protected static final int KEY_295 = 295;
    protected static final int KEY_296 = 296;
    protected static final int KEY_297 = 297;
    protected static final int KEY_298 = 298;
    protected static final int KEY_299 = 299;
    /**
     * KEY_301 to KEY_403 are 103 consecutive values, the longest unbroken run in the block.
     */
    protected static final int KEY_301 = 301;
    protected static final int KEY_302 = 302;
    protected static final int KEY_303 = 303;
    protected static final int KEY_304 = 304;
    protected static final int KEY_305 = 305;
    protected static final int KEY_306 = 306;
    protected static final int KEY_307 = 307;
    protected static final int KEY_308 = 308;
    protected static final int KEY_309 = 309;
    protected static final int KEY_310 = 310;
    protected static final int KEY_311 = 311;
    protected static final int KEY_312 = 312;
    protected static final int KEY_313 = 313;
    protected static final int KEY_314 = 314;
    protected static final int KEY_315 = 315;
    protected static final int KEY_316 = 316;
    protected static final int KEY_317 = 317;
    protected static final int KEY_318 = 318;
    protected static final int KEY_319 = 319;
    protected static final int KEY_320 = 320;
    protected static final int KEY_321 = 321;
    protected static final int KEY_322 = 322;
    protected static final int KEY_323 = 323;
    protected static final int KEY_324 = 324;
    protected static final int KEY_325 = 325;
    protected static final int KEY_326 = 326;
    protected static final int KEY_327 = 327;
    protected static final int KEY_328 = 328;
    protected static final int KEY_329 = 329;
    protected static final int KEY_330 = 330;
    protected static final int KEY_331 = 331;
    protected static final int KEY_332 = 332;
    protected static final int KEY_333 = 333;
    protected static final int KEY_334 = 334;
    protected static final int KEY_335 = 335;
    protected static final int KEY_336 = 336;
    protected static final int KEY_337 = 337;
    protected static final int KEY_338 = 338;
    protected static final int KEY_339 = 339;
    protected static final int KEY_340 = 340;
    protected static final int KEY_341 = 341;
    protected static final int KEY_342 = 342;
    protected static final int KEY_343 = 343;
    protected static final int KEY_344 = 344;
    protected static final int KEY_345 = 345;
    protected static final int KEY_346 = 346;
    protected static final int KEY_347 = 347;
    protected static final int KEY_348 = 348;
    protected static final int KEY_349 = 349;
    protected static final int KEY_350 = 350;
    protected static final int KEY_351 = 351;
    protected static final int KEY_352 = 352;
    protected static final int KEY_353 = 353;
    protected static final int KEY_354 = 354;
    protected static final int KEY_355 = 355;
    protected static final int KEY_356 = 356;
    protected static final int KEY_357 = 357;
    protected static final int KEY_358 = 358;
    protected static final int KEY_359 = 359;
    protected static final int KEY_360 = 360;
    protected static final int KEY_361 = 361;
    protected static final int KEY_362 = 362;
    protected static final int KEY_363 = 363;
    protected static final int KEY_364 = 364;
    protected static final int KEY_365 = 365;
    protected static final int KEY_366 = 366;
    protected static final int KEY_367 = 367;
    protected static final int KEY_368 = 368;
    protected static final int KEY_369 = 369;
    protected static final int KEY_370 = 370;
    protected static final int KEY_371 = 371;
    protected static final int KEY_372 = 372;
    protected static final int KEY_373 = 373;
    protected static final int KEY_374 = 374;
    protected static final int KEY_375 = 375;
    protected static final int KEY_376 = 376;
    protected static final int KEY_377 = 377;
    protected static final int KEY_378 = 378;
    protected static final int KEY_379 = 379;
    protected static final int KEY_380 = 380;
    protected static final int KEY_381 = 381;
    protected static final int KEY_382 = 382;
    protected static final int KEY_383 = 383;
    protected static final int KEY_384 = 384;
    protected static final int KEY_385 = 385;
    protected static final int KEY_386 = 386;
    protected static final int KEY_387 = 387;
    protected static final int KEY_388 = 388;
    protected static final int KEY_389 = 389;
    protected static final int KEY_390 = 390;
    protected static final int KEY_391 = 391;
    protected static final int KEY_392 = 392;
    protected static final int KEY_393 = 393;
    protected static final int KEY_394 = 394;
    protected static final int KEY_395 = 395;
    protected static final int KEY_396 = 396;
    protected static final int KEY_397 = 397;
    protected static final int KEY_398 = 398;
    protected static final int KEY_399 = 399;
    protected static final int KEY_400 = 400;
    protected static final int KEY_401 = 401;
    protected static final int KEY_402 = 402;
    protected static final int KEY_403 = 403;
    /**
     * KEY_450 to KEY_470 are consecutive. Values 471 to 484 after them belong to named options
     * declared above.
     */
    protected static final int KEY_450 = 450;
    protected static final int KEY_451 = 451;
    protected static final int KEY_452 = 452;
    protected static final int KEY_453 = 453;
    protected static final int KEY_454 = 454;
    protected static final int KEY_455 = 455;
    protected static final int KEY_456 = 456;
    protected static final int KEY_457 = 457;
    protected static final int KEY_458 = 458;
    protected static final int KEY_459 = 459;
    /**
     * Deprecated, which only adds compiler warnings. 460 stays part of the run KEY_450 to KEY_470
     * and stays taken.
     */
    @Deprecated
    protected static final int KEY_460 = 460;
    protected static final int KEY_461 = 461;
    protected static final int KEY_462 = 462;
    protected static final int KEY_463 = 463;
    protected static final int KEY_464 = 464;
    protected static final int KEY_465 = 465;
    protected static final int KEY_466 = 466;
    protected static final int KEY_467 = 467;
    protected static final int KEY_468 = 468;
    protected static final int KEY_469 = 469;
    protected static final int KEY_470 = 470;
    /**
     * KEY_500 and KEY_501 are followed by option ids 502 and 503. The numbered block skips to
     * KEY_509.
     */
    protected static final int KEY_500 = 500;
    protected static final int KEY_501 = 501;
    protected static final int KEY_509 = 509;
    /**
     * KEY_510 to KEY_514 are five deprecated values in a row. They remain declared and inlined, so
     * the numbers are still in use.
     */
    @Deprecated
    protected static final int KEY_510 = 510;
    @Deprecated
    protected static final int KEY_511 = 511;
    @Deprecated
    protected static final int KEY_512 = 512;
    @Deprecated
    protected static final int KEY_513 = 513;
    @Deprecated
    protected static final int KEY_514 = 514;
    /**
     * KEY_515 to KEY_526 are consecutive. No field holds 527 to 529.
     */
    protected static final int KEY_515 = 515;
    protected static final int KEY_516 = 516;
    protected static final int KEY_517 = 517;
    protected static final int KEY_518 = 518;
    protected static final int KEY_519 = 519;
    protected static final int KEY_520 = 520;
    protected static final int KEY_521 = 521;
    protected static final int KEY_522 = 522;
    protected static final int KEY_523 = 523;
    protected static final int KEY_524 = 524;
    protected static final int KEY_525 = 525;
    protected static final int KEY_526 = 526;
    /**
     * KEY_530 to KEY_547 are consecutive. 548 and 549 belong to live-ABR option names.
     */
    protected static final int KEY_530 = 530;
    protected static final int KEY_531 = 531;
    protected static final int KEY_532 = 532;
    protected static final int KEY_533 = 533;
    protected static final int KEY_534 = 534;
    protected static final int KEY_535 = 535;
    protected static final int KEY_536 = 536;
    protected static final int KEY_537 = 537;
    protected static final int KEY_538 = 538;
    protected static final int KEY_539 = 539;
    protected static final int KEY_540 = 540;
    protected static final int KEY_541 = 541;
    protected static final int KEY_542 = 542;
    protected static final int KEY_543 = 543;
    protected static final int KEY_544 = 544;
    protected static final int KEY_545 = 545;
    protected static final int KEY_546 = 546;
    protected static final int KEY_547 = 547;
    /**
     * KEY_550 to KEY_591 are consecutive. 592 to 598 belong to option names.
     */
    protected static final int KEY_550 = 550;
    protected static final int KEY_551 = 551;
    protected static final int KEY_552 = 552;
    protected static final int KEY_553 = 553;
    protected static final int KEY_554 = 554;
    protected static final int KEY_555 = 555;
    protected static final int KEY_556 = 556;
    protected static final int KEY_557 = 557;
    protected static final int KEY_558 = 558;
    protected static final int KEY_559 = 559;
    protected static final int KEY_560 = 560;
    protected static final int KEY_561 = 561;
    protected static final int KEY_562 = 562;
    protected static final int KEY_563 = 563;
    protected static final int KEY_564 = 564;
    protected static final int KEY_565 = 565;
    protected static final int KEY_566 = 566;
    protected static final int KEY_567 = 567;
    protected static final int KEY_568 = 568;
    protected static final int KEY_569 = 569;
    protected static final int KEY_570 = 570;
    protected static final int KEY_571 = 571;
    protected static final int KEY_572 = 572;
    protected static final int KEY_573 = 573;
    protected static final int KEY_574 = 574;
    protected static final int KEY_575 = 575;
    protected static final int KEY_576 = 576;
    protected static final int KEY_577 = 577;
    protected static final int KEY_578 = 578;
    protected static final int KEY_579 = 579;
    protected static final int KEY_580 = 580;
    protected static final int KEY_581 = 581;
    protected static final int KEY_582 = 582;
    protected static final int KEY_583 = 583;
    protected static final int KEY_584 = 584;
    protected static final int KEY_585 = 585;
    protected static final int KEY_586 = 586;
    protected static final int KEY_587 = 587;
    protected static final int KEY_588 = 588;
    protected static final int KEY_589 = 589;
    protected static final int KEY_590 = 590;
    protected static final int KEY_591 = 591;
    /**
     * KEY_600 to KEY_633 are consecutive. No field in the class holds 634.
     */
    protected static final int KEY_600 = 600;
    protected static final int KEY_601 = 601;
    protected static final int KEY_602 = 602;
    protected static final int KEY_603 = 603;
    protected static final int KEY_604 = 604;
    protected static final int KEY_605 = 605;
    protected static final int KEY_606 = 606;
    protected static final int KEY_607 = 607;
    protected static final int KEY_608 = 608;
    protected static final int KEY_609 = 609;
    protected static final int KEY_610 = 610;
    protected static final int KEY_611 = 611;
    protected static final int KEY_612 = 612;
    protected static final int KEY_613 = 613;
    protected static final int KEY_614 = 614;
    protected static final int KEY_615 = 615;
    protected static final int KEY_616 = 616;
    protected static final int KEY_617 = 617;
    protected static final int KEY_618 = 618;
    protected static final int KEY_619 = 619;
    protected static final int KEY_620 = 620;
    protected static final int KEY_621 = 621;
    protected static final int KEY_622 = 622;
    protected static final int KEY_623 = 623;
    protected static final int KEY_624 = 624;
    protected static final int KEY_625 = 625;
    protected static final int KEY_626 = 626;
    protected static final int KEY_627 = 627;
    protected static final int KEY_628 = 628;
    protected static final int KEY_629 = 629;
    protected static final int KEY_630 = 630;
    protected static final int KEY_631 = 631;
    protected static final int KEY_632 = 632;
    protected static final int KEY_633 = 633;
    /**
     * KEY_635 to KEY_668 are consecutive. No field in the class holds 669.
     */
    protected static final int KEY_635 = 635;
    protected static final int KEY_636 = 636;
    protected static final int KEY_637 = 637;
    protected static final int KEY_638 = 638;
    protected static final int KEY_639 = 639;
    protected static final int KEY_640 = 640;
    protected static final int KEY_641 = 641;
    protected static final int KEY_642 = 642;
    protected static final int KEY_643 = 643;
    protected static final int KEY_644 = 644;
    protected static final int KEY_645 = 645;
    protected static final int KEY_646 = 646;
    protected static final int KEY_647 = 647;
    protected static final int KEY_648 = 648;
    protected static final int KEY_649 = 649;
    protected static final int KEY_650 = 650;
    protected static final int KEY_651 = 651;
    protected static final int KEY_652 = 652;
    protected static final int KEY_653 = 653;
    protected static final int KEY_654 = 654;
    protected static final int KEY_655 = 655;
    protected static final int KEY_656 = 656;
    protected static final int KEY_657 = 657;
    protected static final int KEY_658 = 658;
    protected static final int KEY_659 = 659;
    protected static final int KEY_660 = 660;
    protected static final int KEY_661 = 661;
    protected static final int KEY_662 = 662;
    protected static final int KEY_663 = 663;
    protected static final int KEY_664 = 664;
    protected static final int KEY_665 = 665;
    protected static final int KEY_666 = 666;
    protected static final int KEY_667 = 667;
    protected static final int KEY_668 = 668;
    /**
     * KEY_670 to KEY_677 are consecutive. 678 and 679 are option ids.
     */
    protected static final int KEY_670 = 670;
    protected static final int KEY_671 = 671;
    protected static final int KEY_672 = 672;
    protected static final int KEY_673 = 673;
    protected static final int KEY_674 = 674;
    protected static final int KEY_675 = 675;
    protected static final int KEY_676 = 676;
    protected static final int KEY_677 = 677;
    /**
     * KEY_680 to KEY_699 are consecutive. No field in the class holds 700.
     */
    protected static final int KEY_680 = 680;
    protected static final int KEY_681 = 681;
    protected static final int KEY_682 = 682;
    protected static final int KEY_683 = 683;
    protected static final int KEY_684 = 684;
    protected static final int KEY_685 = 685;
    protected static final int KEY_686 = 686;
    protected static final int KEY_687 = 687;
    protected static final int KEY_688 = 688;
    protected static final int KEY_689 = 689;
    protected static final int KEY_690 = 690;
    protected static final int KEY_691 = 691;
    protected static final int KEY_692 = 692;
    protected static final int KEY_693 = 693;
    protected static final int KEY_694 = 694;
    protected static final int KEY_695 = 695;
    protected static final int KEY_696 = 696;
    protected static final int KEY_697 = 697;
    protected static final int KEY_698 = 698;
    protected static final int KEY_699 = 699;
    /**
     * KEY_701 to KEY_706 are consecutive. No field holds 707 to 709.
     */
    protected static final int KEY_701 = 701;
    protected static final int KEY_702 = 702;
    protected static final int KEY_703 = 703;
    protected static final int KEY_704 = 704;
    protected static final int KEY_705 = 705;
    protected static final int KEY_706 = 706;
    /**
     * KEY_710 to KEY_714 are consecutive. 715 to 728 are all option ids.
     */
    protected static final int KEY_710 = 710;
    protected static final int KEY_711 = 711;
    protected static final int KEY_712 = 712;
    protected static final int KEY_713 = 713;
    protected static final int KEY_714 = 714;
    /**
     * KEY_750 and KEY_751 are followed by the option run 752 to 762.
     */
    protected static final int KEY_750 = 750;
    protected static final int KEY_751 = 751;
    /**
     * KEY_800 to KEY_815 are consecutive. 816 is OptionIsRtcMinisdpCustomParams.
     */
    protected static final int KEY_800 = 800;
    protected static final int KEY_801 = 801;
    protected static final int KEY_802 = 802;
    protected static final int KEY_803 = 803;
    protected static final int KEY_804 = 804;
    protected static final int KEY_805 = 805;
    protected static final int KEY_806 = 806;
    protected static final int KEY_807 = 807;
    protected static final int KEY_808 = 808;
    protected static final int KEY_809 = 809;
    protected static final int KEY_810 = 810;
    protected static final int KEY_811 = 811;
    protected static final int KEY_812 = 812;
    protected static final int KEY_813 = 813;
    protected static final int KEY_814 = 814;
    protected static final int KEY_815 = 815;
    /**
     * KEY_817 to KEY_845 are consecutive. 846 to 849 are option ids.
     */
    protected static final int KEY_817 = 817;
    protected static final int KEY_818 = 818;
    protected static final int KEY_819 = 819;
    protected static final int KEY_820 = 820;
    protected static final int KEY_821 = 821;
    protected static final int KEY_822 = 822;
    protected static final int KEY_823 = 823;
    protected static final int KEY_824 = 824;
    protected static final int KEY_825 = 825;
    protected static final int KEY_826 = 826;
    protected static final int KEY_827 = 827;
    protected static final int KEY_828 = 828;
    protected static final int KEY_829 = 829;
    protected static final int KEY_830 = 830;
    protected static final int KEY_831 = 831;
    protected static final int KEY_832 = 832;
    protected static final int KEY_833 = 833;
    protected static final int KEY_834 = 834;
    protected static final int KEY_835 = 835;
    protected static final int KEY_836 = 836;
    protected static final int KEY_837 = 837;
    protected static final int KEY_838 = 838;
    protected static final int KEY_839 = 839;
    protected static final int KEY_840 = 840;
    protected static final int KEY_841 = 841;
    protected static final int KEY_842 = 842;
    protected static final int KEY_843 = 843;
    protected static final int KEY_844 = 844;
    protected static final int KEY_845 = 845;
    /**
     * KEY_850 to KEY_855 are consecutive. 856 is OptionIsSubTitleDownloadSize.
     */
    protected static final int KEY_850 = 850;
    protected static final int KEY_851 = 851;
    protected static final int KEY_852 = 852;
    protected static final int KEY_853 = 853;
    protected static final int KEY_854 = 854;
    protected static final int KEY_855 = 855;
    /**
     * KEY_870 stands alone, and then KEY_880 to KEY_887 follow. 888 to 896 are render-stall option
     * ids.
     */
    protected static final int KEY_870 = 870;
    protected static final int KEY_880 = 880;
    protected static final int KEY_881 = 881;
    /**
     * KEY_882 is deprecated inside the run KEY_880 to KEY_887. The value stays reserved by its
     * use.
     */
    @Deprecated
    protected static final int KEY_882 = 882;
    protected static final int KEY_883 = 883;
    protected static final int KEY_884 = 884;
    protected static final int KEY_885 = 885;
    protected static final int KEY_886 = 886;
    protected static final int KEY_887 = 887;
    /**
     * KEY_901 to KEY_904 and KEY_910 to KEY_912 are two short runs.
     */
    protected static final int KEY_901 = 901;
    protected static final int KEY_902 = 902;
    protected static final int KEY_903 = 903;
    protected static final int KEY_904 = 904;
    protected static final int KEY_910 = 910;
    protected static final int KEY_911 = 911;
    protected static final int KEY_912 = 912;
    /**
     * KEY_920 to KEY_931 are consecutive. 932 to 937 are live-ABR option ids.
     */
    protected static final int KEY_920 = 920;
    protected static final int KEY_921 = 921;
    protected static final int KEY_922 = 922;
    protected static final int KEY_923 = 923;
    protected static final int KEY_924 = 924;
    protected static final int KEY_925 = 925;
    protected static final int KEY_926 = 926;
    protected static final int KEY_927 = 927;
    protected static final int KEY_928 = 928;
    protected static final int KEY_929 = 929;
    protected static final int KEY_930 = 930;
    protected static final int KEY_931 = 931;
    /**
     * KEY_938 to KEY_955 are consecutive. 956, 957 and 959 are option ids, and no field holds 958.
     */
    protected static final int KEY_938 = 938;
    protected static final int KEY_939 = 939;
    protected static final int KEY_940 = 940;
    protected static final int KEY_941 = 941;
    protected static final int KEY_942 = 942;
    protected static final int KEY_943 = 943;
    protected static final int KEY_944 = 944;
    protected static final int KEY_945 = 945;
    protected static final int KEY_946 = 946;
    protected static final int KEY_947 = 947;
    protected static final int KEY_948 = 948;
    protected static final int KEY_949 = 949;
    protected static final int KEY_950 = 950;
    protected static final int KEY_951 = 951;
    protected static final int KEY_952 = 952;
    protected static final int KEY_953 = 953;
    protected static final int KEY_954 = 954;
    protected static final int KEY_955 = 955;
    /**
     * KEY_960 to KEY_962 are consecutive. 963 to 966 are option ids.
     */
    protected static final int KEY_960 = 960;
    protected static final int KEY_961 = 961;
    protected static final int KEY_962 = 962;
    /**
     * KEY_970 stands alone. KEY_980 to KEY_1000 then run without a gap.
     */
    protected static final int KEY_970 = 970;
    protected static final int KEY_980 = 980;
    protected static final int KEY_981 = 981;
    protected static final int KEY_982 = 982;
    protected static final int KEY_983 = 983;
    protected static final int KEY_984 = 984;
    protected static final int KEY_985 = 985;
    protected static final int KEY_986 = 986;
    protected static final int KEY_987 = 987;
    protected static final int KEY_988 = 988;
    protected static final int KEY_989 = 989;
    protected static final int KEY_990 = 990;
    protected static final int KEY_991 = 991;
    protected static final int KEY_992 = 992;
    protected static final int KEY_993 = 993;
    protected static final int KEY_994 = 994;
    protected static final int KEY_995 = 995;
    protected static final int KEY_996 = 996;
    protected static final int KEY_997 = 997;
    protected static final int KEY_998 = 998;
    protected static final int KEY_999 = 999;
    /**
     * No field in the class holds 1001. The block resumes at KEY_1002.
     */
    protected static final int KEY_1000 = 1000;
    /**
     * KEY_1002 to KEY_1016 are consecutive. 1017 to 1019 are option ids.
     */
    protected static final int KEY_1002 = 1002;
    protected static final int KEY_1003 = 1003;
    protected static final int KEY_1004 = 1004;
    protected static final int KEY_1005 = 1005;
    protected static final int KEY_1006 = 1006;
    protected static final int KEY_1007 = 1007;
    protected static final int KEY_1008 = 1008;
    protected static final int KEY_1009 = 1009;
    protected static final int KEY_1010 = 1010;
    protected static final int KEY_1011 = 1011;
    protected static final int KEY_1012 = 1012;
    protected static final int KEY_1013 = 1013;
    protected static final int KEY_1014 = 1014;
    protected static final int KEY_1015 = 1015;
    protected static final int KEY_1016 = 1016;
    /**
     * KEY_1020 is followed by option ids 1021 to 1024.
     */
    protected static final int KEY_1020 = 1020;
    /**
     * KEY_1025 to KEY_1028 are consecutive. 1029 is OptionIsLiveCellularNetId, and no field holds
     * 1030.
     */
    protected static final int KEY_1025 = 1025;
    protected static final int KEY_1026 = 1026;
    protected static final int KEY_1027 = 1027;
    protected static final int KEY_1028 = 1028;
    /**
     * KEY_1031 to KEY_1039 are consecutive. 1040 to 1049 are codec and surface option ids.
     */
    protected static final int KEY_1031 = 1031;
    protected static final int KEY_1032 = 1032;
    protected static final int KEY_1033 = 1033;
    protected static final int KEY_1034 = 1034;
    protected static final int KEY_1035 = 1035;
    protected static final int KEY_1036 = 1036;
    protected static final int KEY_1037 = 1037;
    protected static final int KEY_1038 = 1038;
    protected static final int KEY_1039 = 1039;
    /**
     * KEY_1050 to KEY_1059 are consecutive, the last numbered run below 10000. 1060 to 1069 are
     * hurry and buffering option ids.
     */
    protected static final int KEY_1050 = 1050;
    protected static final int KEY_1051 = 1051;
    protected static final int KEY_1052 = 1052;
    protected static final int KEY_1053 = 1053;
    protected static final int KEY_1054 = 1054;
    protected static final int KEY_1055 = 1055;
    protected static final int KEY_1056 = 1056;
    protected static final int KEY_1057 = 1057;
    protected static final int KEY_1058 = 1058;
    protected static final int KEY_1059 = 1059;
    /**
     * KEY_10000 is one below OptionBindCore (10001). These are the only values between 5003 and
     * 10100.
     */
    protected static final int KEY_10000 = 10000;

    /**
     * Each EXTRA_KEY_ holds the same int as the KEY_ with the same number. For example,
     * EXTRA_KEY_59 and KEY_59 are both 59, so the value alone cannot tell which set it came from.
     */
    protected static final int EXTRA_KEY_19 = 19;
    protected static final int EXTRA_KEY_33 = 33;
    protected static final int EXTRA_KEY_40 = 40;
    protected static final int EXTRA_KEY_43 = 43;
    protected static final int EXTRA_KEY_44 = 44;
    protected static final int EXTRA_KEY_59 = 59;
    protected static final int EXTRA_KEY_63 = 63;

    /**
     * CODE_5000 to CODE_5003 are four consecutive values. Their names state their values.
     */
    protected static final int CODE_5000 = 5000;
    protected static final int CODE_5001 = 5001;
    protected static final int CODE_5002 = 5002;
    protected static final int CODE_5003 = 5003;

    /**
     * Each GROUP_n_VALUE_k holds exactly k, and the groups reuse 0, 1 and 2. Only the group a
     * value is read for gives it meaning.
     */
    protected static final int GROUP_1_VALUE_0 = 0;
    protected static final int GROUP_1_VALUE_1 = 1;
    protected static final int GROUP_1_VALUE_2 = 2;
    /**
     * GROUP_2 declares 1 before 0. Order does not affect the values.
     */
    protected static final int GROUP_2_VALUE_1 = 1;
    protected static final int GROUP_2_VALUE_0 = 0;
    protected static final int GROUP_3_VALUE_0 = 0;
    protected static final int GROUP_3_VALUE_1 = 1;
    protected static final int GROUP_3_VALUE_2 = 2;
    protected static final int GROUP_4_VALUE_0 = 0;
    protected static final int GROUP_4_VALUE_1 = 1;
    protected static final int GROUP_4_VALUE_2 = 2;
    protected static final int GROUP_5_VALUE_0 = 0;
    protected static final int GROUP_5_VALUE_1 = 1;
    /**
     * GROUP_5 has no 2 or 3; its values are 0, 1 and 4. GROUP_16 below repeats this pattern.
     */
    protected static final int GROUP_5_VALUE_4 = 4;
    protected static final int GROUP_6_VALUE_0 = 0;
    protected static final int GROUP_6_VALUE_1 = 1;
    protected static final int GROUP_7_VALUE_0 = 0;
    protected static final int GROUP_7_VALUE_1 = 1;
    protected static final int GROUP_7_VALUE_2 = 2;
    protected static final int GROUP_8_VALUE_0 = 0;
    protected static final int GROUP_8_VALUE_1 = 1;
    protected static final int GROUP_8_VALUE_2 = 2;
    protected static final int GROUP_9_VALUE_0 = 0;
    protected static final int GROUP_9_VALUE_1 = 1;
    protected static final int GROUP_9_VALUE_2 = 2;
    /**
     * GROUP_10 holds only 0 and 1.
     */
    protected static final int GROUP_10_VALUE_0 = 0;
    protected static final int GROUP_10_VALUE_1 = 1;
    /**
     * GROUP_11 runs from 0 to 3 without a gap, one value wider than most groups.
     */
    protected static final int GROUP_11_VALUE_0 = 0;
    protected static final int GROUP_11_VALUE_1 = 1;
    protected static final int GROUP_11_VALUE_2 = 2;
    protected static final int GROUP_11_VALUE_3 = 3;
    protected static final int GROUP_12_VALUE_0 = 0;
    protected static final int GROUP_12_VALUE_1 = 1;

    // Codes based at 0x0F000000
    protected static final int EXTENDED_CODE_0 = 251658240;
    /**
     * Each EXTENDED_CODE_k is 251658240 + k. For example, 251658241 = 0x0F000001. These stay
     * positive because the top nibble is 0.
     */
    protected static final int EXTENDED_CODE_1 = 251658241;
    protected static final int EXTENDED_CODE_2 = 251658242;
    protected static final int EXTENDED_CODE_3 = 251658243;
    protected static final int EXTENDED_CODE_4 = 251658244;
    protected static final int EXTENDED_CODE_5 = 251658245;
    protected static final int EXTENDED_CODE_6 = 251658246;
    protected static final int EXTENDED_CODE_7 = 251658247;
    protected static final int EXTENDED_CODE_8 = 251658248;
    protected static final int EXTENDED_CODE_9 = 251658249;
    protected static final int EXTENDED_CODE_10 = 251658250;
    protected static final int EXTENDED_CODE_11 = 251658251;
    protected static final int EXTENDED_CODE_12 = 251658252;
    /**
     * 251658253 is 0x0F00000D, the largest of the fourteen EXTENDED_CODE_ values.
     */
    protected static final int EXTENDED_CODE_13 = 251658253;

    // Media message codes based at 0xF0000000, like the MEDIA_* codes above
    protected static final int MEDIA_MESSAGE_14 = -268435442;
    /**
     * Each MEDIA_MESSAGE_k is -268435456 + k. For example, -268435441 = 0xF000000F. The suffix
     * names the offset from 0xF0000000.
     */
    protected static final int MEDIA_MESSAGE_15 = -268435441;
    protected static final int MEDIA_MESSAGE_16 = -268435440;
    protected static final int MEDIA_MESSAGE_17 = -268435439;
    protected static final int MEDIA_MESSAGE_18 = -268435438;
    protected static final int MEDIA_MESSAGE_19 = -268435437;
    protected static final int MEDIA_MESSAGE_20 = -268435436;
    protected static final int MEDIA_MESSAGE_21 = -268435435;
    protected static final int MEDIA_MESSAGE_22 = -268435434;
    /**
     * Offsets 32 and 33 form a separate pair. No field holds offsets 23 to 31.
     */
    protected static final int MEDIA_MESSAGE_32 = -268435424;
    protected static final int MEDIA_MESSAGE_33 = -268435423;
    /**
     * Offsets 48 to 55 run without a gap, from -268435408 to -268435401.
     */
    protected static final int MEDIA_MESSAGE_48 = -268435408;
    protected static final int MEDIA_MESSAGE_49 = -268435407;
    protected static final int MEDIA_MESSAGE_50 = -268435406;
    protected static final int MEDIA_MESSAGE_51 = -268435405;
    protected static final int MEDIA_MESSAGE_52 = -268435404;
    protected static final int MEDIA_MESSAGE_53 = -268435403;
    protected static final int MEDIA_MESSAGE_54 = -268435402;
    protected static final int MEDIA_MESSAGE_55 = -268435401;
    /**
     * Offsets 64 to 67 are followed by the MEDIA_ fields at the top, which take 68 to 76. Together
     * they cover 64 through 76 without a gap.
     */
    protected static final int MEDIA_MESSAGE_64 = -268435392;
    protected static final int MEDIA_MESSAGE_65 = -268435391;
    protected static final int MEDIA_MESSAGE_66 = -268435390;
    protected static final int MEDIA_MESSAGE_67 = -268435389;

    /**
     * GROUP_13 to GROUP_15 each hold 0, 1 and 2. The same ints also appear in every other group.
     */
    protected static final int GROUP_13_VALUE_0 = 0;
    protected static final int GROUP_13_VALUE_1 = 1;
    protected static final int GROUP_13_VALUE_2 = 2;
    protected static final int GROUP_14_VALUE_0 = 0;
    protected static final int GROUP_14_VALUE_1 = 1;
    protected static final int GROUP_14_VALUE_2 = 2;
    protected static final int GROUP_15_VALUE_0 = 0;
    protected static final int GROUP_15_VALUE_1 = 1;
    protected static final int GROUP_15_VALUE_2 = 2;
    protected static final int GROUP_16_VALUE_0 = 0;
    protected static final int GROUP_16_VALUE_1 = 1;
    /**
     * GROUP_16 repeats GROUP_5's shape of 0, 1 and 4, with 2 and 3 skipped.
     */
    protected static final int GROUP_16_VALUE_4 = 4;
    protected static final int GROUP_17_VALUE_0 = 0;
    protected static final int GROUP_17_VALUE_1 = 1;
    protected static final int GROUP_17_VALUE_2 = 2;
    /**
     * GROUP_18 declares only the value 2.
     */
    protected static final int GROUP_18_VALUE_2 = 2;
    protected static final int GROUP_19_VALUE_0 = 0;
    protected static final int GROUP_19_VALUE_1 = 1;
    /**
     * 0xFFF00001 read as a signed int is -1048575, because 0x100000000 - 0xFFF00001 = 0xFFFFF =
     * 1048575. Test it with equality, not as a positive code.
     */
    protected static final int CODE_FFF00001 = -1048575;
    /**
     * All three GROUP_20 values are deprecated. Each still holds 0, 1 or 2 and stays inlined where
     * it is used.
     */
    @Deprecated
    protected static final int GROUP_20_VALUE_0 = 0;
    @Deprecated
    protected static final int GROUP_20_VALUE_1 = 1;
    @Deprecated
    protected static final int GROUP_20_VALUE_2 = 2;
    protected static final int GROUP_21_VALUE_0 = 0;
    protected static final int GROUP_21_VALUE_1 = 1;
    protected static final int GROUP_21_VALUE_2 = 2;
    protected static final int GROUP_22_VALUE_0 = 0;
    protected static final int GROUP_22_VALUE_1 = 1;
    protected static final int GROUP_22_VALUE_2 = 2;
    /**
     * GROUP_22 runs from 0 to 4, the widest consecutive group.
     */
    protected static final int GROUP_22_VALUE_3 = 3;
    protected static final int GROUP_22_VALUE_4 = 4;
    /**
     * GROUP_23 declares only 33, the same int as KEY_33 and EXTRA_KEY_33.
     */
    protected static final int GROUP_23_VALUE_33 = 33;
    protected static final int GROUP_24_VALUE_0 = 0;
    protected static final int GROUP_24_VALUE_1 = 1;
    protected static final int GROUP_24_VALUE_2 = 2;
    /**
     * GROUP_25 and GROUP_26 each declare a single value, 2 and 3.
     */
    protected static final int GROUP_25_VALUE_2 = 2;
    protected static final int GROUP_26_VALUE_3 = 3;
    protected static final int GROUP_27_VALUE_0 = 0;
    protected static final int GROUP_27_VALUE_1 = 1;
    protected static final int GROUP_28_VALUE_0 = 0;
    protected static final int GROUP_28_VALUE_1 = 1;
    /**
     * 16777217 is 0x01000001, which is 2^24 + 1. It differs from the EXTENDED_CODE_ values in its
     * top byte (0x01 against 0x0F).
     */
    protected static final int CODE_01000001 = 16777217;
}
