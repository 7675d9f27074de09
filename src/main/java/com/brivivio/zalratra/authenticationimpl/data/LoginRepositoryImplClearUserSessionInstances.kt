package com.brivivio.zalratra.authenticationimpl.data

/**
 * Clears user-session instances held by the scope handler.
 */
internal suspend fun LoginRepositoryImpl.clearUserSessionInstances() {
	// Suspends until the scope handler drops its user-session instances; nothing else runs.
	scopeHandler.clearUserSessionInstances()
}
