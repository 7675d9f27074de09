package com.brivivio.zalratra.qaimpl.presentation.utils

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import kotlin.math.sqrt

internal class AccelerationListener(private val onAccelerate: (acceleration: Float) -> Unit) :
    SensorEventListener {
    override fun onSensorChanged(event: SensorEvent) {
        val (x, y, z) = event.values
        // Combines the three axis values into one magnitude, so (0, 0, 9.81) gives 9.81.
        val gForce = sqrt(x * x + y * y + z * z)
        onAccelerate.invoke(gForce)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
}
