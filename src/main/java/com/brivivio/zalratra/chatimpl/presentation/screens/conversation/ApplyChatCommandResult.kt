/*
 * Asks the current native input model to apply chat command data while suspended, and returns null
 * when the state holds no model.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

import androidx.compose.runtime.MutableState
import com.brivivio.zalratra.nativeIntegration.input.NativeInputModel

suspend fun applyChatCommandResult(
    data: String,
    nativeInputModel: MutableState<NativeInputModel?>
): Result<String>? {
    return nativeInputModel.value?.applyChatCommand(data)
}
