/*
 * Exposes the contract's search-bar-click handler as a no-argument function.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor

internal class SearchBarClick(
    private val contract: SupervisorScreenContract
) : () -> Unit by contract::onSearchBarClick
