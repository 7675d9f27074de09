/*
 * Launches the launcher with the given input, and if no activity can handle it, calls onFailure
 * instead of throwing ActivityNotFoundException.
 */
package com.brivivio.zalratra.corepresentation.extensions

import android.content.ActivityNotFoundException
import androidx.activity.result.ActivityResultLauncher

fun <I> ActivityResultLauncher<I>.launchSafely(
    input: I,
    onFailure: () -> Unit
) {
    try {
        this.launch(input)
    } catch (_: ActivityNotFoundException) {
        onFailure()
    }
}
