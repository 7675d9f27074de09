/*
 * Function object that forwards a back-button click to the view model's onBackButtonClick.
 */
package com.brivivio.zalratra.punch.screens.punchrecord

private class PunchRecordBackClick(
    private val viewModel: PunchRecordViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.onBackButtonClick()
}
