/*
 * Byte-array key-value storage grouped by repo name: put, get, contains and remove act on one key,
 * and getRepo returns a whole repo's entries.
 */
package com.bytedance.ttgame.library.luffy.db

/**
 * 底层的文件存储，上层可以继承次脚本，实现自己的存储方案.
 */

interface RepoStorage {
    fun put(repo: String, key: String, value: ByteArray)

    operator fun get(repo: String, key: String, defValue: ByteArray): ByteArray

    fun contains(repo: String, key: String): Boolean

    fun remove(repo: String, key: String)

    fun getRepo(repo: String): Map<String, Any>
}
