/*
 * Implements the provider interface by passing the config and both callbacks unchanged, in the
 * same order, to the top-level DocumentScannerScreen composable in the presentation package.
 */
package com.brivivio.zalratra.documentscanner.impl

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.documentscanner.api.DocumentScannerScreenProvider
import com.brivivio.zalratra.documentscanner.api.model.CaptureResult
import com.brivivio.zalratra.documentscanner.api.model.DocumentScanningConfig

class DocumentScannerScreenProviderImpl : DocumentScannerScreenProvider {

    /**
     * This override keeps no state and adds no logic, so what the screen shows and when the
     * callbacks fire depend only on the presentation composable.
     */
    @Composable
    override fun DocumentScannerScreen(
        config: DocumentScanningConfig,
        onDocumentScanResult: (CaptureResult) -> Unit,
        onGoToSettingsButtonClick: () -> Unit,
    ) {
        // Qualified so the top-level screen is called instead of this member
        com.brivivio.zalratra.documentscanner.impl.presentation.DocumentScannerScreen(
            config,
            onDocumentScanResult,
            onGoToSettingsButtonClick,
        )
    }
}
