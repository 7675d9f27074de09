/*
 * Holds Base64 image bytes and their MIME type, which may be null.
 */
package com.brivivio.zalratra.portalsdata

data class ProcessedImageData(
    val encodedData: String,
    val contentType: String?
)
