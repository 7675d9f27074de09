/*
 * Describes a rectangular crop region as pixel offsets plus width and height.
 */
package com.brivivio.zalratra.coredomain.usecases

data class BitmapCropSpecs(
    val offsetX: Int,
    val offsetY: Int,
    val width: Int,
    val height: Int,
)
