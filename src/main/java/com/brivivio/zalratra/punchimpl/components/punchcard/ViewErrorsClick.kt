/*
 * Function object that forwards a click to the receiver's view-errors handler.
 */
package com.brivivio.zalratra.punchimpl.components.punchcard

internal class ViewErrorsClick(private val receiver: PunchCardContentContract) : () -> Unit {
    override fun invoke() = receiver.onViewErrorsClick()
}
