package com.brivivio.zalratra.documentscanner.impl.presentation

import com.brivivio.zalratra.documentscanner.api.model.DocumentScanningConfig

/**
 * Maps the API-surface [DocumentScanningConfig.ScanMode] enum to the integer scanner mode used by
 * the ML Kit document scanner.
 */
internal fun DocumentScanningConfig.ScanMode.toMlKitScannerMode(): Int = when (this) {
    // These integers go to the scanner unchanged, so each must equal the scanner's own constant
    // for that mode.
    DocumentScanningConfig.ScanMode.Full -> 1
    DocumentScanningConfig.ScanMode.BaseWithFilter -> 2
    DocumentScanningConfig.ScanMode.Base -> 3
}

/**
 * Maps the API-surface [DocumentScanningConfig.CaptureFormat] enum to the integer result format
 * used by the ML Kit document scanner.
 */
internal fun DocumentScanningConfig.CaptureFormat.toMlKitCaptureFormat(): Int = when (this) {
    // Format codes are a separate set from scan mode codes, so the two results are not
    // interchangeable.
    DocumentScanningConfig.CaptureFormat.Jpeg -> 101
    DocumentScanningConfig.CaptureFormat.Pdf -> 102
}
