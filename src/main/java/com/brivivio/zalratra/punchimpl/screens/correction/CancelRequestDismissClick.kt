/*
 * Passes a cancel-request dismiss click on to the view model when invoked.
 */
package com.brivivio.zalratra.punchimpl.screens.correction

internal class CancelRequestDismissClick(
    private val viewModel: PunchCorrectionViewModel
) : Function0<Unit> {
    override fun invoke() { viewModel.onCancelRequestDismissClick() }
}
