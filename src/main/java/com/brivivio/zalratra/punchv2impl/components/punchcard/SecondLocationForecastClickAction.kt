/*
 * Another no-argument function value that forwards to the receiver's location-forecast callback.
 */
package com.brivivio.zalratra.punchv2impl.components.punchcard

class SecondLocationForecastClickAction(private val receiver: PunchCardContentContract) : () -> Unit {
    override fun invoke() = receiver.onLocationForecastClick()
}
