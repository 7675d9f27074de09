/*
 * Callable that forwards each invocation to the view model's edit-punch click handler.
 */
package com.brivivio.zalratra.punchimpl.screens.punchrecord

internal class PunchRecordEditPunchAction(
    private val receiver: PunchRecordViewModel,
) : () -> Unit
{
    override fun invoke() = receiver.onEditPunchButtonClick()
}
