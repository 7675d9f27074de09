/*
 * Implements the scanner provider by forwarding the config and both callbacks unchanged to the
 * presentation-layer DocumentScannerScreen.
 */
package com.brivivio.zalratra.documentscannerimpl

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.documentscanner.DocumentScannerScreenProvider
import com.brivivio.zalratra.documentscanner.model.CaptureResult
import com.brivivio.zalratra.documentscanner.model.DocumentScanningConfig

/**
 * Holds no state, so every call simply forwards its arguments.
 */
class DocumentScannerScreenProviderImpl : DocumentScannerScreenProvider {
    /**
     * Arguments are passed by position, so their order must match the presentation screen's
     * parameters.
     */
    @Composable
    override fun DocumentScannerScreen(
        config: DocumentScanningConfig,
        onDocumentScanResult: (CaptureResult) -> Unit,
        onGoToSettingsButtonClick: () -> Unit,
    ) {
        // Delegates to the presentation-layer screen, not to this member
        com.brivivio.zalratra.documentscannerimpl.presentation.DocumentScannerScreen(
            config,
            onDocumentScanResult,
            onGoToSettingsButtonClick,
        )
    }
}
