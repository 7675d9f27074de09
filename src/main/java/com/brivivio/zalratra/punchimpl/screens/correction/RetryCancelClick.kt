/*
 * Passes a retry-cancel click on to the view model when invoked.
 */
package com.brivivio.zalratra.punchimpl.screens.correction

internal class RetryCancelClick(
    private val viewModel: PunchCorrectionViewModel
) : Function0<Unit> {
    override fun invoke() { viewModel.onRetryCancelClick() }
}
