package com.brivivio.zalratra.authenticationimpl.data

/**
 * Clears persisted time-card management data.
 */
internal suspend fun LoginRepositoryImpl.clearTimeCardManagement() {
	// Removes all persisted time-card management data via its delete persistence.
	timeCardManagementPersistenceDelete.clearAll()
}
