/*
 * Passes a cancel-request confirm click on to the view model when invoked.
 */
package com.brivivio.zalratra.punchimpl.screens.correction

internal class CancelRequestConfirmClick(
    private val viewModel: PunchCorrectionViewModel
) : Function0<Unit> {
    override fun invoke() { viewModel.onCancelRequestConfirmClick() }
}
