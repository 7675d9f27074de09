/*
 * Function object forwarding a more-button click to the view model's onMoreButtonClick.
 */
package com.brivivio.zalratra.punch.screens.punchrecord

private class PunchRecordMoreClick(
    private val viewModel: PunchRecordViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.onMoreButtonClick()
}
