package com.brivivio.zalratra.base.injector

/**
 * Convenience handler for all the scopes we need to clear instances from when necessary.
 */
class ScopeHandler(
    private val injector: Injector
) {
    suspend fun clearActiveSessionInstances() {
        clearActiveSession()
    }

    /**
     * Active-session instances are cleared first, then user-session instances.
     */
    suspend fun clearUserSessionInstances() {
        clearActiveSession()
        injector.clearUserSessionInstances()
    }

    private suspend fun clearActiveSession() {
        injector.clearActiveSessionInstances()
    }
}
