/*
 * Exposes the receiver's rejected-punch-detail callback as a no-argument function value.
 */
package com.brivivio.zalratra.punchv2impl.components.punchcard

class RejectedPunchDetailClickAction(private val receiver: PunchCardContentContract) : () -> Unit {
    override fun invoke() = receiver.onRejectedPunchDetailButtonClick()
}
