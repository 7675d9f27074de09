/*
 * Holds an image's width and height as integers, compared by value, with no check against zero or
 * negative sizes.
 */
package com.brivivio.zalratra.airbaseimpl.data.handlers.image

data class ImageDimensions(
    val width: Int,
    val height: Int,
)
