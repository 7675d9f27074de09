package com.brivivio.zalratra.coredomain.usecases.error

/**
 * Error thrown when the device has no internet connection
 */
object NoInternetConnectionError : DomainError("DEVICE_OFFLINE")
