package com.bytedance.ttgame.core.cache

import android.util.Base64
import com.bytedance.keva.Keva
import com.bytedance.ttgame.library.luffy.db.RepoStorage

/**
 * The luffy tables' storage: each repo is a Keva repo, each value its bytes in Base64.
 */
class KevaRepoStorage : RepoStorage {

    /**
     * Values are stored as Base64 text without line breaks, the same flag that get and getRepo
     * decode with.
     */
    override fun put(repo: String, key: String, value: ByteArray) {
        Keva.getRepo(repo).storeString(key, Base64.encodeToString(value, Base64.NO_WRAP))
    }

    override fun get(repo: String, key: String, defValue: ByteArray): ByteArray {
        // A missing key returns defValue itself. Stored text that is not valid Base64 makes decode
        // throw instead.
        val text = Keva.getRepo(repo).getString(key, null) ?: return defValue
        return Base64.decode(text, Base64.NO_WRAP)
    }

    override fun contains(repo: String, key: String): Boolean = Keva.getRepo(repo).contains(key)

    override fun remove(repo: String, key: String) {
        Keva.getRepo(repo).erase(key)
    }

    override fun getRepo(repo: String): Map<String, Any> {
        val out = HashMap<String, Any>()
        for ((key, value) in Keva.getRepo(repo).all) {
            // Only string values can have come from put, so any other value type in the repo is
            // skipped rather than decoded.
            if (value is String) {
                out[key] = Base64.decode(value, Base64.NO_WRAP)
            }
        }
        return out
    }
}
