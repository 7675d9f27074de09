/*
 * Holds scanner options, each with a default, so DocumentScanningConfig() means one JPEG capture
 * in Full mode with the gallery picker allowed.
 */
package com.brivivio.zalratra.documentscanner.api.model

data class DocumentScanningConfig(
    val captureCount: Int = 1,
    val allowGalleryPicker: Boolean = true,
    val scanMode: ScanMode = ScanMode.Full,
    val captureFormat: CaptureFormat = CaptureFormat.Jpeg,
) {

    enum class ScanMode {
        Full,
        BaseWithFilter,
        Base,
    }

    enum class CaptureFormat {
        Jpeg,
        Pdf,
    }
}
