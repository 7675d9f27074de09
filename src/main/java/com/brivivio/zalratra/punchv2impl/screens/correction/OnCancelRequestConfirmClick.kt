/*
 * Forwards each invocation to the view model's cancel request confirm handler.
 */
package com.brivivio.zalratra.punchv2impl.screens.correction

internal class OnCancelRequestConfirmClick(
    private val viewModel: PunchCorrectionViewModel,
) : () -> Unit {
        override fun invoke() = viewModel.onCancelRequestConfirmClick()
}
