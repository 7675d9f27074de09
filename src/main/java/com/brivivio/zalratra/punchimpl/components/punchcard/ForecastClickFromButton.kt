/*
 * Function object that forwards a button click to the receiver's location-forecast handler.
 */
package com.brivivio.zalratra.punchimpl.components.punchcard

internal class ForecastClickFromButton(private val receiver: PunchCardContentContract) : () -> Unit {
    override fun invoke() = receiver.onLocationForecastClick()
}
