/*
 * Function object forwarding an edit-punch click to onEditPunchButtonClick on the view model.
 */
package com.brivivio.zalratra.punch.screens.punchrecord

private class PunchRecordEditClick(
    private val viewModel: PunchRecordViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.onEditPunchButtonClick()
}
