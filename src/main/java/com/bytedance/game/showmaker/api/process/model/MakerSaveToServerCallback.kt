/*
 * Declares an empty internal class with no members or behavior.
 */
package com.bytedance.game.showmaker.api.process.model

internal class MakerSaveToServerCallback
