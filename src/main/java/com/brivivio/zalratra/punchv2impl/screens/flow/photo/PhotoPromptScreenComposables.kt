/*
 * Holds two composable lambdas kept as single shared fields: one draws the not-uploaded photo
 * state, and the other renders PhotoPromptContent with a fixed state.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow.photo

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.camera.UploadPhotoContent
import com.brivivio.zalratra.punchv2impl.domain.model.LocalPunchType

/**
 * Composable lambda singletons used by the photo prompt screen.
 */
object `ComposableSingletons$PhotoPromptScreenKt` {

    /**
     * Has UploadPhotoContent as its receiver, so it can only be called inside that scope.
     */
    internal val `lambda-1`: @Composable UploadPhotoContent.() -> Unit = {
        PhotoNotUploaded()
    }

    /**
     * Uses false, the Offline punch type and TakePhotoAndSubmit; both callbacks are empty, so any
     * action they would handle does nothing.
     */
    internal val `lambda-2`: @Composable () -> Unit = {
        PhotoPromptContent(
            PhotoPromptViewModel.UiState(
                false,
                LocalPunchType.Offline,
                PhotoPromptViewModel.ButtonType.TakePhotoAndSubmit,
            ),
            {},
            {},
        )
    }
}
