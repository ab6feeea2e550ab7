package com.bytedance.ttgame.library.module_manager

/**
 * One component of the SDK suite, with its version and its implementations keyed by impl name
 * (for example "DEFAULT" or a share channel).
 */
class Component(
    val name: String,
    val version: String,
    val impls: Map<String, ImplModule>
)
