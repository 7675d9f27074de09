/*
 * Forwards a back button click, as a no-argument function, to SingleDayContract.onBackButtonClick.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

private class OnBackButtonClick(private val contract: SingleDayContract) : () -> Unit {
    override fun invoke() {
        contract.onBackButtonClick()
    }
}
