/*
 * Keeps two fixed composable lambdas: one draws PhotoPromptContent in a non-loading offline state,
 * the other draws PhotoNotUploaded.
 */
package com.brivivio.zalratra.punchimpl.screens.flow.photo

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.camera.UploadPhotoContent
import com.brivivio.zalratra.punchimpl.domain.model.LocalPunchType

@Suppress("ClassName")
object `ComposableSingletons$PhotoPromptScreenKt` {
  /**
   * The submitPhoto and photoNotUploaded callbacks are empty, so taps in this content trigger
   * nothing.
   */
  internal val `lambda$-722146154`: @Composable () -> Unit = {
    PhotoPromptContent(
      uiState = PhotoPromptViewModel.UiState(
        isLoading = false,
        punchType = LocalPunchType.Offline,
        buttonType = PhotoPromptViewModel.ButtonType.TakePhotoAndSubmit,
      ),
      submitPhoto = {
      },
      photoNotUploaded = {
      },
    )
  }

  /**
   * It takes UploadPhotoContent as its receiver, so it can only be invoked inside that scope.
   */
  internal val `lambda$-492144135`: @Composable UploadPhotoContent.() -> Unit = {
    PhotoNotUploaded()
  }
}
