package com.bytedance.ttgame.module.share.bridge

/**
 * The share module's bridge for web pages, registered for every page by the share boot task.
 */
class WebShareBridgeModule
