/*
 * Declares a composable scanner screen contract that takes a DocumentScanningConfig and reports
 * each outcome as a CaptureResult through a callback.
 */
package com.brivivio.zalratra.documentscanner

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.documentscanner.model.CaptureResult
import com.brivivio.zalratra.documentscanner.model.DocumentScanningConfig

interface DocumentScannerScreenProvider {

    @Composable
    fun DocumentScannerScreen(
        config: DocumentScanningConfig,
        onDocumentScanResult: (CaptureResult) -> Unit,
        onGoToSettingsButtonClick: () -> Unit,
    )

}
