package com.brivivio.zalratra.coredata.repository

/**
 * Private top-level class, so it is visible only in this file.
 */
private class RefreshTokenEmergencyModeException(override val message: String) : Exception(message)
