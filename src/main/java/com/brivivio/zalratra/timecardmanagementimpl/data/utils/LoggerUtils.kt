package com.brivivio.zalratra.timecardmanagementimpl.data.utils

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import kotlin.reflect.KFunction

/**
 * Logs a warning message if the result is a failure.
 *
 * Example in repository implementation:
 * ```
 * override fun getTimeCard() = getTimeCardApiCall()
 *     .logApiFailure("TimeCardRepositoryImpl", "Failed to get time card", ::getTimeCard)
 *     .map { it.toDomainModel() }
 * ```
 */
internal fun <T> Result<T>.logApiFailure(
    className: String,
    humanReadableMessage: String,
    function: KFunction<*>,
) = also {
    // A success passes through without logging, and also returns the same Result so the call can
    // sit mid-chain.
    val error = exceptionOrNull()
    if (error != null) {
        // The error is interpolated via toString, giving its class and message but no stack trace.
        Logger.warning(
            "$humanReadableMessage: $className#${function.name}: $error",
            category = LogCategory.TimeCardManagement,
        )
    }
}

/**
 * Utility function to provide explicit type information for function references.
 *
 * Returns the given item unchanged, so a function reference can be given its specific type.
 *
 * @param T The type of the item
 * @param item The function reference to be typed
 * @return The same item
 *
 * Example usage:
 * ```
 * val memberFunction: KFunction0<Unit> = typed(::someFunction)
 * ```
 */
internal fun <T> typed(item: T): T = item
