/*
 * Helpers that turn a response envelope into its payload or an exception.
 */
package com.brivivio.zalratra.coredata.model

import com.brivivio.zalratra.coredata.remote.error.ApiDataException

fun <T> KrakenDResponse<T>.throwIfPartialError(): KrakenDResponse<T> {
    // Only the first error in map iteration order is reported; an empty map returns the response
    // unchanged.
    val serviceError = errors.values.firstOrNull()
    return if (serviceError != null) {
        throw ApiDataException(
            message = serviceError.error.orEmpty(),
            errorCode = serviceError.httpStatusCode?.toString().orEmpty(),
        )
    } else {
        this
    }
}

fun <T : Any> KrakenDResponse<out T>.getOrThrow(): T {
    // A null payload throws IllegalArgumentException, even when errors is empty.
    val response = requireNotNull(this.data)

    return response
}
