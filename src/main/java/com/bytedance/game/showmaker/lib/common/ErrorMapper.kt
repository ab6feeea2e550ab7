package com.bytedance.game.showmaker.lib.common

import com.bytedance.game.showmaker.api.core.model.MakerError

/**
 * An exception that carries the MakerError reported for it. Any other throwable maps to one with
 * code -1 (unknown), or to the code the caller gives, and keeps the throwable as its cause.
 */
class ErrorMapper @JvmOverloads constructor(
    val makerError: MakerError,
    cause: Throwable? = null
) : Exception(makerError.message, cause) {

    val error: MakerError
        get() = makerError

    companion object {
        private const val CODE_UNKNOWN = -1

        @JvmStatic
        fun map(throwable: Throwable): ErrorMapper = fromThrowable(throwable, CODE_UNKNOWN)

        @JvmStatic
        fun from(throwable: Throwable): ErrorMapper = map(throwable)

        @JvmStatic
        @JvmOverloads
        fun fromThrowable(throwable: Throwable, code: Int = CODE_UNKNOWN): ErrorMapper {
            // Returned as is, so mapping twice never wraps it again or changes its code.
            if (throwable is ErrorMapper) {
                return throwable
            }
            // A throwable with no message reports its class name instead.
            val message = throwable.message ?: throwable.javaClass.name
            return ErrorMapper(MakerError(code, message), throwable)
        }
    }
}
