/*
 * Callable object that forwards each invocation to the view model's back-button handler.
 */
package com.brivivio.zalratra.punchimpl.screens.punchrecord

internal class PunchRecordBackAction(
    private val receiver: PunchRecordViewModel,
) : () -> Unit
{
    override fun invoke() = receiver.onBackButtonClick()
}
