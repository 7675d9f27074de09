/*
 * Adapts the pager contract's back-button handler into a plain no-argument function value.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager

internal class BackButtonClickAction(
    private val contract: EmployeeTimeCardPagerContract
) : () -> Unit {
    override fun invoke() {
        contract.onBackButtonClick()
    }
}
