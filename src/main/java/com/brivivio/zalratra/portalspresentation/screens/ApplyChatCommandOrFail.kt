/*
 * Sends a chat command through whichever native input model the state currently holds, reporting
 * the outcome as a Result.
 */
package com.brivivio.zalratra.portalspresentation.screens

import androidx.compose.runtime.MutableState
import com.brivivio.zalratra.nativeIntegration.input.NativeInputModel

suspend fun applyChatCommandOrFail(
    command: String,
    nativeInputModel: MutableState<NativeInputModel?>
): Result<String> {
    // A null model yields a failure instead of throwing.
    return nativeInputModel.value?.applyChatCommand(command)
        ?: Result.failure(IllegalStateException("nativeInput not available"))
}
