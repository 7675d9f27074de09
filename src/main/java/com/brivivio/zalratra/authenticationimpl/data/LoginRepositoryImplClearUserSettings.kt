package com.brivivio.zalratra.authenticationimpl.data

/**
 * Clears local user settings.
 */
internal suspend fun LoginRepositoryImpl.clearUserSettings() {
	// Suspends until the settings repository finishes; exceptions from it propagate unchanged.
	userSettingsRepository.clearUserSettings()
}
