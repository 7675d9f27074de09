@file:JvmName("ResponseWrapperDtoKt")

package com.brivivio.zalratra.punchimpl.data.dto

import com.brivivio.zalratra.coredata.remote.error.ApiDataException

/**
 * Unwrap a response wrapper, returning the [T] if present, otherwise throwing an error.
 */
internal fun <T> ResponseWrapperDto<T>.getOrThrow(): T {
    // Errors win even when data is present, and only the first error is reported.
    if (errors.isNotEmpty()) {
        val firstError = errors.first()

        throw ApiDataException(
            message = firstError.message,
            errorCode = firstError.code,
        )
    }

    // Null data with no errors also throws, so callers never get null.
    return data ?: throw ApiDataException(
        message = "Response body was null",
    )
}
