/*
 * Forwards each invocation to the view model's cancel request dismiss handler.
 */
package com.brivivio.zalratra.punchv2impl.screens.correction

internal class OnCancelRequestDismissClick(
    private val viewModel: PunchCorrectionViewModel,
) : () -> Unit {
        override fun invoke() = viewModel.onCancelRequestDismissClick()
}
