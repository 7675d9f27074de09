/*
 * Function object that forwards a row click to the receiver's location-forecast handler.
 */
package com.brivivio.zalratra.punchimpl.components.punchcard

internal class ForecastClickFromRow(private val receiver: PunchCardContentContract) : () -> Unit {
    override fun invoke() = receiver.onLocationForecastClick()
}
