/*
 * Reaches Unity's player class through reflection to send messages to game objects and to read the
 * current activity. The class, method and field are looked up on first use and then reused by both
 * public methods.
 */
package gsdk.impl.gamevideoplayer.nativeplayer

import android.app.Activity

import java.lang.reflect.Field
import java.lang.reflect.Method

object UnityBridge {
    private var unityPlayerClass: Class<*>? = null
    private var sendMessageMethod: Method? = null
    private var activityField: Field? = null

    fun sendMessage(gameObject: String, method: String, message: String) {
        // Lookup happens on first use; if UnityPlayer is not on the classpath, Class.forName
        // throws here.
        if (unityPlayerClass == null) {
            initReflection()
        }

        // The method is invoked with a null receiver, so it is called as a static.
        sendMessageMethod?.invoke(null, gameObject, method, message)
    }

    private fun initReflection() {
        unityPlayerClass = Class.forName("com.unity3d.player.UnityPlayer")
        sendMessageMethod = unityPlayerClass?.getDeclaredMethod(
            "UnitySendMessage",
            String::class.java,
            String::class.java,
            String::class.java
        )
        activityField = unityPlayerClass?.getDeclaredField("currentActivity")
        activityField?.isAccessible = true
    }

    fun getCurrentActivity(): Activity? {
        if (unityPlayerClass == null) {
            initReflection()
        }
        // The field is read statically and cast, so the result is null when Unity has not set an
        // activity.
        return activityField?.get(null) as Activity?
    }
}
