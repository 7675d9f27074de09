/*
 * Function object forwarding a floating-button click to the view model's onFloatingButtonClick.
 */
package com.brivivio.zalratra.punch.screens.punchrecord

private class PunchRecordFloatingClick(
    private val viewModel: PunchRecordViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.onFloatingButtonClick()
}
