/*
 * Callable that forwards each invocation to the view model's remove-punch click handler.
 */
package com.brivivio.zalratra.punchimpl.screens.punchrecord

internal class PunchRecordRemovePunchAction(
    private val receiver: PunchRecordViewModel,
) : () -> Unit
{
    override fun invoke() = receiver.onRemovePunchButtonClick()
}
