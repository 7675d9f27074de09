/*
 * Callable that forwards each invocation to the view model's more-button handler.
 */
package com.brivivio.zalratra.punchimpl.screens.punchrecord

internal class PunchRecordMoreAction(
    private val receiver: PunchRecordViewModel,
) : () -> Unit
{
    override fun invoke() = receiver.onMoreButtonClick()
}
