/*
 * Immutable record of one download's key, status code, input file name, and its downloaded and
 * total byte counts.
 */
package com.bytedance.ttgame.module.download.api

data class DownloadData(val urlKey: String,
                        val downLoadStatus: Int,
                        val inputFileName: String,
                        val downloadedSize: Long,
                        val totalSize: Long)
