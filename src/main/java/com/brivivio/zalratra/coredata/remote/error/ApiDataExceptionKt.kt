@file:JvmName("ApiDataExceptionKt")

package com.brivivio.zalratra.coredata.remote.error

import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Returns the encapsulated body if Response.isSuccessful is true or throws [ApiDataException] if
 * Response.isSuccessful is false
 *
 * Call this instead of Response#body() to improve errors you receive from Retrofit requests
 */
public fun <T> Response<T>.getOrThrow(
  withErrorReason: (ResponseBody?) -> String = { body -> body?.string().orEmpty() }
): T {
  return if (isSuccessful) {
    // A successful response with a null body still throws, with an empty errorCode.
    body() ?: throw ApiDataException(errorReason = "response body was null")
  } else {
    // The default reader calls string() on the error body, which consumes it. A 404 gives
    // errorCode "404".
    throw ApiDataException(
      message = message(),
      errorReason = withErrorReason(errorBody()),
      errorCode = code().toString()
    )
  }
}
