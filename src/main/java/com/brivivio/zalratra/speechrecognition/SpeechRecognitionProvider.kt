package com.brivivio.zalratra.speechrecognition

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

/** A provider to launch the platform speech recognition functionality. */
interface SpeechRecognitionProvider : LauncherProvider {
    /**
     * Launches the speech recognition process using the provided launcher.
     *
     * @param launcher The ActivityResultLauncher used for initiating the launch.
     */
    fun launchSpeechRecognizer(launcher: ManagedActivityResultLauncher<Intent, ActivityResult>)
}
