/*
 * Listens to the accelerometer while composed and calls onShake when a smoothed change in
 * acceleration passes the threshold. The DisposableEffect registers the remembered listener on
 * entry and unregisters it on disposal.
 */
package com.brivivio.zalratra.qapresentation.components

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext

import com.brivivio.zalratra.qapresentation.utils.AccelerationListener

@Composable
fun PctyShakeListener(
    onShake: () -> Unit,
    activity: Activity = LocalContext.current as Activity,
    thresholdAcceleration: Float = 12f
) {
    // Starts at GRAVITY_EARTH, so the first delta is the reading minus about 9.81.
    val lastAcceleration = remember { mutableStateOf(SensorManager.GRAVITY_EARTH) }
    val acceleration = remember { mutableStateOf(0f) }
    val manager = remember(activity) { activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager }
    val listener = remember(manager) {
        AccelerationListener { sensorAcceleration ->
            // Smoothed change in acceleration between readings
            val delta = sensorAcceleration - lastAcceleration.value
            // Keeps 90% of the previous value plus the new delta, e.g. 10 * 0.9 + 4 = 13 passes
            // the default 12.
            acceleration.value = acceleration.value * 0.9f + delta

            // Fires on each reading above the threshold, so one shake may call onShake several
            // times.
            if (acceleration.value > thresholdAcceleration) {
                onShake()
            }
            lastAcceleration.value = sensorAcceleration
        }
    }
    DisposableEffect(Unit) {
        manager.registerListener(listener, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL)
        onDispose {
            manager.unregisterListener(listener)
        }
    }
}
