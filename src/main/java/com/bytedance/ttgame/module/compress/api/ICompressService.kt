/*
 * Declares a module service that is initialised with an Application and a CompressConfig, with
 * queries on decoding state and directory and a load call.
 */
package com.bytedance.ttgame.module.compress.api

import android.app.Application

import com.bytedance.ttgame.framework.module.spi.IModuleApi

import java.io.File

interface ICompressService : IModuleApi {
    fun init(app: Application,compressConfig: CompressConfig)
    fun isSoDecoded():Boolean
    fun getSoDecompressDir():File
    fun doSoLoad()
}
