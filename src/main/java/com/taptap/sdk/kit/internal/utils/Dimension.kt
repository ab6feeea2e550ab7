package com.taptap.sdk.kit.internal.utils

import android.content.res.Resources

// these dp in pixels of the screen
fun Int.getDip(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
