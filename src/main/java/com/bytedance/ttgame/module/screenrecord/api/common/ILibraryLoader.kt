/*
 * Declares one loading call that takes a library name and returns a Boolean result.
 */
package com.bytedance.ttgame.module.screenrecord.api.common

interface ILibraryLoader {

    fun loadLibrary(libName: String): Boolean
}
