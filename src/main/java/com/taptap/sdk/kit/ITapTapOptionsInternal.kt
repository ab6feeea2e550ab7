package com.taptap.sdk.kit

/**
 * The options of one TapTap module, given to its service's init next to the base options.
 */
interface ITapTapOptionsInternal
