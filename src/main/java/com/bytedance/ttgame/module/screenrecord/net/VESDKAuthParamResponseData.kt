package com.bytedance.ttgame.module.screenrecord.net

/**
 * The data of VESDKAuthParamResponse (the video editor's licence parameters); no built code reads
 * its fields.
 */
class VESDKAuthParamResponseData
