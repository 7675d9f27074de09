package com.brivivio.zalratra.coredomain.usecases.error

/**
 * Exception thrown when a UserSession was not found.
 */
class UserSessionNotFoundException : Throwable("UserSession was null")
