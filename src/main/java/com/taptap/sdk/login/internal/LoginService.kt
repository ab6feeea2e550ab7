/*
 * Connects the login module to a dispatcher that calls services by method name. `init` hands the
 * client id, token, region and options to `LoginManager`. `execute` routes method names to
 * `LoginManager`, `TapTapLogin`, `AccountManager`, `CodeUtil` or `PhoneLoginHandler`. Login and
 * auth requests wrap the caller's String callback so that typed results come back as JSON text.
 * The phone-login branches set, clear or act on a callback held by `PhoneLoginHandler`, so cancel
 * and continue do nothing until that handler has a result callback.
 */
package com.taptap.sdk.login.internal

import android.app.Activity
import android.content.Context
import com.taptap.sdk.kit.ITapTapOptionsInternal
import com.taptap.sdk.kit.TapTapSdkBaseOptions
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.kit.internal.service.ITapAutoService
import com.taptap.sdk.login.AccessToken
import com.taptap.sdk.login.TapTapAccount
import com.taptap.sdk.login.TapTapLogin
import com.taptap.sdk.login.internal.handlers.phone.PhoneLoginHandler
import com.taptap.sdk.login.internal.util.CodeUtil
import kotlinx.serialization.encodeToString

internal class LoginService : ITapAutoService {

    override val moduleName: String = "TapTapLogin"

    override fun init(
        context: Context,
        baseOptions: TapTapSdkBaseOptions,
        options: ITapTapOptionsInternal?
    ): Boolean {
        super.init(context, baseOptions, options)
        LoginManager.init(
            baseOptions.clientId,
            baseOptions.clientToken,
            baseOptions.regionType,
            options
        )
        // Always true once `LoginManager.init` returns; an exception is the only failure signal.
        return true
    }

