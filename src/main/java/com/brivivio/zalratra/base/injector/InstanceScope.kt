package com.brivivio.zalratra.base.injector

/**
 * Scopes for the various instances found in the injector
 */
sealed interface InstanceScope {
    /**
     * Data objects give a readable toString and one instance per scope.
     */
    data object Global : InstanceScope
    data object UserSession : InstanceScope
    data object ActiveSession : InstanceScope
}
