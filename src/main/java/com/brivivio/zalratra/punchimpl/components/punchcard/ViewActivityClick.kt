/*
 * Function object that forwards a click to the receiver's view-activity handler.
 */
package com.brivivio.zalratra.punchimpl.components.punchcard

internal class ViewActivityClick(private val receiver: PunchCardContentContract) : () -> Unit {
    override fun invoke() = receiver.onViewActivityClick()
}
