/*
 * Detects device shakes from accelerometer readings and calls onShake while a decaying sum of
 * reading changes exceeds threshold. The listener is registered with the activity's sensor service
 * on entering composition and unregistered on leaving it.
 */
package com.brivivio.zalratra.qaimpl.presentation.components

import android.app.Activity
import android.content.Context.SENSOR_SERVICE
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.brivivio.zalratra.qaimpl.presentation.utils.AccelerationListener

@Composable
fun PctyShakeListener(
    onShake: () -> Unit,
    activity: Activity = LocalContext.current as Activity,
    threshold: Float = 12f
) {
    // Starts at standard gravity so that a first reading near it gives a small delta rather than a
    // false spike.
    var lastAcceleration by remember { mutableFloatStateOf(SensorManager.GRAVITY_EARTH) }
    var currentAcceleration by remember { mutableFloatStateOf(0f) }
    val sensorManager = remember(activity) { activity.getSystemService(SENSOR_SERVICE) as SensorManager }

    val sensorEventListener = remember(sensorManager) {
        AccelerationListener { acceleration ->
            val delta = acceleration - lastAcceleration
            // Keeps 90% of the previous sum and adds the new change, e.g. 10 * 0.9 + 4 = 13, which
            // exceeds the default 12.
            currentAcceleration = currentAcceleration * .9f + delta
            if (currentAcceleration > threshold) {
                // Fires on every reading while the sum stays above threshold, so one shake can
                // trigger several calls.
                onShake.invoke()
            }
            lastAcceleration = acceleration
        }
    }

    DisposableEffect(Unit) {
        sensorManager.registerListener(
            sensorEventListener,
            sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
            SensorManager.SENSOR_DELAY_NORMAL
        )

        onDispose {
            sensorManager.unregisterListener(sensorEventListener)
        }
    }
}
