/*
 * Contract for a per-entity table. It has direct save, delete and update calls, plus a query chain
 * that startQuery begins, where, orderBy and limit narrow, and fetchResults ends.
 */
package com.bytedance.ttgame.library.luffy.db

import java.io.Serializable

interface EntityQuery<T : Serializable> {
    fun save(data: T)

    fun saveAll(data: List<T>)

    fun delete(data: T): Int

    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    fun update(set: HashMap<String, Any>, where: HashMap<String, Any>)

    fun getAll(): List<T>

    fun startQuery(): EntityQuery<T>

    fun where(where: HashMap<String, Any>): EntityQuery<T>

    fun orderBy(key: String, descending: Boolean): EntityQuery<T>

    fun limit(from: Int, to: Int): EntityQuery<T>

    fun fetchResults(): List<T>
}
