/*
 * Forwards each invocation to the view model's retry cancel handler.
 */
package com.brivivio.zalratra.punchv2impl.screens.correction

internal class OnRetryCancelClick(
    private val viewModel: PunchCorrectionViewModel,
) : () -> Unit {
        override fun invoke() = viewModel.onRetryCancelClick()
}
