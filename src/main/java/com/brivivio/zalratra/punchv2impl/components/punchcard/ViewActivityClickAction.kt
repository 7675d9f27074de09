/*
 * Forwards a no-argument invocation to the receiver's view-activity callback.
 */
package com.brivivio.zalratra.punchv2impl.components.punchcard

class ViewActivityClickAction(private val receiver: PunchCardContentContract) : () -> Unit {
    override fun invoke() = receiver.onViewActivityClick()
}
