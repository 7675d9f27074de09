/*
 * Builds an image URL by adding the file key to the base URL as the imageKey query parameter.
 */
package com.brivivio.zalratra.coredata.utils.images

fun createImageUrl(imageBaseUrl: String, imageFileKey: String?): String? {
    // A null, empty or whitespace-only key gives null instead of a URL.
    if (imageFileKey.isNullOrBlank()) return null
    return createImageUrlNonNull(imageBaseUrl, imageFileKey)
}

fun createImageUrlNonNull(imageBaseUrl: String, imageFileKey: String): String =
    "$imageBaseUrl?imageKey=$imageFileKey"
