/*
 * Passes a cancel-request click on to the correction view model as a callback.
 */
package com.brivivio.zalratra.punchimpl.screens.correction

internal class CancelRequestClick(
    private val viewModel: PunchCorrectionViewModel
) : Function0<Unit> {
    override fun invoke() { viewModel.onCancelRequestClick() }
}
