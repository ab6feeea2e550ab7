/*
 * Stores Serializable entities of one class as Java-serialized byte arrays in the shared
 * RepoStorageDelegate, with one repo per table and one entry per primary-key string. The
 * constructor reads the table name and primary key field by reflection and rejects classes that
 * lack them. Writes go straight to storage. Reads deserialize the whole repo through getAll, and
 * the query chain (startQuery, where, orderBy, limit, fetchResults) works on that snapshot in
 * memory, keeping it in a per-thread slot between calls.
 */
package com.bytedance.ttgame.library.luffy.db

import android.util.Log
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.lang.reflect.Modifier

class TableEntityQuery<T : Serializable>(private val entityClass: Class<T>) : EntityQuery<T> {

    private var tableName: String = ""
    private var primaryKeyField: String = ""
    /**
     * Holds each thread's result list, so chains running on different threads don't mix. Only
     * startQuery fills it with a snapshot and fetchResults clears it, so where and orderBy do
     * nothing until startQuery has run on this thread.
     */
    private val pendingResults = ThreadLocal<List<T>>()

    init {
        // Only a declared field named serialVersionUID that is both static and final counts;
        // without one the constructor throws.
        getSerialVersionUid(entityClass)
                ?: throw RuntimeException("you must add explicit serialVersionUID field, " +
                        "or data migration would be failed~")

        val tableNameAnnotation = entityClass.getAnnotation(TableName::class.java)
                ?: throw RuntimeException("entity should add TableName annotation!")
        tableName = tableNameAnnotation.value
        if (tableName.isEmpty()) {
            throw RuntimeException("table name cannot be empty!")
        }

        // A TableName of "user" gives the repo name "user.table", which every storage call below
        // uses.
        tableName += ".table"

        var hasPrimaryKey = false
        // Only fields declared on entityClass itself are scanned, and if several carry
        // PrimaryKeyName, the last one visited wins.
        entityClass.declaredFields.forEach {
            if (it.isAnnotationPresent(PrimaryKeyName::class.java)) {
                primaryKeyField = it.name
                hasPrimaryKey = true
            }
        }
        if (!hasPrimaryKey) {
            throw RuntimeException("your entity should has a primary key!")
        }
        if (primaryKeyField.isEmpty()) {
            throw RuntimeException("your primary key filed is empty!")
        }
    }

    /**
     * Overwrites any stored record with the same primary-key string; if serialization fails,
     * nothing is written and no error reaches the caller.
     */
    override fun save(data: T) {
        serialize(data)?.let {
            RepoStorageDelegate.put(tableName, getPrimaryKeyValue(data), it)
        }
    }

    /**
     * Items are written one by one, so entities that share a primary-key string overwrite each
     * other and the last one in the list is kept.
     */
    override fun saveAll(data: List<T>) {
        data.forEach {
            save(it)
        }
    }

    /**
     * Returns 1 when an entry with the entity's key existed and was removed, otherwise 0; only the
     * key is compared, not the other field values.
     */
    override fun delete(data: T): Int {
        return if (RepoStorageDelegate.contains(tableName, getPrimaryKeyValue(data))) {
            RepoStorageDelegate.remove(tableName, getPrimaryKeyValue(data))
            1
        } else {
            0
        }
    }

    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    override fun update(set: HashMap<String, Any>, where: HashMap<String, Any>) {
        // Every stored record is deserialized, matched against all where pairs, changed in memory
        // by reflection, and written back under the key read after the changes. Setting the
        // primary key field therefore stores the record under the new key while the entry under
        // the old key stays.
        filter(getAll(), where).forEach { bean ->
            set.forEach { (setField, setValue) ->
                setFieldValue(bean, setField, setValue)
            }
            serialize(bean)?.let {
                RepoStorageDelegate.put(tableName, getPrimaryKeyValue(bean), it)
            }
        }
    }

    /**
     * Keeps beans whose fields equal every value in map by equals. For example, {"level": 3} keeps
     * a bean whose level is the Int 3 but not the Long 3L, and an empty map keeps every bean.
     */
    private fun filter(list: List<T>, map: HashMap<String, Any>): List<T> {
        val filterResult = mutableListOf<T>()
        list.forEach { bean ->
            var isDiff = false
            // stop at the first mismatching field
            for ((key, value) in map) {
                if (getFieldValue(bean, key) != value) {
                    isDiff = true
                    break
                }
            }
            if (!isDiff) {
                filterResult.add(bean)
            }
        }
        return filterResult
    }

    override fun getAll(): MutableList<T> {
        val list = mutableListOf<T>()
        // Any exception, such as a value that isn't a byte array, stops the loop and returns the
        // records read so far; records that fail to deserialize are skipped.
        kotlin.runCatching {
            RepoStorageDelegate.getRepo(tableName).forEach {
                if (it.value != null) {
                    deserialize(it.value as ByteArray)?.let { de ->
                        list.add(de)
                    }
                }
            }
        }.onFailure {
            Log.e("Luffy", "getAll failed $it")
            it.printStackTrace()
        }
        return list
    }

