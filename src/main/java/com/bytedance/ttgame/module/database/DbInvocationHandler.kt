/*
 * Forwards each proxied DAO call to the wrapped dao by reflection, after logging the method and
 * each argument under the GsdkDb tag. Methods annotated with Encryption or Decryption are not
 * invoked directly; GsdkDb handles them instead, and a Decryption result becomes the return value.
 */
package com.bytedance.ttgame.module.database

import com.bytedance.ttgame.module.database.api.Decryption
import com.bytedance.ttgame.module.database.api.Encryption
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import timber.log.Timber

class DbInvocationHandler(private val dao: Any) : InvocationHandler {

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any?>?): Any? {
        Timber.tag("GsdkDb").i(method?.toString() ?: "")
        args?.forEach {
            Timber.tag("GsdkDb").d(it.toString())
        }
        var ret: Any? = null
        if (method?.annotations == null) {
            return if (args != null) {
                method?.invoke(dao, *args)
            } else {
                method?.invoke(dao)
            }
        }
        var needInvoke = true
        // Every annotation is checked. A method marked only Encryption returns null to the caller,
        // and one marked Decryption returns what operateDecryptMethod produced. Methods with
        // neither annotation fall through to a plain reflective call.
        for (e in method.annotations) {
            if (e is Encryption) {
                GsdkDb.operateEncryptMethod(method, args, dao)
                needInvoke = false
            } else if (e is Decryption) {
                ret = GsdkDb.operateDecryptMethod(args, method, dao)
                needInvoke = false
            }
        }
        return if (needInvoke) {
            if (args != null) {
                method?.invoke(dao, *args)
            } else {
                method?.invoke(dao)
            }
        } else {
            ret
        }
    }

}
