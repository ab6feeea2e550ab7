/*
 * Orders files by last-modified time, oldest first; a null file throws NullPointerException.
 */
package com.bytedance.gmvideoplayer.player.ttplayer

import java.io.File
import java.util.Comparator

/**
 * 根据文件修改时间进行排序传参
 */
class ModifiedTimeComparator : Comparator<File?> {
    override fun compare(o1: File?, o2: File?): Int {
        // 进行文件时间的比较
        return compareValues(o1!!.lastModified(), o2!!.lastModified())
    }
}
