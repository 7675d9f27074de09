/*
 * Describes a GIF attachment with an optional id and URL and two image renditions, each with an
 * optional URL and size.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model

data class GifAttachment(
    val id: String?,
    val url: String?,
    val originalImage: ImageDetails,
    val fixedWidthImage: ImageDetails
) {
    data class ImageDetails(
        val url: String?,
        val width: Float?,
        val height: Float?
    )
}
