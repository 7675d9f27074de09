/*
 * Forwards each invocation to the view model's cancel request click handler.
 */
package com.brivivio.zalratra.punchv2impl.screens.correction

internal class OnCancelRequestClick(
    private val viewModel: PunchCorrectionViewModel,
) : () -> Unit {
        override fun invoke() = viewModel.onCancelRequestClick()
}
