/*
 * Lists the camera aspect ratios on offer, each tying a CameraX ratio constant to a portrait
 * width-over-height preview fraction, a label and a maximum photo size.
 */
package com.brivivio.zalratra.corepresentation.camera

import androidx.camera.core.AspectRatio as CameraXAspectRatio
import androidx.compose.ui.unit.IntSize

enum class AspectRatio(
    val cameraXValue: Int,
    val previewValue: Float,
    val label: String,
    val maxPhotoResolution: IntSize,
) {
    Ratio4To3(
        cameraXValue = CameraXAspectRatio.RATIO_4_3,
        previewValue = 3f /4f,
        label = "4:3",
        maxPhotoResolution = IntSize(2448, 3264), // 4:3 ratio
    ),
    /**
     * 3800 × 9 / 16 is 2137.5, so 2137 is close to 9:16 but not exact.
     */
    Ratio16To9(
        cameraXValue = CameraXAspectRatio.RATIO_16_9,
        previewValue = 9f /16f,
        label = "16:9",
        maxPhotoResolution = IntSize(2137, 3800), // 16:9 ratio
    ),
}
