/*
 * Callable that forwards each invocation to the view model's floating-button click handler.
 */
package com.brivivio.zalratra.punchimpl.screens.punchrecord

internal class PunchRecordFloatingButtonAction(
    private val receiver: PunchRecordViewModel,
) : () -> Unit
{
    override fun invoke() = receiver.onFloatingButtonClick()
}
