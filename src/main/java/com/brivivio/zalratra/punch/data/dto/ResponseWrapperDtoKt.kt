@file:JvmName("ResponseWrapperDtoKt")

package com.brivivio.zalratra.punch.data.dto

import com.brivivio.zalratra.coredata.remote.error.ApiDataException

/** Unwraps ResponseWrapperDto or throws ApiDataException if errors are present or the payload is missing. */
fun <T> ResponseWrapperDto<T>.getOrThrow(): T {
    if (errors.isNotEmpty()) {
        // Only the first error is reported; any later errors are dropped.
        val first = errors.first()
        throw ApiDataException(errorCode = first.code, message = first.message)
    }
    // A reply with no errors but null data still fails, so callers never get null.
    return data ?: throw ApiDataException(message = "Response body was null")
}
