/*
 * Holds scanner options, defaulting to one capture, gallery picking allowed, Full scan mode and
 * Jpeg output.
 */
package com.brivivio.zalratra.documentscanner.model

data class DocumentScanningConfig(
    val captureCount: Int = 1,
    val allowGalleryPicker: Boolean = true,
    val scanMode: ScanMode = ScanMode.Full,
    val captureFormat: CaptureFormat = CaptureFormat.Jpeg,
) {
    enum class ScanMode {
        Full, BaseWithFilter, Base
    }

    enum class CaptureFormat {
        Jpeg, Pdf
    }

}
