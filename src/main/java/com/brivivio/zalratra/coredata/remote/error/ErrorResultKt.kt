@file:JvmName("ErrorResultKt")

package com.brivivio.zalratra.coredata.remote.error

// Whether this is one of the errors raised when the device has no internet connection
public fun Throwable.isDeviceOfflineError(): Boolean {
  // Only these three singletons match. GeneralNetworkError, even when it wraps a connection
  // failure, returns false.
  return setOf(
    com.brivivio.zalratra.coredata.remote.error.UnknownHostErrorResult,
    com.brivivio.zalratra.coredata.remote.error.ConnectErrorResult,
    com.brivivio.zalratra.coredata.remote.error.TimeoutErrorResult
  ).contains(this)
}
