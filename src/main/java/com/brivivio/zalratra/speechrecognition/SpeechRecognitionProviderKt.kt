@file:JvmName("SpeechRecognitionProviderKt")

package com.brivivio.zalratra.speechrecognition

import android.speech.SpeechRecognizer
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode

/**
 * Checks if voice recognition is available for the current composable and device.
 *
 * It is based on whether the Composable is currently being previewed or not. In case of preview,
 * it always returns `true` as a fallback.
 *
 * @return `true` if speech recognition is available, `false` otherwise.
 */
@Composable
fun isRecognitionAvailable(): Boolean {
    val isPreview = LocalInspectionMode.current
    // Previews have no device services, so report availability to let the microphone UI render.
    return if (isPreview) {
        true
    } else {
        val context = LocalContext.current
        // Asks the platform whether any speech recognition service is installed on this device.
        SpeechRecognizer.isRecognitionAvailable(context)
    }
}
