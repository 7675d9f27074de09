/*
 * Exposes the contract's view-all-required-approvals handler as a no-argument function.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor

internal class ViewAllRequiredApprovalsClick(
    private val contract: SupervisorScreenContract,
) : () -> Unit by contract::onViewAllRequiredApprovalsClick