    override fun startQuery(): EntityQuery<T> {
        // Snapshots the whole table for the current thread; calling it again replaces an
        // unfinished chain.
        pendingResults.set(getAll())
        return this
    }

    override fun where(where: HashMap<String, Any>): EntityQuery<T> {
        pendingResults.get()?.let {
            pendingResults.set(filter(it, where))
        }
        return this
    }

    override fun orderBy(key: String, descending: Boolean): EntityQuery<T> {
        pendingResults.get()?.let {
            if (descending) {
                // Both directions compare the toString() forms as text, so the numbers 9, 10 and 2
                // sort ascending as 10, 2, 9, and a null field compares as "null".
                val sortList = it.sortedWith { a, b -> compareValues(getFieldValue(b, key).toString(), getFieldValue(a, key).toString()) }
                pendingResults.set(sortList)
            } else {
                val sortList = it.sortedWith { a, b -> compareValues(getFieldValue(a, key).toString(), getFieldValue(b, key).toString()) }
                pendingResults.set(sortList)
            }
        }

        return this
    }

    override fun limit(from: Int, to: Int): EntityQuery<T> {
        runCatching {
            // from is inclusive and to is exclusive, so five results with limit(1, 3) keep the
            // second and third. Out-of-range bounds log a warning and leave the list unchanged,
            // and with no startQuery the slot becomes an empty list.
            pendingResults.set(pendingResults.get()?.subList(from, to) ?: emptyList())
        }.onFailure {
            if (it is IndexOutOfBoundsException) {
                Log.w("Luffy", "your query result length can not match your need, " +
                        "current length is ${pendingResults.get()?.size}")
            } else {
                Log.w("Luffy", it)
            }
        }

        return this
    }

    override fun fetchResults(): List<T> {
        val result = pendingResults.get()
        // Clearing the slot means later where and orderBy calls on this thread do nothing until
        // startQuery runs again.
        pendingResults.remove()
        return result
    }

    private fun serialize(data: T): ByteArray? {
        var bytes: ByteArray? = null
        var oos: ObjectOutputStream? = null
        var baos: ByteArrayOutputStream? = null
        // Returns null instead of throwing when writing fails, for example on a non-Serializable
        // field value; both streams are closed either way, and close errors are only logged.
        kotlin.runCatching {
            baos = ByteArrayOutputStream()
            oos = ObjectOutputStream(baos)
            oos?.writeObject(data)
            oos?.flush()
            bytes = baos?.toByteArray()
        }.onFailure {
            Log.e("Luffy", "serial error $it")
            it.printStackTrace()
        }.also {
            kotlin.runCatching {
                oos?.close()
            }.onFailure {
                Log.e("Luffy", "close stream error $it")
                it.printStackTrace()
            }
            kotlin.runCatching {
                baos?.close()
            }.onFailure {
                Log.e("Luffy", "close stream error $it")
                it.printStackTrace()
            }
        }

        return bytes
    }

    private fun deserialize(bytes: ByteArray): T? {
        var data: T? = null
        var bais: ByteArrayInputStream? = null
        var ois: ObjectInputStream? = null
        // Returns null on any read failure, such as bytes written by a class with a different
        // serialVersionUID, so getAll skips that record.
        kotlin.runCatching {
            bais = ByteArrayInputStream(bytes)
            ois = ObjectInputStream(bais)
            data = ois?.readObject() as T
        }.onFailure {
            Log.e("Luffy", "deSerial error $it")
            it.printStackTrace()
        }.also {
            kotlin.runCatching {
                bais?.close()
            }.onFailure {
                Log.e("Luffy", "close stream error $it")
                it.printStackTrace()
            }

            kotlin.runCatching {
                ois?.close()
            }.onFailure {
                Log.e("Luffy", "close stream error $it")
                it.printStackTrace()
            }
        }

        return data
    }

    private fun getSerialVersionUid(clazz: Class<T>): Long? {
        return try {
            val field = clazz.getDeclaredField("serialVersionUID")
            // Requires both the FINAL and STATIC modifiers; a missing field throws
            // NoSuchFieldException, which is caught and turned into null.
            if (field.modifiers and Modifier.FINAL != 0 && field.modifiers and Modifier.STATIC != 0) {
                field.isAccessible = true
                field.getLong(null)
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun getPrimaryKeyValue(data: T): String {
        val field = entityClass.getDeclaredField(primaryKeyField)
        field.isAccessible = true
        // The key is the field's toString(), and a null key field maps to the empty string, so
        // every such entity shares one entry.
        return field.get(data)?.toString() ?: ""
    }

    private fun getFieldValue(data: T, fieldName: String): Any? {
        // getDeclaredField sees only fields declared on entityClass, not inherited ones, and an
        // unknown name throws NoSuchFieldException out of where, orderBy and update.
        val field = entityClass.getDeclaredField(fieldName)
        field.isAccessible = true
        return field.get(data)
    }

    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    private fun setFieldValue(data: T, fieldName: String, fieldValue: Any?) {
        val field = entityClass.getDeclaredField(fieldName)
        field.isAccessible = true
        // Field.set throws IllegalArgumentException for a value whose type doesn't fit the field,
        // for example an Int for a String field.
        field.set(data, fieldValue)
    }
}
