package com.brivivio.zalratra.onboardingpresentation.documentscan

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.base.injector.scopedKoinInject
import com.brivivio.zalratra.documentscanner.DocumentScannerScreenProvider
import com.brivivio.zalratra.documentscanner.model.CaptureResult
import com.brivivio.zalratra.documentscanner.model.DocumentScanningConfig
import com.ramcosta.composedestinations.result.ResultBackNavigator

/**
 * Capturing hands the scan result back to the previous destination, while leaving for the
 * settings (camera access denied) navigates back without any result, so callers must handle the
 * no-result case.
 */
@Suppress("FunctionNaming")
@Composable
fun DocumentScanScreen(
    resultNavigator: ResultBackNavigator<CaptureResult>,
) {
    val screenProvider = scopedKoinInject<DocumentScannerScreenProvider>()
    val config = DocumentScanningConfig()
    screenProvider.DocumentScannerScreen(
        config = config,
        onDocumentScanResult = { result -> resultNavigator.navigateBack(result) },
        onGoToSettingsButtonClick = { resultNavigator.navigateBack() },
    )
}
