/*
 * Forwards a no-argument invocation to the receiver's view-errors callback.
 */
package com.brivivio.zalratra.punchv2impl.components.punchcard

class ViewErrorsClickAction(private val receiver: PunchCardContentContract) : () -> Unit {
    override fun invoke() = receiver.onViewErrorsClick()
}
