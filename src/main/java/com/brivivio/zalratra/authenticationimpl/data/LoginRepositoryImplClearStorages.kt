package com.brivivio.zalratra.authenticationimpl.data

/**
 * Cleans up local storages upon user switch.
 */
internal suspend fun LoginRepositoryImpl.clearStorages() {
	// Suspends until the storage hub's cleanup finishes; nothing else runs here.
	storageHub.cleanupStoragesUponUserSwitch()
}
