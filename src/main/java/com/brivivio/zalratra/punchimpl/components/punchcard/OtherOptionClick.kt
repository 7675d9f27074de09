/*
 * Function object that forwards a click to the receiver's other-option handler.
 */
package com.brivivio.zalratra.punchimpl.components.punchcard

internal class OtherOptionClick(private val receiver: PunchCardContentContract) : () -> Unit {
    override fun invoke() = receiver.onOtherOptionClick()
}
