/*
 * Exposes the contract's retry-click handler as a no-argument function.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor

internal class RetryClick(
    private val contract: SupervisorScreenContract
) : () -> Unit by contract::onRetryClick
