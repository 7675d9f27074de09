/*
 * A no-argument function object that forwards each invocation to
 * SingleDayContract.onChangeApprovalStateButtonClick and does nothing else.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

private class OnChangeApprovalStateButtonClick(private val contract: SingleDayContract) : () -> Unit {
    override fun invoke() {
        contract.onChangeApprovalStateButtonClick()
    }
}
