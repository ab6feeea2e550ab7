/*
 * Top-level string constants for the share service: a log tag, six share method names (text, link,
 * image, image and text, video, super group), and field names for share parameters such as title,
 * image, link, description, video, channel and type, plus several channel-specific extras.
 */
package com.bytedance.ttgame.module.share.api.utils

const val TAG: String = "gsdk_share_service"

const val METHOD_SHARE_TEXT = "shareText"

const val METHOD_SHARE_LINK = "shareLink"

const val METHOD_SHARE_IMAGE = "shareImage"

const val METHOD_SHARE_IMAGE_AND_TEXT = "shareImageAndText"

const val METHOD_SHARE_VIDEO = "shareVideo"

const val METHOD_SHARE_SUPER_GROUP = "shareSuperGroup"

const val TITLE = "title"

const val IMAGE_URL = "imageUrl"

const val IMAGE_PATH = "imagePath"

const val IMAGE_CODE = "imageCode"

const val LINK_URL = "linkUrl"

const val DESC = "desc"

const val VIDEO_PATH = "videoPath"

const val VIDEO_URL = "videoUrl"

const val THUMB_IMAGE_PATH = "thumbImagePath"

const val SHARE_CHANNEL = "shareChannel"

const val SHARE_TYPE = "shareType"

/**
 * The DY_ and WB_SG_ constants hold strings that differ from their names, for example DY_ANCHOR is
 * "aweExtraJson", so any matching must use the values.
 */
const val DY_UNIQUEID = "aweUniqueId"

const val DY_HASHTAG = "aweHashtag"

const val DY_ANCHOR = "aweExtraJson"

const val WB_SG_NAME = "weiboSgName"

const val WB_SG_SEC_NAME = "weiboSecName"

const val WB_SG_EXT_PARAM = "weiboExparam"
