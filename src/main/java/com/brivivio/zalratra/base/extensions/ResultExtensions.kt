package com.brivivio.zalratra.base.extensions

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger

/**
 * Logs only on failure. A success returns its value, which may itself be null.
 */
fun <T> Result<T>.getOrNullWithLog(): T? {
    val exception = exceptionOrNull()

    return if (exception != null) {
        Logger.logThrowable(exception, LogCategory.General)

        null
    } else getOrNull()
}

fun <T> Result<T>.mapFailure(transform: (Throwable) -> Throwable): Result<T> {
    // A success is returned as is. Only the exception is transformed.
    val exception = exceptionOrNull() ?: return this

    return Result.failure(transform(exception))
}

/**
 * Does the same as [mapFailure], but support exceptions being thrown inside [transform]
 */
fun <T> Result<T>.mapFailureCatching(transform: (Throwable) -> Throwable): Result<T> {
    val exception = exceptionOrNull() ?: return this

    // If transform throws, that exception becomes the failure, so the result is always a failure.
    return kotlin.runCatching { transform(exception) }
        .run { getOrNull() ?: exceptionOrNull() ?: IllegalStateException("Cannot happen") }
        .let { Result.failure(it) }
}

/**
 * Maps a successful Result to one with [Unit] value, keeps failures untouched
 */
fun <T> Result<T>.mapToUnit() =
    if (isSuccess) {
        Result.success(Unit)
    } else {
        // A failure holds no T value, so the cast only changes the type parameter.
        this as Result<Unit>
    }
