/*
 * Unwraps a response envelope. Errors take precedence over the payload, and every failure surfaces
 * as ApiDataException.
 */
@file:JvmName("ResponseWrapperDtoKt")

package com.brivivio.zalratra.punchv2impl.data.dto

import com.brivivio.zalratra.coredata.remote.error.ApiDataException

fun <T : Any> ResponseWrapperDto<T>.getOrThrow(): T {
    return if (errors.isEmpty()) {
        data ?: throw ApiDataException(message = "Response body was null")
    } else {
        // Only the first error's message and code are reported; any later errors are dropped.
        with(errors.first()) {
            throw ApiDataException(message = this.message, errorCode = code)
        }
    }
}
