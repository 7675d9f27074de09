/*
 * Declares two composable functions that each return an activity-result launcher taking an Intent,
 * one delivering a String to a callback and one writing into a given TextFieldState.
 */
package com.brivivio.zalratra.speechrecognition

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable

/** A provider to launch the platform speech recognition functionality. */
interface LauncherProvider {

    /**
     * Because this is composable, the launcher must be obtained during composition and launched
     * later from an event.
     */
    @Composable
    fun resultLauncher(onResultReceived: (String) -> Unit): ManagedActivityResultLauncher<Intent, ActivityResult>

    @Composable
    fun updateTextFieldLauncher(state: TextFieldState): ManagedActivityResultLauncher<Intent, ActivityResult>
}
