/*
 * Fits an image inside a bounding box while keeping its aspect ratio and never enlarging it; the
 * smaller of the two axis ratios scales both sides.
 */
package com.brivivio.zalratra.airbaseimpl.data.handlers.image

object ImageScaler {
    fun calculateNewDimensions(originalDimensions: ImageDimensions, targetDimensions: ImageDimensions): ImageDimensions {
        val scaleFactor = minOf(
            targetDimensions.width.toFloat() / originalDimensions.width,
            targetDimensions.height.toFloat() / originalDimensions.height
        )
        // For example, 4000x3000 into 1920x1080 gives min(0.48, 0.36) = 0.36 and so 1440x1080;
        // toInt truncates fractions.
        return if (scaleFactor > 1) {
            originalDimensions
        } else {
            ImageDimensions(
                (originalDimensions.width * scaleFactor).toInt(),
                (originalDimensions.height * scaleFactor).toInt()
            )
        }
    }
}