    override fun execute(context: Context, methodName: String, parameters: Map<String, Any>): Any? {
        super.execute(context, methodName, parameters)
        return when (methodName) {
            METHOD_LOGIN_WITH_SCOPE -> {
                // These are hard casts. A missing or wrongly typed callback, context, scopes or
                // isPreApproved makes this branch throw. The String type argument of the callback
                // is not checked at runtime.
                val callbackParams = parameters["callback"] as TapTapCallback<String>
                // Hands the account back to the caller as a JSON string
                val convertCallback = object : TapTapCallback<TapTapAccount> {
                    override fun onSuccess(result: TapTapAccount) {
                        // An encoding failure is logged, and the caller still receives
                        // `onSuccess`, with an empty string. So an empty result means the account
                        // could not be encoded, not that login failed.
                        val json = try {
                            TapJson.json.encodeToString(result)
                        } catch (e: Exception) {
                            TapLogger.loge("TapJson", null, e)
                            null
                        }
                        callbackParams.onSuccess(json ?: "")
                    }

                    override fun onFail(exception: TapTapException) {
                        callbackParams.onFail(exception)
                    }

                    override fun onCancel() {
                        super.onCancel()
                        callbackParams.onCancel()
                    }
                }
                LoginManager.loginWithScope(
                    parameters["context"] as Activity,
                    parameters["scopes"] as Array<String>,
                    parameters["isPreApproved"] as Boolean,
                    convertCallback
                )
                // The result is delivered only through the callback; the return value is always
                // Unit.
                Unit
            }

            METHOD_AUTH_WITH_SCOPE -> {
                val callbackParams = parameters["callback"] as TapTapCallback<String>
                // Hands the access token back to the caller as a JSON string
                val convertCallback = object : TapTapCallback<AccessToken> {
                    override fun onSuccess(result: AccessToken) {
                        val json = try {
                            TapJson.json.encodeToString(result)
                        } catch (e: Exception) {
                            TapLogger.loge("TapJson", null, e)
                            null
                        }
                        // Same empty-string fallback as in `loginWithScope` when the token cannot
                        // be encoded.
                        callbackParams.onSuccess(json ?: "")
                    }

                    override fun onFail(exception: TapTapException) {
                        callbackParams.onFail(exception)
                    }

                    override fun onCancel() {
                        super.onCancel()
                        callbackParams.onCancel()
                    }
                }
                // Unlike `loginWithScope`, a missing or non-Boolean isPreApproved falls back to
                // false here instead of throwing.
                LoginManager.authWithScope(
                    parameters["context"] as Activity,
                    parameters["scopes"] as Array<String>,
                    parameters["isPreApproved"] as? Boolean ?: false,
                    convertCallback
                )
                Unit
            }

            METHOD_GET_ACCOUNT -> {
                val account = TapTapLogin.getCurrentTapAccount()
                // Having no signed-in account returns null, as an encoding failure below does, so
                // callers cannot tell the two cases apart.
                account ?: return null
                try {
                    return TapJson.json.encodeToString(account)
                } catch (e: Exception) {
                    TapLogger.loge("TapJson", null, e)
                }
                return null
            }

            METHOD_OBTAIN_AUTHORIZATION -> {
                val authorizationURL = parameters["url"] as? String
                val httpMethod = parameters["method"] as? String
                val account = AccountManager.account
                // All three must hold: a signed-in account, a non-empty URL and a non-empty HTTP
                // method. The value is then built from the access token's `kid` and `macKey`; in
                // every other case the result is null.
                if (account != null) {
                    if (!authorizationURL.isNullOrEmpty() && !httpMethod.isNullOrEmpty()) {
                        return CodeUtil.getAuthorization(
                            authorizationURL,
                            httpMethod,
                            account.accessToken.kid,
                            account.accessToken.macKey
                        )
                    }
                }
                return null
            }


            METHOD_REGISTER_CLIENT_CALLBACK -> {
                // A value that is not a `Function1` becomes null and clears the callback, just as
                // `removeClientLoginCallback` does.
                PhoneLoginHandler.setPhoneLoginCallback(parameters["callback"] as? Function1<*, *>)
                Unit
            }

            METHOD_REMOVE_CLIENT_CALLBACK -> {
                PhoneLoginHandler.setPhoneLoginCallback(null)
                Unit
            }

            METHOD_CANCEL_LOGIN -> {
                // Returns whatever `cancelLogin` returns, or null when no result callback is set,
                // unlike the Unit returned by other branches.
                PhoneLoginHandler.resultCallback?.cancelLogin()
            }

            METHOD_CONTINUE_WITH_WEB_LOGIN -> {
                // Each argument is passed as null when it is missing or of the wrong type.
                PhoneLoginHandler.resultCallback?.continueWebLogin(
                    parameters["token"] as? String,
                    parameters["preferredLoginType"] as? String,
                    parameters["scopes"] as? Array<String>
                )
            }

            else -> Unit
        }
    }

    /**
     * Always null, so options given as a string are never parsed for this module.
     */
    override fun parseOptionFromString(optionString: String): ITapTapOptionsInternal? {
        return null
    }


    companion object {
        /**
         * `execute` matches these exact strings; a caller using any other name falls through to
         * the Unit default.
         */
        const val METHOD_LOGIN_WITH_SCOPE = "loginWithScope"
        const val METHOD_AUTH_WITH_SCOPE = "authWithScope"

        const val METHOD_GET_ACCOUNT = "getAccount"
        const val METHOD_OBTAIN_AUTHORIZATION = "obtainAuthorization"


        //region Phone-Login

        const val METHOD_REGISTER_CLIENT_CALLBACK = "registerClientLoginCallback"
        const val METHOD_CANCEL_LOGIN = "cancelLogin"
        const val METHOD_REMOVE_CLIENT_CALLBACK = "removeClientLoginCallback"
        const val METHOD_CONTINUE_WITH_WEB_LOGIN = "continueWebLogin"

        //endregion
    }

}
