/*
 * Holds the options used to take a picture, defaulting to JPEG quality 90, low-latency capture and
 * 4:3 framing, and derives the lens direction from the chosen selector.
 */
package com.brivivio.zalratra.corepresentation.camera

import androidx.camera.core.CameraSelector

/**
 * This data class provides [ImageCapture] parameters required to take a picture.
 */
data class ImageCaptureSettings(
    val cameraSelector: CameraSelector,
    val isCameraToggleAvailable: Boolean = true,
    val jpegQuality: Int = JPEG_QUALITY,
    val captureMode: Int = CAPTURE_MODE_MINIMIZE_LATENCY,
    val aspectRatio: AspectRatio = AspectRatio.Ratio4To3,
) {
    /**
     * Only CameraSelector.DEFAULT_BACK_CAMERA maps to LENS_FACING_BACK, and every other selector
     * yields LENS_FACING_FRONT.
     */
    val lensFacing: Int = if (cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA) {
        CameraSelector.LENS_FACING_BACK
    } else {
        CameraSelector.LENS_FACING_FRONT
    }
}

/**
 * JPEG compression quality on the 0 to 100 scale.
 */
private const val JPEG_QUALITY = 90
private const val CAPTURE_MODE_MINIMIZE_LATENCY = 1
private const val CAPTURE_MODE_MAXIMIZE_QUALITY = 0
