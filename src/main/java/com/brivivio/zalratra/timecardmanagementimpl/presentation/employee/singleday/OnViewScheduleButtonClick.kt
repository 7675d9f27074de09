/*
 * Passes each invocation of this no-argument function on to
 * SingleDayContract.onViewScheduleButtonClick.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

private class OnViewScheduleButtonClick(private val contract: SingleDayContract) : () -> Unit {
    override fun invoke() {
        contract.onViewScheduleButtonClick()
    }
}
