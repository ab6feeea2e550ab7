package com.bytedance.ttgame.library.module_manager

/**
 * The SDK suite the app is built with: its family version and its components by name.
 */
class GSDKSuite(
    val suiteFamily: String,
    val components: Map<String, Component>
)
