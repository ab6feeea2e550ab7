/*
 * Process-wide forwarder that passes every RepoStorage call to the implementation installed
 * through setImpl. Any call made before setImpl throws a NullPointerException from the !! check,
 * so setImpl must run before any table is used.
 */
package com.bytedance.ttgame.library.luffy.db

object RepoStorageDelegate : RepoStorage {

    private var impl: RepoStorage? = null

    override fun put(repo: String, key: String, value: ByteArray) {
        impl!!.put(repo, key, value)
    }

    override fun get(repo: String, key: String, defValue: ByteArray): ByteArray {
        return impl!!.get(repo, key, defValue)
    }

    override fun contains(repo: String, key: String): Boolean {
        return impl!!.contains(repo, key)
    }

    override fun remove(repo: String, key: String) {
        impl!!.remove(repo, key)
    }

    override fun getRepo(repo: String): Map<String, Any> {
        return impl!!.getRepo(repo)
    }


    fun setImpl(impl: RepoStorage) {
        this.impl = impl
    }

}
