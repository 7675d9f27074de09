package com.brivivio.zalratra.coredata.repository

/**
 * Thrown when the backend reports emergency mode during a token refresh; the refresh error
 * handling in UserSessionRepositoryImpl tells it apart from other failures.
 */
internal class RefreshTokenEmergencyModeException(override val message: String) : Exception(message)
