package com.brivivio.zalratra.authenticationimpl.data

/**
 * Clears persisted onboarding task fields.
 */
internal suspend fun LoginRepositoryImpl.clearOnboardingTaskFields() {
	// Removes every stored onboarding task field, not just one task's entries.
	onboardingTaskFieldsPersistenceDelete.clearAll()
}
