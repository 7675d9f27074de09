/*
 * Carries snackbar arguments and action types as JSON inside the snackbar's message and action
 * label strings, so encoding and decoding share one Json instance.
 */
package com.brivivio.zalratra.designsystem.zest.components.snackbar

import androidx.compose.material3.SnackbarData
import kotlinx.serialization.json.Json

private val json = Json { explicitNulls = true }

fun SnackbarData.decodeMessageData(): SnackbarArgs {
    // Throws if the message is not JSON in the SnackbarArgs shape, as encodeData produces.
    return json.decodeFromString(SnackbarArgs.serializer(), visuals.message)
}

fun SnackbarArgs.encodeData(): String {
    return json.encodeToString(SnackbarArgs.serializer(), this)
}

fun PctySnackbarAction.Type.encodeData(): String {
    return json.encodeToString(PctySnackbarAction.Type.serializer(), this)
}

fun SnackbarData.decodeActionData(): PctySnackbarAction.Type? {
    // A snackbar without an action label returns null instead of parsing.
    val data = visuals.actionLabel ?: return null
    return json.decodeFromString(PctySnackbarAction.Type.serializer(), data)
}
