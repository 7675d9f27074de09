/*
 * Invoking this callback passes a close-button click on to the view model.
 */
package com.brivivio.zalratra.punchimpl.screens.correction

internal class CloseButtonClick(
    private val viewModel: PunchCorrectionViewModel
) : Function0<Unit> {
    override fun invoke() { viewModel.onCloseButtonClick() }
}
