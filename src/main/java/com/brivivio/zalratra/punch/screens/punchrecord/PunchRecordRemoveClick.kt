/*
 * Function object forwarding a remove-punch click to the view model's onRemovePunchButtonClick.
 */
package com.brivivio.zalratra.punch.screens.punchrecord

private class PunchRecordRemoveClick(
    private val viewModel: PunchRecordViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.onRemovePunchButtonClick()
}
