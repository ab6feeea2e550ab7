package com.bytedance.ttgame.library.module_manager

/**
 * One implementation of a component.
 */
class ImplModule(val version: String)
