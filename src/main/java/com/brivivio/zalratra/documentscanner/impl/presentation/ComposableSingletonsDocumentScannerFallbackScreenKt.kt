package com.brivivio.zalratra.documentscanner.impl.presentation

import androidx.compose.runtime.Composable

/**
 * One shared holder object, so each use refers to the same lambda instance.
 */
internal object ComposableSingletonsDocumentScannerFallbackScreenKt {
  // Camera roll in live view state with no-op callbacks.
  var lambda1: @Composable () -> Unit = {
    CameraRoll(
        DocumentScannerFallbackViewModel.UiState.CameraLiveView,
        {},
        { _, _, _ -> },
        {},
        {},
    )
  }
}
