/*
 * Declares a composable entry point that shows a document scanning screen for a given config,
 * reports the outcome as a CaptureResult, and forwards settings-button clicks.
 */
package com.brivivio.zalratra.documentscanner.api

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.documentscanner.api.model.CaptureResult
import com.brivivio.zalratra.documentscanner.api.model.DocumentScanningConfig

interface DocumentScannerScreenProvider {

    @Composable
    fun DocumentScannerScreen(
        config: DocumentScanningConfig,
        onDocumentScanResult: (CaptureResult) -> Unit,
        onGoToSettingsButtonClick: () -> Unit,
    )
}
