/*
 * Wraps the receiver's other-option callback as a no-argument function value.
 */
package com.brivivio.zalratra.punchv2impl.components.punchcard

class OtherOptionClickAction(private val receiver: PunchCardContentContract) : () -> Unit {
    override fun invoke() = receiver.onOtherOptionClick()
}
