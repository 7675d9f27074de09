/*
 * Wraps the contract's filter-button handler as a no-argument function.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor

internal class FilterButtonClick(
    private val contract: SupervisorScreenContract
) : () -> Unit by contract::onFilterButtonClick
