/*
 * Maps the app's scan mode and capture format enums onto the integer constants that ML Kit's
 * GmsDocumentScannerOptions takes.
 */
package com.brivivio.zalratra.documentscannerimpl.presentation

import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions
import com.brivivio.zalratra.documentscanner.model.DocumentScanningConfig

/**
 * Exhaustive when over ScanMode, so a new entry fails to compile until it is mapped.
 */
internal fun DocumentScanningConfig.ScanMode.toMlKitScannerMode(): Int = when (this) {
    DocumentScanningConfig.ScanMode.Full -> GmsDocumentScannerOptions.SCANNER_MODE_FULL
    DocumentScanningConfig.ScanMode.BaseWithFilter -> GmsDocumentScannerOptions.SCANNER_MODE_BASE_WITH_FILTER
    DocumentScanningConfig.ScanMode.Base -> GmsDocumentScannerOptions.SCANNER_MODE_BASE
}

/**
 * Jpeg and Pdf each map to the matching result format constant.
 */
internal fun DocumentScanningConfig.CaptureFormat.toMlKitCaptureFormat(): Int = when (this) {
    DocumentScanningConfig.CaptureFormat.Jpeg -> GmsDocumentScannerOptions.RESULT_FORMAT_JPEG
    DocumentScanningConfig.CaptureFormat.Pdf -> GmsDocumentScannerOptions.RESULT_FORMAT_PDF
}
