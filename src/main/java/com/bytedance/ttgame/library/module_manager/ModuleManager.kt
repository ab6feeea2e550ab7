package com.bytedance.ttgame.library.module_manager

import android.content.Context
import android.util.Log
import com.bytedance.ttgame.library.api_common.annotations.InternalApi
import com.bytedance.ttgame.library.api_common.annotations.ServiceVariant
import com.bytedance.ttgame.library.module_manager.servicemap.__GSDKServiceMap__
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/**
 * Finds the implementation of a service interface through __GSDKServiceMap__. Each class named
 * there is created once, on first use, through its no-argument constructor. An interface that is
 * not listed, or whose class is not in the build, gives null.
 *
 * A Proxy__ class named in the map wraps the real service and hands it out through getProxy();
 * the real service is what callers get, as the modules' boot tasks cast it to its own class.
 */
object ModuleManager {
    private const val TAG = "ModuleManager"

    /**
     * The application context, set when the SDK starts.
     */
    @JvmField
    @Volatile
    var appContext: Context? = null

    /**
     * Holds created services by class name, one per class for the process. A failed creation is
     * not stored, so it is tried again on the next use.
     */
    private val instances = ConcurrentHashMap<String, Any>()
    /**
     * Names that failed to load. They are never retried, so each is logged only once.
     */
    private val missing = ConcurrentHashMap.newKeySet<String>()

    // Read from the suite description on first use, once the app context is set.
    @Volatile
    private var suite: GSDKSuite? = null

    @JvmStatic
    fun getAppContext(): Context? = appContext

    @JvmStatic
    fun <T> getService(clazz: Class<T>): T? = getService(clazz, null)

    /**
     * Kotlin form of getService(Class), the interface given as type argument.
     */
    inline fun <reified T> getService(): T? = getService(T::class.java)

    /**
     * With a variant, only the implementation whose ServiceVariant names it is taken; without
     * one, the first implementation that loads.
     */
    @JvmStatic
    fun <T> getService(clazz: Class<T>, variant: String?): T? {
        // The map is keyed by the interface's full class name. An interface missing from it gives
        // null at once.
        val names = __GSDKServiceMap__.serviceMap[clazz.name] ?: return null
        for (name in names) {
            val implClass = loadClass(name) ?: continue
            // The variant is checked before creating, so an implementation of another variant is
            // never instantiated.
            if (variant != null && variant != variantOf(implClass)) {
                continue
            }
            val instance = instanceOf(implClass) ?: continue
            // A listed class that is not an instance of the interface is skipped and the next name
            // tried. Its instance stays cached.
            if (clazz.isInstance(instance)) {
                return clazz.cast(instance)
            }
            Log.w(TAG, "$name does not implement ${clazz.name}")
        }
        return null
    }

    /**
     * Like getService, for the interfaces a game may use: an interface marked InternalApi gives
     * null.
     */
    @JvmStatic
    fun <T> getPublicService(clazz: Class<T>): T? {
        if (clazz.isAnnotationPresent(InternalApi::class.java)) {
            Log.w(TAG, "${clazz.name} is internal")
            return null
        }
        return getService(clazz)
    }

    @JvmStatic
    fun getGSDKSuite(): GSDKSuite = suite ?: readSuite()

    @JvmStatic
    fun getComponent(name: String): Component? = getGSDKSuite().components[name]

    /**
     * The suite description is assets/gsdk.json: its dsl.components give each component's name,
     * version and implementations ("impls", impl name to version). It names no suite family.
     */
    private fun readSuite(): GSDKSuite {
        // Without a context, the empty suite is returned but not stored, so a later call reads the
        // file once the context is set.
        val context = appContext ?: return GSDKSuite("", emptyMap())
        val components = LinkedHashMap<String, Component>()
        try {
            // use closes the reader even when reading fails.
            val text = context.assets.open("gsdk.json").bufferedReader().use { it.readText() }
            val list = JSONObject(text).getJSONObject("dsl").getJSONArray("components")
            for (i in 0 until list.length()) {
                val item = list.getJSONObject(i)
                val impls = LinkedHashMap<String, ImplModule>()
                // A component with no impls object gets an empty map.
                item.optJSONObject("impls")?.let { json ->
                    json.keys().forEach { impls[it] = ImplModule(json.getString(it)) }
                }
                val name = item.getString("name")
                // A later component with the same name replaces the earlier one. A missing version
                // becomes an empty string, as optString gives.
                components[name] = Component(name, item.optString("version"), impls)
            }
        } catch (e: IOException) {
            Log.w(TAG, "no suite description", e)
        } catch (e: JSONException) {
            Log.w(TAG, "suite description unreadable", e)
        }
        // After an IO or JSON error, the components read so far are stored, and the file is not
        // read again. Two threads may both read it, and the last result stored wins.
        return GSDKSuite("", components).also { suite = it }
    }

    private fun loadClass(name: String): Class<*>? {
        if (missing.contains(name)) {
            return null
        }
        return try {
            // Passing true runs the static initializer here. An error it throws is an
            // ExceptionInInitializerError, a LinkageError, so the name is marked missing.
            Class.forName(name, true, ModuleManager::class.java.classLoader)
        } catch (e: ClassNotFoundException) {
            missing.add(name)
            Log.w(TAG, "$name is not in the build")
            null
        } catch (e: LinkageError) {
            missing.add(name)
            Log.w(TAG, "$name can not be loaded", e)
            null
        }
    }

    /**
     * A Proxy__ class wraps the real service in its proxy field and carries that class's variant.
     */
    private fun variantOf(implClass: Class<*>): String? {
        implClass.getAnnotation(ServiceVariant::class.java)?.let { return it.variant }
        return try {
            // Reads the annotation from the declared type of the field, not from the object in it.
            implClass.getDeclaredField("proxy").type.getAnnotation(ServiceVariant::class.java)?.variant
        } catch (e: NoSuchFieldException) {
            null
        }
    }

    private fun instanceOf(implClass: Class<*>): Any? {
        // Checked without the lock, then again inside it, so two threads never create the same
        // class twice. One lock serves all classes.
        instances[implClass.name]?.let { return it }
        synchronized(instances) {
            instances[implClass.name]?.let { return it }
            val instance = try {
                // The unwrapped service is what gets cached and returned.
                unwrap(implClass.getDeclaredConstructor().newInstance())
            } catch (e: ReflectiveOperationException) {
                Log.e(TAG, "can not create ${implClass.name}", e)
                return null
            } catch (e: LinkageError) {
                Log.e(TAG, "can not create ${implClass.name}", e)
                return null
            }
            instances[implClass.name] = instance
            return instance
        }
    }

    private fun unwrap(created: Any): Any {
        val getProxy = try {
            created.javaClass.getDeclaredMethod("getProxy")
        } catch (e: NoSuchMethodException) {
            return created
        }
        // A null from getProxy keeps the created object. An exception inside getProxy arrives as
        // InvocationTargetException, so nothing is cached.
        return getProxy.invoke(created) ?: created
    }
}
