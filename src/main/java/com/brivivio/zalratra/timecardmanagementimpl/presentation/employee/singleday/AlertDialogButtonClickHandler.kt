/*
 * Adapts a two-argument function type so that each alert dialog button click goes straight to
 * SingleDayViewModel.onAlertDialogButtonClick.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

private class AlertDialogButtonClickHandler(private val viewModel: SingleDayViewModel) :
    ((AlertDialogType, AlertDialogButton) -> Unit) {
    override fun invoke(dialogType: AlertDialogType, button: AlertDialogButton) {
        viewModel.onAlertDialogButtonClick(dialogType, button)
    }
}
