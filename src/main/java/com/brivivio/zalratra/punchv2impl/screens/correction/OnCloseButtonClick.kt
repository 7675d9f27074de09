/*
 * Forwards each invocation to the view model's close button handler.
 */
package com.brivivio.zalratra.punchv2impl.screens.correction

internal class OnCloseButtonClick(
    private val viewModel: PunchCorrectionViewModel,
) : () -> Unit {
        override fun invoke() = viewModel.onCloseButtonClick()
}
