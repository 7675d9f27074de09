/*
 * Exposes the contract's pull-to-refresh handler as a no-argument function.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor

internal class PullToRefresh(
    private val contract: SupervisorScreenContract
) : () -> Unit by contract::onPullToRefresh
