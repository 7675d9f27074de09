/*
 * Reduces each sensor event to the length of its x, y, z vector and passes that one number to the
 * callback; accuracy changes are ignored.
 */
package com.brivivio.zalratra.qapresentation.utils

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import kotlin.math.sqrt

class AccelerationListener(private val onAccelerate: (acceleration: Float) -> Unit) :
    SensorEventListener {

    override fun onSensorChanged(event: SensorEvent) {
        // Each event needs at least three values; a shorter array throws here.
        val x = event.values[0]
        val y = event.values[1]
        val z = event.values[2]

        // Magnitude of the acceleration vector
        val mAccelerationCurrent = sqrt(x * x + y * y + z * z)
        onAccelerate(mAccelerationCurrent)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
