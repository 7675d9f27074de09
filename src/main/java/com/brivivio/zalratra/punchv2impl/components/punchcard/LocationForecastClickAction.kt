/*
 * Exposes the receiver's location-forecast callback as a no-argument function value.
 */
package com.brivivio.zalratra.punchv2impl.components.punchcard

class LocationForecastClickAction(private val receiver: PunchCardContentContract) : () -> Unit {
    override fun invoke() = receiver.onLocationForecastClick()
}
